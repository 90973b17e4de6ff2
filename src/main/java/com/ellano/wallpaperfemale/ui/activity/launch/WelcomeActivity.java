/*
 * Splash screen that turns off isShowTitle and needsLogin, then after three seconds opens
 * MainActivity and closes itself.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.content.Intent;
import android.os.Bundle;

import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.activity.MainActivity;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;

public class WelcomeActivity extends MyBaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean needsLogin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delay is posted through a layout view. The finishing check skips the jump if the
        // user left during the wait, and finish stops back navigation from returning here.
        findViewById(R.id.w_image1).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finish();
                }
            }
        }, 3000);
    }
}
