/*
 * A feedback screen whose text box is filtered live to an allowed character set; the commit button
 * sends the cleaned text with the user id and app version. At the same time, onCreate asks the
 * server whether ads are on for this channel and version, and then either hides the ad area or
 * loads a banner into it. The ad path runs getIsShowAd, then initRewardVideo, then
 * loadCsjBannerAd, and each step needs state set by the step before it.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.ad.TTAdManagerHolder;
import com.fenrolin.shibie.utils.ad.TTBanneAdUtil;
import com.fenrolin.shibie.utils.app.ExampleUtil;
import com.fenrolin.shibie.utils.app.IsAvailable;
import com.fenrolin.shibie.utils.app.LogUtil;
import com.fenrolin.shibie.utils.app.ResourceUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ToastHelper;
import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FeedActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout backLay;
    private EditText etFeed;
    private TextView tvCommit;

    private FrameLayout mContainer;
    private RelativeLayout mLay;

    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        activity = this;
        backLay = findViewById(R.id.back_lay);
        etFeed = findViewById(R.id.feed_edit);
        tvCommit = findViewById(R.id.tijiao_feed);
        mLay = findViewById(R.id.csj_lay);
        mContainer = findViewById(R.id.csj_ad_container);

        backLay.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

        // The filter is installed before any input arrives, so every edit passes through
        // stringFilter.
        controlContent();

        getIsShowAd();

    }

    /**
     * A reply of exactly "0" hides the ad layout. Any other reply, null included, goes on to load
     * the banner.
     */
    private void getIsShowAd() {
        Map<String, String> maps = new HashMap<>();
        maps.put("qudao", this.getString(R.string.youmeng_channel));
        maps.put("versions", this.getString(R.string.update_version));
        LogUtil.log(maps.toString());
        RxManager rxManager = new RxManager();
        RetrofitManagers retrofitManager = RetrofitManagers.getInstance();
        // RetrofitManagers is a singleton that other screens also point at a URL, so the header
        // URL is set here just before the request service is fetched.
        retrofitManager.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(retrofitManager.doRequest(retrofitManager.getRequestService().isOpenAd(maps), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String message) {
                if (message != null && "0".equals(message)) {
                    mLay.setVisibility(View.GONE);
                } else {
                    initRewardVideo();
                }
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
                // Only status "1002" hides the ad area. Other statuses leave the layout as the XML
                // defines it, and no ad is loaded.
                if ("1002".equals(errorBean.getStatus())) {
                    mLay.setVisibility(View.GONE);
                }
            }
        }));
    }


    /**
     * mTTAdNative has to exist before loadCsjBannerAd runs, because the banner helper is
     * constructed with it.
     */
    private void initRewardVideo() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);

        loadCsjBannerAd();
    }


    private void loadCsjBannerAd() { //穿山甲-banner
        String s = ResourceUtil.getVal(activity, R.string.csj_banner_code);
        TTBanneAdUtil util = new TTBanneAdUtil(activity, mContainer, mLay, mTTAdNative);
        util.loadExpressAd(s);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.tijiao_feed:
                // The fast-click guard drops rapid repeat taps.
                if (IsAvailable.isNotFastClick()) {
                    // Spaces are removed before the emptiness check, so input made only of spaces
                    // counts as empty.
                    String s = etFeed.getText().toString().replace(" ", "");
                    if (ExampleUtil.isEmpty(s)) {
                        ToastHelper.showCenterToast("反馈内容不能为空");
                    } else {
                        submit_feed();
                    }
                }

                break;
        }

    }

    private void submit_feed() {
        Map<String, String> maps = new HashMap<>();
        String cachedUserid = SharePManager.getCachedUserid();
        String s = etFeed.getText().toString().replace(" ", "");
        maps.put("versions", activity.getString(R.string.update_version));
        maps.put("id_user", cachedUserid);
        maps.put("comments", s);
        RxManager rxManager = new RxManager();
        RetrofitManagers retrofitManager = RetrofitManagers.getInstance();
        retrofitManager.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(retrofitManager.doRequest(retrofitManager.getRequestService().user_feedback(maps), new RxObserverListener<String>() {
            @Override
            public void onSuccess(String reponse) {

            }

            // The confirmation toast and the clearing of the box happen in the status callback;
            // onSuccess does nothing. Clearing the text re-enters the watcher with an empty
            // string, which the filter leaves unchanged.
            @Override
            public void onStatus(ErrorBean response) {
                ToastHelper.showCenterToast("提交成功");
                etFeed.setText("");
            }

        }));
    }


    private void controlContent() {


        etFeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText runs this method again, but the second pass finds the text
                // already filtered, so the loop stops there. For example, "hi @你好" becomes "hi你好"
                // because the space and "@" are outside the allowed set. The cursor is then moved
                // to the end.
                String s1 = etFeed.getText().toString();
                String s2 = stringFilter(s1);
                if (!s1.equals(s2)) {
                    etFeed.setText(s2);
                    etFeed.setSelection(s2.length());
                    ToastHelper.showToast("只能输入汉字字母数字及常用标点");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Deletes each character outside the class: ASCII letters, digits, CJK ideographs U+4E00 to
     * U+9FA5, and the listed punctuation. Space is not in the class, so spaces are removed as
     * well. The pattern is compiled again on every keystroke.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        //只允许汉字,包括中文标点问号逗号句号,字母和数字以及常用英文标点
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5，。“”,./<>?？!！（）();；‘：:’《》……]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


}
