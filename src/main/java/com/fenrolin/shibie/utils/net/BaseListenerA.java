/*
 * Callback contract for one request: success with the response, error, a status reported through
 * ErrorBean, and completion.
 */
package com.fenrolin.shibie.utils.net;

public interface BaseListenerA<BaseWResponse> {

    public void onSuccess(BaseWResponse baseWResponse);

    public void onError(Throwable e);

    public void onStatus(ErrorBean errorBean);

    public void onComplete();
}
