/*
 * Sets a static context at startup, initialises preferences, toasts, the OCR token and the ad SDK,
 * then watches screen-off and foreground events. Each screen-off starts a fresh six-minute Timer;
 * when it fires, its thread posts message 108 to mHandler, which cancels the timer, finishes
 * MainActivity.is if set and exits the process. Returning to the foreground cancels the countdown
 * only while MainActivity.is is non-null.
 */
package com.fenrolin.shibie.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.fenrolin.shibie.activity.MainActivity;
import com.fenrolin.shibie.utils.ad.TTAdManagerHolder;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.app.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePalApplication;

public class MyApp extends LitePalApplication {
    /**
     * Assigned in onCreate, so both static getters return null before then.
     */
    private static Context mContext;
    private Timer timerKill;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        SharePManager.init(this, "shibie");
        ToastHelper.init(this);
        initAccessTokenLicenseFile();
        //初始化穿山甲广告
        TTAdManagerHolder.init(this);
        listenForScreenTurningOff();
        isShowApp();
    }

    /**
     * 监听息屏信号
     */
    private void listenForScreenTurningOff() {
        // Screen-off broadcasts reach only receivers registered at runtime, so it is registered
        // here.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new SampleScreenReceiver(), intentFilter);
    }

    class SampleScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setTimerKill();
        }
    }

    /**
     * 息屏 6分钟后关闭app
     */
    private void setTimerKill() {
        // Cancelling first makes each screen-off restart the countdown instead of stacking timers.
        if (timerKill != null) {
            timerKill.cancel();
        }
        timerKill = new Timer();
        // Delay is 1000*60*6 = 360000 ms; run executes on the Timer thread, so it hands off to
        // mHandler rather than touching the activity.
        timerKill.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 108;
                mHandler.sendMessage(message);
            }
        }, 1000*60*6);
    }

    /**
     * 监听系统activity 前后台切换
     */
    private void isShowApp() {
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(MyApp.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                // Without MainActivity.is the pending countdown keeps running even in the
                // foreground.
                if (MainActivity.is != null && timerKill != null) {
                    timerKill.cancel();
                }
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * Created while the Application is built on the main thread, so messages are handled there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 108) {

                if (timerKill != null) {
                    timerKill.cancel();
                }

                if (MainActivity.is != null) {
                    MainActivity.is.finish();
                }
                System.exit(0);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }

    private void initAccessTokenLicenseFile() {
        // Requests the OCR token using the aip.license file; errors are only printed, so startup
        // goes on without a token.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, "aip.license", getApplicationContext());
    }

    public static Context getContext() {
        return mContext;
    }

    public static Context getAppContext() {
        return mContext;
    }
}
