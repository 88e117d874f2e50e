/*
 * Holds one entry of a general object recognition result: a confidence score, a category, a name
 * and an optional nested encyclopedia record. The getters for category and name substitute a
 * default when ExampleUtil.isEmpty reports the field empty, and they write that default back into
 * the field. Reading a value can therefore change the bean. getBaike_info applies no default.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class AllSImgBean {//通用物体识别接口
    private double score;//识别结果中每一行的置信度值
    private String root;//识别结果中每一行的所属类别
    private String keyword;//识别结果名称
    private BaiKeInfo baike_info;//baike_info中可能包含三个字段


    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * An empty category falls back to the string "0". An empty keyword falls back to an empty
     * string instead.
     */
    public String getRoot() {
        if (ExampleUtil.isEmpty(root)) {
            root = "0";
        }
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getKeyword() {
        if (ExampleUtil.isEmpty(keyword)) {
            keyword = "";
        }
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public BaiKeInfo getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiKeInfo baike_info) {
        this.baike_info = baike_info;
    }
}
