/*
 * Loads one reward video for a code id and orientation and plays it as soon as the SDK reports it
 * cached. A load error reaches the listener as onError, closing the video reaches it as onAdClose,
 * and caching is reported before playback starts. Each loaded ad is shown at most once, because
 * the reference is cleared after it is shown.
 */
package com.fenrolin.shibie.utils.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频:加载,缓存好后播放,把结果转给IRewardVideoAd
 */
public class TTRewardVideoAdUtil {
    private Activity activity;
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad from onRewardVideoAdLoad until onRewardVideoCached shows it; each load replaces
     * the value given to the constructor.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private IRewardVideoAd listener;

    public TTRewardVideoAdUtil(Activity activity, TTAdNative ttAdNative, TTRewardVideoAd ad, IRewardVideoAd listener) {
        this.activity = activity;
        this.mTTAdNative = ttAdNative;
        this.mttRewardVideoAd = ad;
        this.listener = listener;
    }

    /**
     * @param orientation 1竖屏 2横屏
     */
    public void loadAd(String code, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdCount(1)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdClose();
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                listener.onRewardVideoCached();
                // Null when caching is reported before the load callback or after the ad was
                // already shown; then nothing plays.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                }
            }
        });
    }
}
