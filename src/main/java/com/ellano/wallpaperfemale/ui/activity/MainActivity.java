/*
 * Hosts the main screen, where a tab bar switches one frame between three fragments, home, like
 * and me, keyed 0, 1 and 2. onCreate binds views, builds the tabs, asks the server for update info
 * and queries for a new patch through SophixManager. Tab changes come from the tab bar's listener
 * or from MainTab events on the event bus. Those events only move the tab bar, so that its
 * listener does the switch. Back needs two presses within two seconds to close.
 */
package com.ellano.wallpaperfemale.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritedex.base.listener.OnSelectListener;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.widget.RadioGroupLayout;
import com.taobao.sophix.SophixManager;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.UpdateData;
import com.ellano.wallpaperfemale.ui.base.MyBaseActivity;
import com.ellano.wallpaperfemale.ui.dialog.UpdateDialog;
import com.ellano.wallpaperfemale.ui.fragment.FragmentHome;
import com.ellano.wallpaperfemale.ui.fragment.FragmentLike;
import com.ellano.wallpaperfemale.ui.fragment.FragmentMe;
import com.ellano.wallpaperfemale.util.EventBusObject;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends MyBaseActivity  {
    @Bind(R.id.mt_tabGroup)
    RadioGroupLayout mTabGroup;


    /**
     * Fragments per tab index; initTabs fills keys 0 to 2, so size() is 3 and later tab numbers
     * are reduced modulo 3.
     */
    private SparseArray<Fragment> fragmentsByTab = new SparseArray<>();
    /**
     * Tab last shown by switchTab; it starts at 0, which matches the fragment initTabs puts in the
     * frame.
     */
    private int currentTab;
    private FragmentManager fragmentManager;
    long lastBackPressTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initTabs, which sets a listener on mTabGroup.
        ButterKnife.bind(this);




        // 初始化Tabs
        initTabs();

        // 读取版本信息
        loadUpdateInfo();

        // 加载补丁安全包
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * 加载版本信息
     */
    private void loadUpdateInfo() {
        WallpaperApiClient.getInstance().checkUpdate(mActivity, true, DensityUtil.getVersionCode(mActivity), new RequestCallback<UpdateData>() {
            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(UpdateData dto) {
                // A null reply, missing data or a nonzero code counts as no update and shows
                // nothing.
                if(dto==null||dto.getData()==null||dto.getData().getCode()!=0){//版本查询故障  忽略就是了
                    return;
                }
                List<UpdateData.InfoBean> listData = dto.getData().getInfo();
                if (listData == null || listData.size() <= 0) {
                    return;
                }
                // Only the first entry is used, and an entry with an empty apk value shows no
                // dialog.
                UpdateData.InfoBean updateData = listData.get(0);
                if (TextUtils.isEmpty(updateData.getApk())) {
                    return;
                }

                UpdateDialog dialog = new UpdateDialog(mActivity);
                // Any is_upload value other than "0", a missing one too, is passed as true.
                dialog.setUpdateInfo(updateData.getDescription(), updateData.getApk(), !"0".equals(updateData.getIs_upload()));
                dialog.show();
            }
        });
    }

    /**
     * Tab切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.MainTab event) {
        int tab = event.getTab();
        if (currentTab != tab) {
            // For example, tab 4 becomes 4 % 3 = 1; selecting it on the tab bar fires onSelect,
            // which calls switchTab.
            int pos = tab % fragmentsByTab.size();
            mTabGroup.select(pos);
        }
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        final int startTab = 0;//开始值

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the manager may still hold fragments from before;
        // reusing them by type keeps a second copy of each from being made.
        List<Fragment> fragmentsAdded = fragmentManager.getFragments();
        if (fragmentsAdded != null && fragmentsAdded.size() > 0) {
            for (Fragment fragment : fragmentsAdded) {
                if (fragment instanceof FragmentHome) {
                    fragmentsByTab.put(0, fragment);
                } else if (fragment instanceof FragmentLike) {
                    fragmentsByTab.put(1, fragment);
                } else if (fragment instanceof FragmentMe) {
                    fragmentsByTab.put(2, fragment);
                }
            }
        }
        // A tab with no restored fragment gets a fresh one, so keys 0, 1 and 2 are all set after
        // these checks.
        if (fragmentsByTab.get(0) == null) {
            fragmentsByTab.put(0, new FragmentHome());
        }
        if (fragmentsByTab.get(1) == null) {
            fragmentsByTab.put(1, new FragmentLike());
        }
        if (fragmentsByTab.get(2) == null) {
            fragmentsByTab.put(2, new FragmentMe());
        }
        // If the home fragment is already attached, it is put back with replace onto the back
        // stack; otherwise it is added plainly with no back stack entry.
        if (fragmentsByTab.get(0).isAdded()) {
            fragmentManager.beginTransaction().replace(R.id.main_frameLayout, fragmentsByTab.get(startTab)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.main_frameLayout, fragmentsByTab.get(startTab)).commit();
        }
        // Tab切换监听
        mTabGroup.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelect(int groupIndex) {
                // 切換Tab
                switchTab(groupIndex, true);
                // Tab 2 always holds a FragmentMe, so the cast holds; its cache label is updated
                // each time that tab is selected.
                if (groupIndex == 2) {//我的  更新缓存信息
                    ((FragmentMe) fragmentsByTab.get(2)).updateCacheLabel();
                }
            }
        });
    }

    /**
     * 切换Tab内容
     */
    private void switchTab(int tab, boolean immediate) {
        // For example, tab 5 stores and shows 5 % 3 = 2.
        currentTab = tab % fragmentsByTab.size();
        // commitAllowingStateLoss does not throw if state was already saved, while commit does;
        // the tab bar listener always passes true.
        if (immediate) {
            fragmentManager.beginTransaction()
                    .replace(R.id.main_frameLayout, fragmentsByTab.get(tab % fragmentsByTab.size()))
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction()
                    .replace(R.id.main_frameLayout, fragmentsByTab.get(tab % fragmentsByTab.size()))
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commit();
        }
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.no_anim);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last hint, records the time and shows
        // the hint, while a press within 2000 ms finishes the activity; super is not called, so
        // back never pops the fragment back stack.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            DensityUtil.showToast(mActivity, "再按一次退出应用");
        } else {
            finish();
        }
    }


}
