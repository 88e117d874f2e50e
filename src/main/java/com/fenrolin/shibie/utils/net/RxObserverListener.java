package com.fenrolin.shibie.utils.net;

import android.util.Log;

/**
 * 请求回调: 网络异常转成 ErrorBean (状态为空, 提示为 ErrorBean 的网络文字) 交给 onStatus。
 */
public abstract class RxObserverListener<T> implements BaseObserverListener<T> {

    /**
     * Logs the throwable, then reports it through onStatus the way a server status is reported.
     */
    @Override
    public void onError(Throwable e) {
        Log.w("RxObserverListener", e);
        onStatus(new ErrorBean());
    }

    @Override
    public void onComplete() {
    }
}
