/*
 * Describes one dish recognition candidate. The probability and calorie figures are kept as
 * strings, alongside a dish name, a flag for whether calorie data exists and an optional
 * encyclopedia record. The string getters fill in a default when ExampleUtil.isEmpty reports the
 * field empty, and they store that default back into the field.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class CaiPinSBean {
  /*
  "result": [
        {
            "probability": "0.603782",
            "calorie": "25",
            "name": "金针菇炒蛋",
            "has_calorie": true
        }
    ]*/


    private String probability; //识别名称得分(0~1)
    private String calorie;     //热量(大卡/每100克)
    private String name;        //菜品名称
    private boolean has_calorie;//是否上传了热量,true:有热量,false:无热量

    private BaiKeInfo baike_info;//百科信息

    public BaiKeInfo getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiKeInfo baike_info) {
        this.baike_info = baike_info;
    }

    public String getCalorie() {
        if (ExampleUtil.isEmpty(calorie)) {
            calorie = "";
        }
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    /**
     * has_calorie is false when never set, so a missing flag reads as no calorie data. Check this
     * flag before relying on getCalorie, which may return its empty-string default.
     */
    public boolean isHas_calorie() {
        return has_calorie;
    }

    public void setHas_calorie(boolean has_calorie) {
        this.has_calorie = has_calorie;
    }

    /**
     * Probability and name both default to "0", so an unset name reads back as "0" rather than
     * blank. Calorie defaults to an empty string instead.
     */
    public String getProbability() {
        if (ExampleUtil.isEmpty(probability)) {
            probability = "0";
        }
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getName() {
        if (ExampleUtil.isEmpty(name)) {
            name = "0";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
