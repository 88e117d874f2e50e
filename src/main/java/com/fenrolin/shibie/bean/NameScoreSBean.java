package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

/**
 * One name candidate of NameScoreBean; the score string of the response is read as a number.
 */
public class NameScoreSBean {
    private String name;
    private double score;

    public String getName() {
        // A null or blank name, including one of only whitespace, becomes an empty string, so
        // callers never get null.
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
}
