package com.fenrolin.shibie.wxpay;

/**
 * WeChat Pay settings from get_wx_config: app id and merchant id.
 */
public class WeiXinConfig {
    /**
     * Gson fills these by field name, so appid and mch_id must match the response keys.
     */
    private String appid;
    private String mch_id; //商户号

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }
}
