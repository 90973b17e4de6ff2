/*
 * Activities on this base set a dark status bar mode when created and dismiss the loading
 * indicator before finishing.
 */
package com.ellano.wallpaperfemale.ui.base;

import android.os.Bundle;

import com.pritedex.base.activity.BaseActivity;
import com.ellano.wallpaperfemale.util.UiHelper;

/**
 * <p>描述：统一基类</p>
 */
public abstract class MyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setStatusBarDarkMode(mActivity);
    }


    @Override
    public void finish() {
        UiHelper.dismissLoading(mActivity,true);
        super.finish();
    }


}
