/*
 * Carries the encyclopedia details attached to a recognition result: an entry page link, a
 * thumbnail link and a description. Each getter checks its field with ExampleUtil.isEmpty. When
 * the field is reported empty, the getter stores an empty string in it and returns that, so later
 * reads get the same stored value.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class BaiKeInfo {
    private String baike_url;       //对应词条的百度百科页面链接地址
    private String image_url;       //对应词条的缩略图地址
    private String description;     //对应词条的描述信息

    public String getBaike_url() {
        if (ExampleUtil.isEmpty(baike_url)) {
            baike_url = "";
        }
        return baike_url;
    }

    public void setBaike_url(String baike_url) {
        this.baike_url = baike_url;
    }

    public String getImage_url() {
        if (ExampleUtil.isEmpty(image_url)) {
            image_url = "";
        }
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription() {
        if (ExampleUtil.isEmpty(description)) {
            description = "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
