/*
 * Holds one process-wide Retrofit ApiService and runs requests through it. getRequestService maps
 * the configured base URL through serverUrl, then rebuilds the OkHttp client and the service only
 * when that URL differs from the last one built, so setHEADER_URL takes effect on the next
 * getRequestService call. doRequest subscribes a response Observable on the io scheduler, delivers
 * results on the Android main thread and turns each BaseResponse into listener callbacks. The
 * observer it returns is a Disposable, the kind RxManager collects for cancellation.
 */
package com.fenrolin.shibie.utils.net;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例: Retrofit + Gson + RxJava2, 基地址变化时重建 ApiService。
 */
public class RetrofitManagers {
    private static RetrofitManagers instance;
    private String HEADER_URL = API.MYMAINS_URL;
    /**
     * Holds the URL the current apiService was built with; each getRequestService call compares
     * against it.
     */
    private String builtUrl;
    private ApiService apiService;

    private RetrofitManagers() {
    }

    public static synchronized RetrofitManagers getInstance() {
        if (instance == null) {
            instance = new RetrofitManagers();
        }
        return instance;
    }

    public void setHEADER_URL(String url) {
        HEADER_URL = url;
    }

    public synchronized ApiService getRequestService() {
        String url = serverUrl(HEADER_URL);
        // serverUrl reads the system property on every call, so setting or changing the property
        // also forces a rebuild.
        if (apiService == null || !url.equals(builtUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            builtUrl = url;
        }
        return apiService;
    }

    /**
     * 系统属性 shibie.server (如 http://127.0.0.1:8123) 设置时, http://203.0.113.x/ 的
     * scheme/host/port 换成它的, 路径不变。
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("shibie.server");
        HttpUrl u = HttpUrl.parse(url);
        HttpUrl s = server == null ? null : HttpUrl.parse(server);
        // The input is returned unchanged when the property is unset or won't parse, when the
        // input won't parse, when it isn't plain http, or when its host lacks the fixed prefix, so
        // an https URL is never rewritten.
        if (s == null || u == null || !"http".equals(u.scheme()) || !u.host().startsWith("203.0.113.")) {
            return url;
        }
        // Path and query are kept, so a base URL that ends in a slash still ends in one, as
        // Retrofit's baseUrl requires.
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /**
     * io 线程请求, 主线程回调: 每个响应都走 onStatus, 状态 1001 时先以 data 调 onSuccess。
     */
    public <T> DisposableObserver<BaseResponse<T>> doRequest(Observable<BaseResponse<T>> observable,
                                                            final RxObserverListener<T> listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseResponse<T>>() {
                    @Override
                    public void onNext(BaseResponse<T> response) {
                        ErrorBean errorBean = new ErrorBean();
                        errorBean.setStatus(response.status);
                        errorBean.setMessage(response.message);
                        // The test compares the status string, so a null status or any other text
                        // counts as not successful and reaches only onStatus.
                        if ("1001".equals(response.status)) {
                            listener.onSuccess(response.data);
                        }
                        listener.onStatus(errorBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }
}
