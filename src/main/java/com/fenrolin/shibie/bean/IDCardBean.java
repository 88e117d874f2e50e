/*
 * Carries the fields read from an identity card as strings: personal details, card number,
 * validity dates, issuing authority and a marker for which side was read. Every getter that finds
 * its field empty by ExampleUtil.isEmpty writes a default back and returns it. The side marker
 * defaults to "front", and all the other fields default to an empty string. The class is
 * Serializable and every field is a String.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

import java.io.Serializable;

public class IDCardBean implements Serializable {//身份证数据实体类

    private String address;
    private String name;
    private String nation;
    private String card_num;
    private String birthday;
    private String gender;
    /**
     * The dates are kept in whatever text form the recognition returned; nothing here parses or
     * validates them.
     */
    private String card_starttime;//签发日期
    private String card_endtime;//失效日期
    private String card_jiguan;//签发机关
    private String is_front;//是否是正面

    /**
     * An unset marker reads as "front". A bean filled only from the other side therefore still
     * reports "front" unless is_front was set to a non-empty value.
     */
    public String getIs_front() {
        if (ExampleUtil.isEmpty(is_front)) {
            is_front = "front";
        }
        return is_front;
    }

    public void setIs_front(String is_front) {
        this.is_front = is_front;
    }

    public String getGender() {
        if (ExampleUtil.isEmpty(gender)) {
            gender = "";
        }
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        if (ExampleUtil.isEmpty(address)) {
            address = "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        if (ExampleUtil.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        if (ExampleUtil.isEmpty(nation)) {
            nation = "";
        }
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getCard_num() {
        if (ExampleUtil.isEmpty(card_num)) {
            card_num = "";
        }
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getBirthday() {
        if (ExampleUtil.isEmpty(birthday)) {
            birthday = "";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard_starttime() {
        if (ExampleUtil.isEmpty(card_starttime)) {
            card_starttime = "";
        }
        return card_starttime;
    }

    public void setCard_starttime(String card_starttime) {
        this.card_starttime = card_starttime;
    }

    public String getCard_endtime() {
        if (ExampleUtil.isEmpty(card_endtime)) {
            card_endtime = "";
        }
        return card_endtime;
    }

    public void setCard_endtime(String card_endtime) {
        this.card_endtime = card_endtime;
    }

    public String getCard_jiguan() {
        if (ExampleUtil.isEmpty(card_jiguan)) {
            card_jiguan = "";
        }
        return card_jiguan;
    }

    public void setCard_jiguan(String card_jiguan) {
        this.card_jiguan = card_jiguan;
    }
}
