/*
 * Holds one int count, which stays 0 until the setter runs.
 */
package com.fenrolin.shibie.bean;

public class UserLookVideoBean {
    private int look_video_count;

    public int getLook_video_count() {
        return look_video_count;
    }

    public void setLook_video_count(int look_video_count) {
        this.look_video_count = look_video_count;
    }
}
