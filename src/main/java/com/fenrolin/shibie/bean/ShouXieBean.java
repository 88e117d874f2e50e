/*
 * Holds the words_result list, one WordBean per entry as in the sample. The getter returns the
 * list as stored, with no default.
 */
package com.fenrolin.shibie.bean;

import java.util.List;

public class ShouXieBean {
    /**
     * {"words_result":[{"words":"线"}],"log_id":5240034777687122206}
     */

    private List<WordBean> words_result;


    public List<WordBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordBean> words_result) {
        this.words_result = words_result;
    }
}
