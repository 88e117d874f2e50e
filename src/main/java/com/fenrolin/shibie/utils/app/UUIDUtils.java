/*
 * Reads device identifiers and build details; every method returns an empty string rather than
 * null when the platform has no value or refuses access with a SecurityException. Brand and model
 * come straight from Build, while the Wi-Fi MAC, the Android ID and the IMEI for each SIM slot
 * each query a system service through the given Context.
 */
package com.fenrolin.shibie.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息; 取不到或无权限时返回 ""
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class UUIDUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getMac(Context context) {
        try {
            // The Wi-Fi service comes from the application context, and a missing manager or
            // missing connection info both end in an empty string.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei;
            // The call depends on API level: getImei(slot) from O, getDeviceId(slot) from M, and
            // on older levels only slot 0 is answered, so any other slot gives an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(slot);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = tm.getDeviceId(slot);
            } else {
                imei = slot == 0 ? tm.getDeviceId() : null;
            }
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
