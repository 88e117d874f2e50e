package com.fenrolin.shibie.bean;

/**
 * A category tile; icon_url is an image address, or a drawable id in IndexAdapter.
 */
public class IndexCategoryBean {
    private String title;
    /**
     * Both kinds of value share this one string field, so readers must tell them apart.
     */
    private String icon_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
