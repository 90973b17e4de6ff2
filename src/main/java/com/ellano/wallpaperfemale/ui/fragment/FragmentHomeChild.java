/*
 * Shows one page of the home pager as a three-column grid of pictures, fetched 12 at a time for
 * its listType. Each request gets a ListLoadCallback whose loadType tells a first load (0), a
 * refresh (1) and a load-more (2) apart. Refresh and load-more report their start to the base
 * class when the callback is built, and all three report their end on completion. A refresh also
 * notifies the home fragment's PageCallback, when one is set, at start and at end. Lists of type 2
 * also refresh on UserInfoUpdate, ListRefresh and CacheCleared events.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.listener.ScrollYListener;
import com.pritedex.base.fragment.BaseListNoRefreshFragment;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.PictureListData;
import com.ellano.wallpaperfemale.callback.PageCallback;
import com.ellano.wallpaperfemale.ui.adapter.FragmentHomeAdapter;
import com.ellano.wallpaperfemale.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：首页各个页面加载类</p>
 */
public class FragmentHomeChild extends BaseListNoRefreshFragment{
    private FragmentHomeAdapter adapter;
    private List<PictureListData.InfoBean> items = new ArrayList<>();
    private PageCallback homeListener;
    /**
     * Sum of every dy since the list was created, i.e. how far down it is scrolled in pixels.
     */
    private int scrollDistance;
    private RecyclerView recyclerView;
    /**
     * Receives the running scroll total after each scroll step.
     */
    ScrollYListener scrollListener;
    private int listType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.UserInfoUpdate evt) {
        // Only lists of type 2 react. Other lists ignore these events.
        if (listType == 2) {
            refresh(homeListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.ListRefresh evt) {
        if (listType == 2) {
            refresh(homeListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionChange(EventBusObject.CacheCleared evt) {
        if (listType == 2) {
            refresh(homeListener);
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected void initUI() {
        // 12 items per request. A response shorter than this marks the end of paging.
        pageSize = 12;
        adapter.setClickAction(listType);
        int paddingLeft = DensityUtil.dp2px(mActivity, 4.0F);
        recyclerView = listHelper.getRecyclerView();
        recyclerView.setPadding(paddingLeft,0,0,0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                if (scrollListener != null) {
                    scrollListener.onScrollY(scrollDistance);
                }
            }
        });

        rootView.findViewById(R.id.fhind_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusObject.MainTab(1));
            }
        });
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public void initData() {
        page = 1;
        // A first load does not call onLoadStart, and if it fails with no items, the load-fail
        // view is shown.
        WallpaperApiClient.getInstance().getPictureList(mActivity, true, listType, page, pageSize, new ListLoadCallback(0));
    }

    @Override
    public int getTagLayoutRes() {
        return R.layout.frag_home_item_no_data;
    }

    public void refresh(PageCallback callback) {
        this.homeListener = callback;
        if (homeListener != null) {
            // Tells the home fragment a refresh has begun, before the request is sent.
            homeListener.onLoadMore();
        }
        page = 1;
        WallpaperApiClient.getInstance().getPictureList(mActivity, false, listType, page, pageSize, new ListLoadCallback(1));
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and moved back in onFail, so a failed page is
        // requested again next time.
        page++;
        WallpaperApiClient.getInstance().getPictureList(mActivity, false, listType, page, pageSize, new ListLoadCallback(2));
    }

    @Override
    public LoadMoreAdapter getAdapter() {
        adapter = new FragmentHomeAdapter(mActivity, items);
        return adapter;
    }

    class ListLoadCallback implements RequestCallback<PictureListData> {

        private final int loadType;

        ListLoadCallback(int loadType) {
            this.loadType = loadType;
            // The callback is built right before its request, so this marks the start for refresh
            // and load-more. The first load skips it.
            if (loadType != 0) {
                onLoadStart(loadType);
            }
        }

        @Override
        public void onSuccess(PictureListData data) {
            // Refresh and first load replace the list, while load-more appends to it.
            if (loadType == 1 || loadType == 0) {
                items.clear();
            }
            if (data != null
                    && data.getData() != null
                    && data.getData().getInfo() != null) {
                final List<PictureListData.InfoBean> result = data.getData().getInfo();
                // A short page ends paging, e.g. 7 of 12 items sets isEnd, and a missing body ends
                // it too.
                isEnd = result.size() < pageSize;
                items.addAll(result);
            } else {
                isEnd = true;
            }
            onLoadEnd(loadType);
            if (listType == 2) {
                // Type 2 lists show the no-data view when no items remain.
                setTagVisible(items.size() == 0);
            }
            if (loadType == 1 && homeListener != null) {
                homeListener.onRefresh();
            }
        }

        @Override
        public void onFail(String error) {
            if (loadType == 1 && homeListener != null) {
                homeListener.onRefresh();
            }
            onLoadEnd(loadType);
            // The fail view is shown only when a first load has nothing to display. Other failures
            // keep the existing items.
            if (loadType == 0 && items.size() == 0) {//首次加载失败
                showLoadFail();
            }
            if (loadType == 2) {//加载更多
                page--;
            }
            DensityUtil.showToast(mActivity, error);
        }

    }
}
