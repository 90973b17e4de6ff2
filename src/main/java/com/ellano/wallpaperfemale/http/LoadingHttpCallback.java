/*
 * Adapts the base HTTP callback's loading hooks to the app's shared loading indicator: showLoading
 * and dismissLoading both go through UiHelper with the activity given at construction, which is
 * also handed to the base class together with the relogin flag.
 */
package com.ellano.wallpaperfemale.http;

import android.app.Activity;

import com.pritedex.base.http.callback.BaseHttpCallback;
import com.ellano.wallpaperfemale.util.UiHelper;

public abstract class LoadingHttpCallback<T> extends BaseHttpCallback<T> {
    private final Activity activity;

    public LoadingHttpCallback(Activity activity, boolean isNeedRelogin) {
        super(activity, isNeedRelogin);
        this.activity = activity;
    }

    @Override
    protected void showLoading() {
        UiHelper.showLoading(activity);
    }

    @Override
    protected void dismissLoading() {
        UiHelper.dismissLoading(activity);
    }
}
