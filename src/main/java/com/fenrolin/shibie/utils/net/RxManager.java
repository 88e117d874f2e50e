/*
 * Collects request Disposables in one CompositeDisposable so a screen can cancel them together.
 */
package com.fenrolin.shibie.utils.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集请求的 Disposable。
 */
public class RxManager {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addObserver(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /** 取消并移除已收集的请求, 页面销毁时调用 */
    public void clear() {
        // Unlike dispose(), clear() leaves the container usable, so requests added afterwards are
        // tracked normally and are not disposed at once.
        compositeDisposable.clear();
    }
}
