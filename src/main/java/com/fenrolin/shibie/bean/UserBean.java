/*
 * Holds the user fields from a login response as plain strings: id, phone, nickname and WeChat
 * avatar. Nothing is checked, so any getter may return null when the response leaves that field
 * out.
 */
package com.fenrolin.shibie.bean;

/**
 * The user returned by the phone and WeChat logins.
 */
public class UserBean {
    private String uuid;         //用户id
    private String phone;
    private String nick_name;
    private String wechat_photo; //微信头像

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getWechat_photo() {
        return wechat_photo;
    }

    public void setWechat_photo(String wechat_photo) {
        this.wechat_photo = wechat_photo;
    }
}
