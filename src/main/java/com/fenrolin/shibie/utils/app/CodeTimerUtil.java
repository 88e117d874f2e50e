/*
 * Drives a verification code button from a CountDownTimer; the caller builds it with a duration
 * and tick interval and calls start.
 */
package com.fenrolin.shibie.utils.app;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复为"重新获取"
 */
public class CodeTimerUtil extends CountDownTimer {
    private final TextView mTextView;

    public CodeTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds remaining time up: for example, 59001 ms shows 60s and 1000 ms shows 1s.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
