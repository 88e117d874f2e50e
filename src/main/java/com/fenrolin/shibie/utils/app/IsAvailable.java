/*
 * Throttles repeated actions: a call returns true only if more than 1000 ms have passed since the
 * last call that returned true.
 */
package com.fenrolin.shibie.utils.app;

public class IsAvailable {
    private static long lastClickTime;
    private static final int DELAY=1000;

    public static boolean isNotFastClick(){
        long time = System.currentTimeMillis();
        if (time-lastClickTime>DELAY){
            lastClickTime=time;
            return true;
        }else {
            return false;
        }
    }
}
