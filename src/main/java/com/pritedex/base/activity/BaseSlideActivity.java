package com.pritedex.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pritedex.base.widget.SlideLayout;

/**
 * 支持右滑关闭的Activity基类
 */
public abstract class BaseSlideActivity extends AppCompatActivity {

    /**
     * The slide layout is attached after onCreate has finished, so the content set there (by the
     * subclass or by BaseActivity) is already inside the decor view that SlideLayout moves.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled()) {
            // One SlideLayout per activity instance; returning false from isSwipeBackEnabled
            // leaves the window as it is.
            new SlideLayout(this).attachToActivity(this);
        }
    }

    /**
     * 是否支持右滑关闭，默认支持
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
