/*
 * Wraps one recognised text value for the licence beans. getWords stores and returns an empty
 * string when ExampleUtil.isEmpty reports the field empty.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

import java.io.Serializable;

public class CarSBean implements Serializable {//汽车2

    private String words;

    public String getWords() {
        if (ExampleUtil.isEmpty(words)) {
            words = "";
        }
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
