package com.fenrolin.shibie.bean;

/**
 * A recognition kind on the home list: its name and the image shown beside it.
 */
public class HistoryListBean {
    private String type;
    /**
     * A uri string. MainActivity fills it with an android.resource uri that points at the app
     * logo.
     */
    private String imagePath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
