/*
 * Holds the login-required flag. An unset int reads as 0, which the field comment defines as not
 * requiring login.
 */
package com.fenrolin.shibie.bean;

public class NeedLogin {

    /**
     * need_login : 0 (是否需要登录  0 不需要  1 需要  )
     */

    private int need_login;

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }
}
