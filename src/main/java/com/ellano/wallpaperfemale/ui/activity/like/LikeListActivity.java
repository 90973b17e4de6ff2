/*
 * Shows the current user's liked items in a four-column paged list backed by infoList, which
 * FragmentLikeAdapter renders. onCreate reads userId and then calls initData. onRefresh and
 * onLoadMore send the same request with page reset to 1 or advanced by one. Each request carries a
 * LikeListCallback whose requestType decides whether the results replace or extend infoList.
 * Main-thread event handlers refresh the list on UserInfoUpdate, ListRefresh and CacheCleared;
 * UserInfoUpdate re-reads userId first and ListRefresh zeroes it first.
 */
package com.ellano.wallpaperfemale.ui.activity.like;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pritedex.base.activity.BaseListActivity;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.adapter.FragmentLikeAdapter;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢列表
 */
public class LikeListActivity extends BaseListActivity {

    //用户id
    int userId;

    /**
     * Callbacks change this same instance in place and the adapter holds it, so replacing the
     * reference would detach the adapter from new data.
     */
    private List<LikeListData.InfoBean> infoList = new ArrayList<>();

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setStatusBarDarkMode(mActivity);
        // initViews must run before initData because it fills userId, which the first request
        // sends.
        initViews();
        initToolbar();
        initData();
    }

    private void initToolbar() {

        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("喜欢");
    }

    private void initViews() {
        int padding = DensityUtil.dp2px(mActivity, 8.0F);
        refreshHelper.getRecyclerView().setPadding(padding, 0, padding, 0);
        userId = UiHelper.getUserId(mActivity);
    }

    /**
     * 用户登录成功，刷新列表
     *
     * @param event 登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate event) {
        userId = UiHelper.getUserId(mActivity);
        onRefresh();
    }

    /**
     * 用户退出登录
     *
     * @param event 退出登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.ListRefresh event) {
        // After this event, the next request and later ones send 0 as the user id until a login
        // event reads it again.
        userId = 0;
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionChange(EventBusObject.CacheCleared event) {
        onRefresh();
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public void initData() {
        page = 1;
        WallpaperApiClient.getInstance().getTagList(mActivity, true, userId, page, pageSize, new LikeListCallback(0));
    }

    @Override
    public void onRefresh() {
        page = 1;
        WallpaperApiClient.getInstance().getTagList(mActivity, false, userId, page, pageSize, new LikeListCallback(1));
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; LikeListCallback.onFail steps it back so a failed
        // load-more asks for the same page again.
        page++;
        WallpaperApiClient.getInstance().getTagList(mActivity, false, userId, page, pageSize, new LikeListCallback(2));
    }

    public LoadMoreAdapter createAdapter() {
        return new FragmentLikeAdapter(mActivity, infoList);
    }


    /**
     * 请求回调，requestType：0 首次加载，1 刷新，2 加载更多
     */
    class LikeListCallback implements RequestCallback<LikeListData> {

        private final int requestType;

        LikeListCallback(int requestType) {
            this.requestType = requestType;
            // The first load (0) skips onLoadStart; refresh and load-more report their start with
            // their own type.
            if (requestType != 0) {
                onLoadStart(requestType);
            }
        }

        @Override
        public void onSuccess(LikeListData data) {
            // Types 0 and 1 replace the list's contents, and type 2 appends to it.
            if (requestType == 0 || requestType == 1) {
                infoList.clear();
            }
            if (data == null || data.getData() == null || data.getData().getInfo() == null) {
                isEnd = true;
            } else {
                List<LikeListData.InfoBean> info = data.getData().getInfo();
                // A short page marks the end: with pageSize 20, a reply of 12 items sets isEnd,
                // while exactly 20 leaves more to load. A null body or info list also counts as
                // the end.
                isEnd = info.size() < pageSize;
                infoList.addAll(info);
            }
            onLoadEnd(requestType);
        }

        @Override
        public void onFail(String errorMsg) {
            onLoadEnd(requestType);

            if (requestType == 2)
                page--;
            if (requestType == 0) {
                // The empty view is shown only when the first load fails with nothing listed; a
                // failed refresh or load-more keeps the current items.
                if (infoList.size() == 0) {
                    showEmpty();
                }
            }
            DensityUtil.showToast(mActivity, errorMsg);
        }
    }
}
