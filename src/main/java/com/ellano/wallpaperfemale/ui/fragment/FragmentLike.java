/*
 * Shows the current user's liked items as a paged list, fetched through
 * WallpaperApiClient.getTagList and held in likeList, which the adapter displays. initData,
 * onRefresh and onLoadMore each set page and pass a LoadCallback tagged 0, 1 or 2. The callback
 * clears the list for types 0 and 1, appends the returned items, sets isEnd when a page comes back
 * short, and ends the loading state. Login, logout and cache-cleared events from EventBus update
 * userId where needed and then call onRefresh.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.fragment.BaseListFragment;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureSearchActivity;
import com.ellano.wallpaperfemale.ui.adapter.FragmentLikeAdapter;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentLike extends BaseListFragment {
    /**
     * Read from UiHelper in initUI, replaced on login and set to 0 on logout; each request sends
     * whatever value it holds at that moment.
     */
    int userId;

    /**
     * getAdapter hands this same instance to FragmentLikeAdapter, so it is only ever cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<LikeListData.InfoBean> likeList = new ArrayList<>();//喜欢数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so the three @Subscribe handlers only fire
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleBar() {
        titleBar.setTitleLayout(R.layout.title_like);
        // Tapping the search line in the custom title opens PictureSearchActivity.
        titleBar.getTitleLayout().findViewById(R.id.tl_ed_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PictureSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initUI() {
        // 8dp is converted to pixels and applied to the left and right sides only.
        int paddingX = DensityUtil.dp2px(mActivity, 8);
        listHelper.getRecyclerView().setPadding(paddingX, 0, paddingX, 0);//设置兩边留白
        userId = UiHelper.getUserId(mActivity);
        getContentLayout().setBackgroundColor(0xFFFFFFFF);
        initTitleBar();
    }

    /**登陆更新,登录后自动请求数据**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate userInfoUpdate) {
        userId = UiHelper.getUserId(mActivity);
        onRefresh();
    }

    /**登出更新,登出后自动请求数据**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.ListRefresh logout) {
        userId = 0;
        onRefresh();
    }

    /**关注变化,重新请求数据**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionChange(EventBusObject.CacheCleared attentionChange) {
        onRefresh();
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public void initData() {
        /**首次加载**/
        page = 1;
        // The first load passes true as the second argument and uses LoadCallback(0), whose
        // constructor skips onLoadStart; refresh and load-more pass false.
        WallpaperApiClient.getInstance().getTagList(mActivity, true, userId, page, pageSize, new LoadCallback(0));
    }

    @Override
    public void onRefresh() {
        /**下拉刷新调用 在父类中,默认的下拉方法接口**/
        page = 1;
        WallpaperApiClient.getInstance().getTagList(mActivity, false, userId, page, pageSize, new LoadCallback(1));
    }

    @Override
    public void onLoadMore() {
        /**上拉加载更多 默认的上拉接口**/
        page++;
        // page is raised before the request is sent; onFail for type 2 lowers it again, so after
        // page 3 fails, page is back to 2 and the next onLoadMore asks for 3 again.
        WallpaperApiClient.getInstance().getTagList(mActivity, false, userId, page, pageSize, new LoadCallback(2));
    }

    /**加载数据的回调,请求类型:0首次加载,1下拉刷新,2加载更多**/
    class LoadCallback implements RequestCallback<LikeListData> {
        private final int requestType;

        LoadCallback(int requestType) {
            this.requestType = requestType;
            // The callback is built inside the request call's argument list, so onLoadStart runs
            // before the request is sent, for refresh and load-more only.
            if (requestType != 0) {
                onLoadStart(requestType);
            }
        }

        @Override
        public void onSuccess(LikeListData data) {
            if (requestType == 0 || requestType == 1) {
                likeList.clear();/**如果是下拉刷新或者初始化布局，则将上次的数据清空**/
            }
            if (data != null && data.getData() != null && data.getData().getInfo() != null) {
                List<LikeListData.InfoBean> infoBeen = data.getData().getInfo();

                // With pageSize 20, a reply of 12 items sets isEnd to true and a reply of 20 sets
                // it to false, so an exact multiple needs one more, empty request to stop paging.
                isEnd = infoBeen.size() < pageSize;/**不足一页时表示已加载完**/

                likeList.addAll(infoBeen);/**添加新加载的数据**/
            } else {
                // A missing data or info object also ends paging; for types 0 and 1 the list has
                // already been cleared, so the screen is left empty.
                isEnd = true;
            }

            onLoadEnd(requestType);/**请求数据后关闭动画**/
        }

        @Override
        public void onFail(String message) {
            onLoadEnd(requestType);/**请求数据后关闭动画**/
            if (requestType == 2) {
                page--;/**加载失败退回到之前的页数**/
            }
            // Only a failed first load with nothing shown switches to the fail view; failed
            // refreshes and load-mores keep the current items and only show the toast.
            if (requestType == 0 && likeList.size() == 0) {
                showLoadFail();/**首次加载失败且无数据**/
            }
            DensityUtil.showToast(mActivity, message);
        }
    }

    @Override
    public LoadMoreAdapter getAdapter() {
        return new FragmentLikeAdapter(mActivity, likeList);
    }

    @Override
    public String getPageName() {
        return "喜欢";
    }

}
