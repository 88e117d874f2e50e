/*
 * Shows a cancelable dialog that offers a VIP unlock and a free trial, and forwards each button
 * tap to an OnActionListener supplied by the caller. showVipService builds the dialog and stores
 * the dialog and the free-trial view, which dismiss and get_free_num use later, so it has to run
 * first. get_free_num asks the server how many videos the user has watched today and hides the
 * free-trial button once that count reaches three.
 */
package com.fenrolin.shibie.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.UserLookVideoBean;
import com.fenrolin.shibie.utils.app.LogUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import java.util.HashMap;
import java.util.Map;

public class VipServiceUtil {

    private Dialog dialog;
    private Activity activity;
    private OnActionListener actionListener;
    private TextView free_use;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    public VipServiceUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call inflates a new dialog and replaces the stored one, so dismiss closes only the
     * latest.
     */
    public void showVipService() {
        dialog = new Dialog(activity, R.style.Dialog);
        View dialogView = View.inflate(activity, R.layout.dialog_vipservice_lay, null);
        TextView queren_jiesuo = dialogView.findViewById(R.id.queren_jiesuo);
        free_use = dialogView.findViewById(R.id.free_try);
        // Taps go to the listener that is stored when the click happens, so setOnActionListener
        // must be called before the user can tap.
        queren_jiesuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.toVip();
            }
        });
        free_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.toFreeUse();
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    private void get_free_num() {
        // The request carries the app version string, the cached user id and the stored user UUID.
        Map<String, String> map = new HashMap<>();
        String userid = SharePManager.getCachedUserid();
        String user_uuid = SharePManager.getUSER_UUID();
        map.put("versions", activity.getString(R.string.update_version));
        map.put("id_user", userid);
        map.put("id_random", user_uuid);
        LogUtil.log(map.toString());
        RxManager mRxManager = new RxManager();
        RetrofitManagers mRetrofit = RetrofitManagers.getInstance();
        mRetrofit.setHEADER_URL("http://203.0.113.10/");
        mRxManager.addObserver(mRetrofit.doRequest(mRetrofit.getRequestService().get_today_look_video_count(map), new RxObserverListener<UserLookVideoBean>() {
            @Override
            public void onSuccess(UserLookVideoBean userLookVideoBean) {
                if (null != userLookVideoBean) {
                    LogUtil.log(new Gson().toJson(userLookVideoBean));

                    // Example: a count of 3 or more hides the free-trial button, while 2 leaves it
                    // shown.
                    if (userLookVideoBean.getLook_video_count() >= 3) {
                        free_use.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStatus(ErrorBean error) {
                "1002".equals(error.getStatus());
            }
        }));
    }

    public interface OnActionListener {
        void toVip();

        void toFreeUse();
    }
}
