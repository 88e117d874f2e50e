/*
 * Describes one purchasable plan as strings: a spec name, an original price, a discounted price
 * and a description. Each getter replaces an empty field with "0" and stores it. This applies to
 * the name and description too, so a missing description reads as "0" rather than blank.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class PayBean {
    /*"guige_name": "标准0",
        "original_money": "15.00",
        "zhekou_money": "15.00",
        "desc": "标准0天15元"*/

    private String guige_name;
    private String original_money;
    private String zhekou_money;
    private String desc;

    /**
     * Prices stay strings, such as "15.00". Comparing the original and discounted prices needs
     * parsing both, and the "0" default parses as zero.
     */
    public String getOriginal_money() {
        if (ExampleUtil.isEmpty(original_money)) {
            original_money = "0";
        }
        return original_money;
    }

    public void setOriginal_money(String original_money) {
        this.original_money = original_money;
    }

    public String getZhekou_money() {
        if (ExampleUtil.isEmpty(zhekou_money)) {
            zhekou_money = "0";
        }
        return zhekou_money;
    }

    public void setZhekou_money(String zhekou_money) {
        this.zhekou_money = zhekou_money;
    }

    public String getDesc() {
        if (ExampleUtil.isEmpty(desc)) {
            desc = "0";
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGuige_name() {
        if (ExampleUtil.isEmpty(guige_name)) {
            guige_name = "0";
        }
        return guige_name;
    }

    public void setGuige_name(String guige_name) {
        this.guige_name = guige_name;
    }
}
