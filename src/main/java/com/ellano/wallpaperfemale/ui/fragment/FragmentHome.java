/*
 * Builds the home tab from three layouts placed by the base class: a header that scrolls away, a
 * tab strip kept on top, and a ViewPager of child lists. The tab strip and the pager keep each
 * other's selection in step. Pull-to-refresh is enabled only when the app bar is fully expanded,
 * the pager is not mid-swipe and the header model's touch state is false. On KitKat and later, the
 * title and the tab spacer are sized with the status bar height. Header ads and tags are fetched
 * only while the header has none.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.listener.OnStateChangeListener;
import com.pritedex.base.fragment.BaseScrollKeepHeaderFragment;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.AdListData;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.callback.PageCallback;
import com.ellano.wallpaperfemale.ui.HomeKeepTopModel;
import com.ellano.wallpaperfemale.ui.HomeMissHeaderModel;
import com.ellano.wallpaperfemale.ui.HomeScrollModel;
import com.ellano.wallpaperfemale.ui.activity.home.PictureSearchActivity;
import com.ellano.wallpaperfemale.util.EventKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：首页</p>
 */
public class FragmentHome extends BaseScrollKeepHeaderFragment implements PageCallback {

    private int statusBarHeight;//状态栏高度
    private int titleBarHeight;//自定义标题栏高度
    private HomeKeepTopModel keepTopModel;
    private HomeScrollModel scrollModel;
    private HomeMissHeaderModel missHeaderModel;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative as it
     * collapses.
     */
    private int appBarOffset;//垂直便宜量
    private boolean isKitKat;
    /**
     * Pixel offset of the pager's current swipe, 0 when a page is settled.
     */
    private int pageScrollOffset;//ViewPage便宜
    private boolean isMissHeaderVisible;
    /**
     * Records which spacer height is applied, so the spacer is resized only when it crosses the
     * collapse thresholds.
     */
    private boolean isHeaderCollapsed;
    private View headerView;
    private View headerSpacer;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected void initUI() {
        isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // The pager's listener calls keepTopModel, so that model is built before the pager model.
        initMissHeaderModel();
        initKeepTopModel();
        initScrollModel();
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.height_of_title);
        statusBarHeight = DensityUtil.getStatusBarHeight(mActivity);
        View titleLayout = rootView.findViewById(R.id.fh_title_layout);
        // On KitKat and later the title is stretched by the status bar height, e.g. 48 + 24 = 72
        // pixels.
        if (isKitKat) {
            ViewGroup.LayoutParams param = titleLayout.getLayoutParams();
            param.height = statusBarHeight + titleBarHeight;
            titleLayout.setLayoutParams(param);
        }
        // A tap anywhere on the title logs a search-click event, then opens the search screen.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put(EventKeys.searchClickText,"搜索点击");
                StatisticsUtil.getInstance().onEvent(mActivity, EventKeys.homeEvent, map);
                mActivity.startActivity(new Intent(mActivity, PictureSearchActivity.class));
            }
        });
    }

    @Override
    public int getScrollLayoutRes() {
        return R.layout.viewpager;
    }

    @Override
    public int getKeepTopLayoutRes() {
        return R.layout.frag_home_header_keep;
    }

    @Override
    public int getDismissLayoutRes() {
        return R.layout.frag_home_header;
    }

    private void initScrollModel() {
        scrollModel = new HomeScrollModel(getChildFragmentManager(), getScrollLayout(), new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                keepTopModel.selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageScrollOffset = positionOffsetPixels;
                updateKeepTopState();
            }
        });
    }

    private void initKeepTopModel() {
        View view = getKeepTopLayout();
        headerSpacer = view.findViewById(R.id.fhh_layout);
        keepTopModel = new HomeKeepTopModel(view, new HomeKeepTopModel.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                scrollModel.selectPage(index);
            }
        });
    }

    private void initMissHeaderModel() {
        headerView = getDismissLayout();
        missHeaderModel = new HomeMissHeaderModel(mActivity, headerView);
        missHeaderModel.setTouchListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean state) {
                isMissHeaderVisible = state;
                updateKeepTopState();
            }
        });
    }


    @Override
    public void initData() {
        // Each request runs only if its list is still null or empty, so running initData again
        // after the data has arrived does not refetch it.
        if (missHeaderModel.getAdList() == null || missHeaderModel.getAdList().size() == 0) {
            loadAdData();
        }
        if (missHeaderModel.getLikeList() == null || missHeaderModel.getLikeList().size() == 0) {
            loadLikeData();
        }
    }

    private void loadAdData() {
        WallpaperApiClient.getInstance().getAds(mActivity, true, new RequestCallback<AdListData>() {
            @Override
            public void onSuccess(AdListData data) {
                hideLoading();
                if (data != null
                        && data.getData() != null
                        && data.getData().getInfo() != null
                        && data.getData().getInfo().size() > 0) {
                    // The header's ads are replaced only by a non-empty list. A response missing
                    // any level, or with no items, is ignored.
                    missHeaderModel.setAdList(data.getData().getInfo());
                }
            }

            @Override
            public void onFail(String error) {
                showLoadFail();
                DensityUtil.showToast(mActivity, error);
            }
        });
    }

    private void loadLikeData() {
        // Requests page 1 with 7 tags. The list is applied only when exactly 7 arrive, so any
        // other count leaves the header unchanged.
        WallpaperApiClient.getInstance().getIndexTags(mActivity, true, 1, 7, new RequestCallback<LikeListData>() {
            @Override
            public void onSuccess(LikeListData data) {
                hideLoading();
                if (data != null
                        && data.getData() != null
                        && data.getData().getInfo() != null
                        && data.getData().getInfo().size() == 7) {
                    missHeaderModel.setLikeList(data.getData().getInfo());
                }
            }

            @Override
            public void onFail(String error) {
                showLoadFail();
                DensityUtil.showToast(mActivity, error);
            }
        });
    }

    private void updateKeepTopState() {
        // Refresh is enabled only when all three conditions hold, e.g. an offset of -12 from a
        // partly collapsed app bar keeps it disabled.
        setRefreshEnabled(appBarOffset == 0 && pageScrollOffset == 0 && !isMissHeaderVisible);
    }

    @Override
    public void refresh() {
        // The refresh goes to the pager's current child, with this fragment as the PageCallback
        // that reports its start and end.
        scrollModel.dispatchToCurrent(this);
    }


    /**
     * Called by a child when its refresh starts; shows the refresh spinner.
     */
    @Override
    public void onLoadMore() {
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Called by the child when its refresh ends, whether it succeeded or failed; hides the
        // spinner.
        setRefreshing(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (appBarOffset != offset) {
            appBarOffset = offset;
            updateKeepTopState();
            // A header height of 0 means the header is not laid out yet, so no spacer math is
            // done.
            if (isKitKat && headerView.getHeight() != 0) {
                // How much of the header is still visible, e.g. a 400-pixel header at offset -380
                // leaves 20.
                int realOffset = headerView.getHeight() - Math.abs(offset);
                // While less than the status bar height remains, the spacer grows by what has
                // scrolled under it: with a 24-pixel status bar, a 48-pixel title and 20 pixels
                // left, the height is 24 + 48 - 20 = 52.
                if (realOffset > 0 && realOffset < statusBarHeight) {
                    ViewGroup.LayoutParams param = headerSpacer.getLayoutParams();
                    param.height = statusBarHeight + titleBarHeight - realOffset;
                    headerSpacer.setLayoutParams(param);
                }
                // When fully collapsed, the spacer takes the full status bar plus title height,
                // set once until the header expands again.
                if (!isHeaderCollapsed && realOffset == 0) {
                    ViewGroup.LayoutParams param = headerSpacer.getLayoutParams();
                    param.height = statusBarHeight + titleBarHeight;
                    headerSpacer.setLayoutParams(param);
                    isHeaderCollapsed = true;
                } else if (isHeaderCollapsed && realOffset > statusBarHeight) {
                    ViewGroup.LayoutParams param = headerSpacer.getLayoutParams();
                    param.height = titleBarHeight;
                    headerSpacer.setLayoutParams(param);
                    isHeaderCollapsed = false;
                }
            }

        }
    }
}
