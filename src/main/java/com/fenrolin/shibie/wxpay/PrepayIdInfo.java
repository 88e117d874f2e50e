/*
 * Gson bean that holds the WeChat pay order fields; Gson fills each field by its name, and the
 * getters and setters only read and write them.
 */
package com.fenrolin.shibie.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * The order from buy_member, as the WeChat PayReq needs it:
 * {"prepayid","package","noncestr","timestamp","sign"}.
 */
public class PrepayIdInfo {
    private String prepayid;
    /**
     * "package" is a Java keyword, so the field takes another name and this annotation maps the
     * JSON key onto it.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
