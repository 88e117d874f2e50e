/*
 * Generic holder for a server reply: string status and message fields plus three slots of the
 * payload type T.
 */
package com.fenrolin.shibie.utils.net;

public class BaseResponse<T> {

    public String status;
    public String message;
    public String msg;
    public String res;
    public String eno;
    public T result;
    public T data;
    public T ad;

    /**
     * Prints only status, message, result and data; msg, res, eno and ad are left out.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", data=" + data +
                '}';
    }
}
