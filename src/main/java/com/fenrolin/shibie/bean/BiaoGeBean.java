/*
 * Wraps one BiaoGeDataBean result. toString embeds it through string concatenation, which prints
 * "null" when result is unset.
 */
package com.fenrolin.shibie.bean;

public class BiaoGeBean {
    private BiaoGeDataBean result;

    public BiaoGeDataBean getresult() {
        return result;
    }

    public void setresult(BiaoGeDataBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BiaoGeBean{" +
                "result=" + result +
                '}';
    }

}
