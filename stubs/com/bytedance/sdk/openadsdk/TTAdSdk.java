// Stand-in for the Pangle ad SDK (not available from Maven Central): init succeeds, banners report
// "no ad", a reward video loads at once and "plays" to its end; callbacks are posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static TTAdManager manager;

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager() {
                @Override
                public TTAdNative createAdNative(Context context) {
                    return new AdNative();
                }

                // Does nothing here; in Pangle it asks for the runtime permissions the SDK needs.
                @Override
                public void requestPermissionIfNecessary(Context context) {
                }
            };
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static class AdNative implements TTAdNative {
        @Override
        public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Pangle requests banners over the network and can return ads; here no ad ever
                    // arrives.
                    listener.onError(20001, "no ad");
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new RewardVideoAd());
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // Pangle plays the video in its own screen; here the callbacks arrive in one task, and
            // only if a listener was set beforehand.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, 1, "");
                        listener.onAdClose();
                    }
                }
            });
        }
    }
}
