/*
 * Wraps one string, and getWords stores and returns "" when the string is null or empty, so it
 * never returns null.
 */
package com.fenrolin.shibie.bean;

import android.text.TextUtils;

public class WordBean {
    private String words;

    public String getWords() {
        if (TextUtils.isEmpty(words)) words = "";
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
