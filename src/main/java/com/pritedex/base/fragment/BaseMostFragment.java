/*
 * Base for the project's fragments. After startActivity it applies a slide-right-in animation and
 * forwards permission results to PermissionUtils. While AppBootstrap.analyticsEnabled is true, it
 * reports page start in onResume and page end in onPause under getPageName.
 */
package com.pritedex.base.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pritedex.base.AppBootstrap;
import com.pritedex.base.R;
import com.pritedex.base.util.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 项目所有fragment的基类
 *
 */
public abstract class BaseMostFragment extends Fragment {

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(
                R.anim.slide_right_in, R.anim.no_anim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppBootstrap.analyticsEnabled) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppBootstrap.analyticsEnabled) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    /**
     * Both the start and end reports use this name, so subclasses that don't override it all
     * report the same default.
     */
    public String getPageName() {
        return "未定义";
    }

}
