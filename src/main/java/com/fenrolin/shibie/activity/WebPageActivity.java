/*
 * Shows a web page in a WebView that is built at runtime and placed in a container; the address,
 * title and title-bar choice come from the intent extras "url", "title" and "hide_title". The
 * chrome client drives the progress bar and can fill in the title. Page script reaches Java
 * through an interface registered as "android". Its calls store a result address and start a
 * rewarded video, and when the ad closes, onAdClose loads that stored address into the same
 * WebView. onDestroy detaches the WebView and destroys it.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.ad.IRewardVideoAd;
import com.fenrolin.shibie.utils.ad.TTAdManagerHolder;
import com.fenrolin.shibie.utils.ad.TTRewardVideoAdUtil;
import com.fenrolin.shibie.utils.app.AppUtil;

/**
 * The activity is its own ad listener: it passes itself to TTRewardVideoAdUtil, so onError,
 * onRewardVideoCached and onAdClose arrive here.
 */
public class WebPageActivity extends AppCompatActivity implements IRewardVideoAd {
    private WebView wv;
    private ProgressBar progressBar;
    private String webUrl;
    private String url;
    private TextView titleTv;
    private String title;
    private RelativeLayout rl_lay_title;
    private Activity activity;
    private RelativeLayout backLay;
    private FrameLayout mLay;
    /**
     * Address set by page script through goBackhome or LookVideo; it stays null until one of them
     * is called, and onAdClose loads whatever it holds.
     */
    private String resultUrl;
    /**
     * Raw extra value; only the exact string "1" hides the title bar, and any other value or a
     * missing extra leaves the bar shown.
     */
    private String hide_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        activity = this;
        AppUtil.setStatusBarColor(this, R.color.white);
        AppUtil.setBarTextColor(this, true);
        mLay = findViewById(R.id.id_web_wv_lay);
        backLay = findViewById(R.id.back_lay);
        titleTv = findViewById(R.id.page_title);

        rl_lay_title = findViewById(R.id.rl_lay_title);
        // The WebView comes from the application context, not the layout, and is added to mLay
        // here; onDestroy removes it from that parent before destroying it.
        wv = new WebView(getApplicationContext());
        mLay.addView(wv);
        progressBar = findViewById(R.id.webview_progressbar);
        webUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        hide_title = getIntent().getStringExtra("hide_title");
        // The "title" extra may be null; onReceivedTitle then shows the page's own title instead.
        titleTv.setText(title);
        if (!TextUtils.isEmpty(hide_title)) {
            if ("1".equals(hide_title)) {
                rl_lay_title.setVisibility(View.GONE);
            }
        }
        // initview runs after the extras are read because it calls loadUrl with webUrl.
        initview();
        // mTTAdNative is created here, and startCsj passes it on when page script asks for a
        // video.
        initRewardVideo();
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initview() {
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv.setWebViewClient(webViewClient);
        // Passing true also clears cached files on disk, so the first load does not reuse earlier
        // content.
        wv.clearCache(true);
        wv.setWebChromeClient(mWebChromeClientBase);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page script sees this object as window.android; only the methods annotated with
        // @JavascriptInterface can be called.
        wv.addJavascriptInterface(new MyJavaScriptInterface(), "android");

        //设置是否支持网络图像
        webSettings.setBlockNetworkImage(false);
        wv.requestFocusFromTouch();

        // Downloads are not handled in the app; the link goes to whatever activity answers a
        // browsable ACTION_VIEW intent.
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        wv.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // wv is set to null at the end of this block, so the cleanup runs only once.
        if (wv != null) {
            // Both clients are detached first, so loading blank data and clearing history send no
            // callbacks to titleTv or progressBar of a finished activity.
            wv.setWebViewClient(null);
            wv.setWebChromeClient(null);
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.clearHistory();
            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }
    }

    /**
     * Only onPageFinished and onReceivedSslError add behaviour; the other overrides just call the
     * defaults. This field initializer runs at construction, so the client exists before onCreate
     * calls initview.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A hidden WebView becomes visible as soon as any page finishes loading.
            if (wv.getVisibility() == View.GONE) {
                wv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled; re-applying the mixed-content mode
            // does not let the failing resource load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wv.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //证书无效时终止加载
            handler.cancel();
        }
    };
    private class WebChromeClientBase extends WebChromeClient {
        //获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The activity's title field shadows this parameter, so the qualified name is needed;
            // an explicit "title" extra always wins over the page title.
            if (TextUtils.isEmpty(WebPageActivity.this.title)) {
                titleTv.setText(title);
            }
        }
        //加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown on every update and hidden at 100, so each new navigation brings it
            // back.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
        //获取wegpage的icon
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        //运行一个javascript的警告对话框,在js代码里调用alert()函数
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        //确认对话框，js调用confirm函数，会触发此方法
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        //输入框，点击确定返回输入框中的值，js调用prompt函数,会触发此方法
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        //监听js的beforeunload事件，js页面刷新、重定向、onbeforeunload，关闭网页时候会触发此方法
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        //网页请求资源权限时回调此方法
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
        }

        //网页请求创建新窗口时回调此方法
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }
    /**
     * Field initializers run before onCreate, so this client is already set when initview installs
     * it, even though it is declared lower in the source.
     */
    private WebChromeClientBase mWebChromeClientBase = new WebChromeClientBase();
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    private void initRewardVideo()
    {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Permission requests go through the ad manager and use this activity as the host.
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);
    }


    private void startCsj()
    {
        // Each call builds a new TTRewardVideoAdUtil with the fixed arguments shown; results come
        // back through this activity's IRewardVideoAd callbacks.
        new TTRewardVideoAdUtil(activity,mTTAdNative,mttRewardVideoAd,this).loadAd("945593107",1);
    }

    /**
     * The handler is created during construction on the main thread. Bridge methods run on a
     * WebView background thread, so LookVideo posts message 108 here and the ad starts on the main
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 108 is the only message handled; any other what value is ignored.
                case 108:
                    startCsj();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onError() {
        activity.finish();
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onAdClose() {
        // History and cache are cleared first, so going back cannot return to the page shown
        // before the video, and resultUrl loads fresh.
        wv.clearHistory();
        wv.clearCache(true);
        wv.loadUrl(resultUrl);
    }

    private class MyJavaScriptInterface {
        /**
         * 设置JavaScript脚本接口:记下结果地址并播放激励视频
         *
         * @param data 视频关闭后加载的地址
         */
        @JavascriptInterface
        public void goBackhome(String data) {
            // Unlike LookVideo, this calls startCsj directly on the thread that runs the bridge
            // call, without posting through mHandler.
            resultUrl=data;
            startCsj();

        }


        /**
         * 设置JavaScript脚本接口:看视频
         *
         * @param data 视频关闭后加载的地址
         */
        @JavascriptInterface
        public void LookVideo(String data) {

            resultUrl=data;
            Message msg = new Message();
            msg.what = 108;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void gobak_main(String data) {
            // The argument is ignored; the call only closes this activity.
            activity.finish();
        }

    }


}
