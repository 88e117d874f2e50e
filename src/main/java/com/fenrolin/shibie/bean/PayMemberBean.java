/*
 * Pairs a title with an image address, set through the two-argument constructor or the setters.
 * The no-argument constructor leaves both fields null, and no getter supplies a default.
 */
package com.fenrolin.shibie.bean;

public class PayMemberBean {

    private String Title;
    private String ImgeUrl;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgeUrl() {
        return ImgeUrl;
    }

    public void setImgeUrl(String imgeUrl) {
        ImgeUrl = imgeUrl;
    }

    public PayMemberBean(String title, String imgeUrl) {
        Title = title;
        ImgeUrl = imgeUrl;
    }

    public PayMemberBean() {
    }
}
