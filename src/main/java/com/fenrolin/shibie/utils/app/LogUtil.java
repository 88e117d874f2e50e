/*
 * Writes info-level Android log lines prefixed with "Log:" only when the caller's flag allows it;
 * log and logFilter both gate on the shared isOpen switch, which starts off.
 */
package com.fenrolin.shibie.utils.app;

import android.util.Log;

public class LogUtil {

    public static boolean isOpen=false;

    public static void i(boolean aBoolean,boolean isNotEmpty, String con) {
        if(aBoolean&&isNotEmpty) {
            Log.i("denies", "Log:" + con);
        }

    }

    public static void i(boolean isLog,String tag, String content) {
        if(isLog) {
            Log.i(tag, "Log:" + content);
        }

    }
    public static void log(String content) {
        i(isOpen,true,content);


    }
    public static void logFilter(String content) {
        i(isOpen,"my_banner",content);


    }





}
