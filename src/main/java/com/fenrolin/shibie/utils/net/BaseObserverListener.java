package com.fenrolin.shibie.utils.net;

public interface BaseObserverListener<T> {
    /**
     * 请求成功
     *
     * @param response
     */
    void onSuccess(T response);

    /**
     * 请求失败
     *
     * @param e
     */
    void onError(Throwable e);

    /**
     * 请求完成
     */
    void onComplete();


    /**
     * The ErrorBean getters never return null for status or message.
     */
    void onStatus(ErrorBean errorBean);
}
