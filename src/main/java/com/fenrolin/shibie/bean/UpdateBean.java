/*
 * Carries an update message and download link, and each getter puts a fallback in place and stores
 * it when ExampleUtil.isEmpty reports the value empty.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class UpdateBean {
    private String download_url;
    private String msg;

    public String getDownload_url() {
        // The fallback link is written back into the field, so later reads return it without
        // changing the field again.
        if (ExampleUtil.isEmpty(download_url)) download_url = "https://files.example/app.apk";
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getMsg() {
        if (ExampleUtil.isEmpty(msg)) msg = "";
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
