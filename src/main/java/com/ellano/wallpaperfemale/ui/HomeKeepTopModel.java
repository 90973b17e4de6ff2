/*
 * Keeps the selected state of three tab views in step with one index (0, 1 or 2) and reports
 * changes the user makes to a listener. The constructor binds views first, because selectTab
 * touches the bound fields, and then selects tab 0 without notifying the listener. A click on the
 * tab that is already selected does nothing.
 */
package com.ellano.wallpaperfemale.ui;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.wallpaperfemale.R;

/**
 * 推荐、排行、关注三个tab的选中状态管理
 *
 */
public class HomeKeepTopModel {
    @Bind(R.id.fhh_tuijian)
    View mTabTuiJian;
    @Bind(R.id.fhh_paihang)
    View mTabPaiHang;
    @Bind(R.id.fhh_guanzhu)
    View mTabGuanZhu;

    private final OnTabSelectedListener listener;

    /**
     * -1 means none is selected, so the constructor's selectTab(0) always passes the change check
     * and updates the views.
     */
    private int selectedTab = -1;

    public HomeKeepTopModel(View view,OnTabSelectedListener listener){
        ButterKnife.bind(this, view);
        this.listener = listener;
        selectTab(0);
    }

    /**
     * Setting the same index twice does nothing; any other value, e.g. 5, is stored and clears the
     * selected state of all three views.
     */
    public void selectTab(int tab){
        if (tab != selectedTab){
            selectedTab = tab;
            mTabTuiJian.setSelected(tab == 0);
            mTabPaiHang.setSelected(tab == 1);
            mTabGuanZhu.setSelected(tab == 2);
        }
    }

    /**
     * selectTab runs before the listener, so the views already show the new tab when onTabSelected
     * is called; a null listener is allowed.
     */
    @OnClick({R.id.fhh_tuijian,R.id.fhh_paihang,R.id.fhh_guanzhu})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.fhh_tuijian:
                if (selectedTab != 0){
                    selectTab(0);
                    if (listener != null){
                        listener.onTabSelected(0);
                    }
                }
                break;
            case R.id.fhh_paihang:
                if (selectedTab != 1){
                    selectTab(1);
                    if (listener != null){
                        listener.onTabSelected(1);
                    }
                }
                break;
            case R.id.fhh_guanzhu:
                if (selectedTab != 2){
                    selectTab(2);
                    if (listener != null){
                        listener.onTabSelected(2);
                    }
                }
                break;
        }
    }

    /**
     * Receives only changes made by clicks; calling selectTab directly does not notify it.
     */
    public interface OnTabSelectedListener{
        void onTabSelected(int tab);
    }
}
