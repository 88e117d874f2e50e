package com.fenrolin.shibie.bean;

import java.util.List;

/**
 * General text result: {"words_result":[{"words":..}],"words_result_num":..}.
 */
public class TextBean {//通用文字识别
    /**
     * May be null when the response has no words_result; callers check it.
     */
    private List<WordBean> words_result;

    /**
     * Returns the stored list as it is, possibly null. Unlike the result beans, it never builds an
     * empty list.
     */
    public List<WordBean> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<WordBean> words_result) {
        this.words_result = words_result;
    }
}
