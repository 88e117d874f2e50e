/*
 * Loads one express banner ad for a code id and shows it in the given container once it renders. A
 * load or render failure hides the outer layout, while a load that returns no ads leaves the
 * layout as it is. The container is cleared before loading and again before the rendered view is
 * added, so repeated calls keep at most one banner view.
 */
package com.fenrolin.shibie.utils.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲banner:加载成功后放入容器,失败时隐藏整个广告块
 */
public class TTBanneAdUtil {
    private Activity activity;
    private FrameLayout mContainer;
    private RelativeLayout mLay;
    private TTAdNative mTTAdNative;

    public TTBanneAdUtil(Activity activity, FrameLayout container, RelativeLayout lay, TTAdNative ttAdNative) {
        this.activity = activity;
        this.mContainer = container;
        this.mLay = lay;
        this.mTTAdNative = ttAdNative;
    }

    public void loadExpressAd(String code) {
        mContainer.removeAllViews();
        // 宽为屏幕宽度(dp),按600:90的banner比例取高
        float width = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, width * 90 / 600)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mContainer.removeAllViews();
                mLay.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is not treated as an error, so the layout stays visible and
                // empty.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        mLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        mContainer.removeAllViews();
                        mContainer.addView(view);
                    }
                });
                // The view is added only from onRenderSuccess, after rendering finishes.
                ad.render();
            }
        });
    }
}
