/*
 * Receives the events that TTRewardVideoAdUtil passes on from the ad SDK.
 */
package com.fenrolin.shibie.utils.ad;

/**
 * 激励视频的回调:视频已缓存、视频关闭、加载或播放出错
 */
public interface IRewardVideoAd {
    void onRewardVideoCached();

    void onAdClose();

    void onError();
}
