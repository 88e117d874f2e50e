/*
 * Carries a status and message for callbacks; when a field is null, the getters return an empty
 * status or a fixed Chinese prompt about a network problem.
 */
package com.fenrolin.shibie.utils.net;

public class ErrorBean {
    private String status;
    private String message;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getStatus() {

        return status==null?"":status;

    }

    public String getMessage() {
        return message==null? "网络问题请退出重试":message;
    }

}
