/*
 * Holds membership data: two int flags, two time strings and a toString for debugging.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class VipBean {
    private int is_member;
    private String time_from;
    private String time_to;
    private int need_login;

    /**
     * Both int flags are 0 until set, and no other value is given to them here.
     */
    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public String getTime_from() {
        // When ExampleUtil.isEmpty reports the value empty, it is replaced by "" and stored, so
        // later reads and toString see "".
        if (ExampleUtil.isEmpty(time_from)) time_from = "";
        return time_from;
    }

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public String getTime_to() {
        if (ExampleUtil.isEmpty(time_to)) time_to = "";
        return time_to;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    /**
     * Prints the raw fields, so a time that was never set and never read through its getter shows
     * as null.
     */
    @Override
    public String toString() {
        return "VipBean{" +
                "is_member=" + is_member +
                ", time_from='" + time_from + '\'' +
                ", time_to='" + time_to + '\'' +
                ", need_login=" + need_login +
                '}';
    }
}
