/*
 * Logs a caught exception as a warning under the DeviceHelper tag.
 */
package com.baidu.translate.ocr.device;

import android.util.Log;

class DeviceHelper {

    public static void handleException(Exception e) {
        Log.w("DeviceHelper", e);
    }
}
