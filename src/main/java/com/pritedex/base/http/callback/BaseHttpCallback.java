package com.pritedex.base.http.callback;

import android.app.Activity;

import rx.Subscriber;

/**
 * Rx subscriber for one HTTP result: showLoading when it starts, then onSuccess or onFail, and
 * dismissLoading when it ends either way.
 */
public abstract class BaseHttpCallback<T> extends Subscriber<T> {

    protected final Activity activity;
    /**
     * Whether the request needs a logged-in user; kept for subclasses.
     */
    protected final boolean isNeedRelogin;

    public BaseHttpCallback(Activity activity, boolean isNeedRelogin) {
        this.activity = activity;
        this.isNeedRelogin = isNeedRelogin;
    }

    @Override
    public void onStart() {
        // Rx calls this from subscribe, on the subscribing thread, before any item arrives.
        showLoading();
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // onError ends the stream without onCompleted, so the loading must be dismissed here as
        // well.
        dismissLoading();
        // The message can be null; onFail receives it as it is.
        onFail(e.getMessage());
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    protected void showLoading() {
    }

    protected void dismissLoading() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);
}
