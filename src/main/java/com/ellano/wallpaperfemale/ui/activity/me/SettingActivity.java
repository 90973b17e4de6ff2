/*
 * Shows the settings screen from the activity_setting layout, with a back icon and the "设置"
 * (settings) title in the title bar. initData is empty, so nothing is loaded.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;

/**
 * 设置界面
 */
public class SettingActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("设置");
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
