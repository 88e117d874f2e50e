package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

/**
 * One plant or animal candidate; score is the confidence (0~1).
 */
public class TreeAnimSBean {
    private String name;        //名称
    /**
     * Confidence from 0 to 1. It stays 0 when no score was set.
     */
    private double score;       //置信度
    /**
     * Null when the entry carries no details; callers check it.
     */
    private BaiKeInfo baike_info;//百科信息

    public String getName() {
        // A null or blank name reads back as an empty string, never as null.
        if (ExampleUtil.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public BaiKeInfo getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiKeInfo baike_info) {
        this.baike_info = baike_info;
    }
}
