package com.fenrolin.shibie.bean;

/**
 * A camera mode tab; showtype is the text on the tab.
 */
public class CameraType {
    /**
     * The text shown on the tab. It has no default and may be null.
     */
    private String showtype;

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }
}
