/*
 * Initializes the ad SDK once per process and hands out its manager; get throws unless init has
 * run first.
 */
package com.fenrolin.shibie.utils.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化,只初始化一次
 */
public class TTAdManagerHolder {
    // 穿山甲应用ID(原代码中未给出)
    private static final String APP_ID = "";
    /**
     * Static flag: once set, later init calls do nothing, and get checks it before returning the
     * manager.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            // The app name given to the SDK is the label read from the app's package info.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .useTextureView(true)
                    .build());
            sInit = true;
        }
    }
}
