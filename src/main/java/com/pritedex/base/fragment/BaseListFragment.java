/*
 * Puts a RecyclerHelper over the refresh_recyclerview content layout and registers this fragment
 * as its load listener. onLoadStart and onLoadEnd use the same loadType codes: 0 is a first load
 * with the loading overlay, 1 a pull refresh and 2 a load-more with a loading footer. isEnd is
 * reset by types 0 and 1. onLoadEnd reads it to set the helper's end flag and to choose the end
 * footer.
 */
package com.pritedex.base.fragment;

import com.pritedex.base.R;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.listener.ListLoadCallback;
import com.pritedex.base.util.RecyclerHelper;

public abstract class BaseListFragment extends BaseFragment implements ListLoadCallback {

    public RecyclerHelper listHelper;

    /**
     * page and pageSize are not read here; pageSize starts at 20.
     */
    public int page;
    public int pageSize = 20;
    public boolean isEnd;

    @Override
    public int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    protected void initViews() {
        // super.initViews inflates getLayoutId into contentLayout first, so the helper can find
        // the refresh and recycler views in rootView.
        super.initViews();

        listHelper = createRecyclerHelper();

        listHelper.setLoadListener(this);
    }

    protected RecyclerHelper createRecyclerHelper() {
        return new RecyclerHelper(
                mActivity,
                rootView,
                getSwipeRefreshLayoutId(),  //刷新布局资源
                getRecyclerViewId(),  //列表布局资源
                getAdapter(),
                getLayoutType(),
                getSpanCount());
    }

    protected int getRecyclerViewId() {
        return R.id.rr_recyclerView;
    }

    protected int getSwipeRefreshLayoutId() {
        return R.id.rr_SwipeRefreshLayout;
    }

    public abstract LoadMoreAdapter getAdapter();

    /**
     * @return 返回头布局的layout资源id
     */
    public int getHeaderLayoutRes() {
        return 0;
    }

    /**
     * 布局类型
     */
    public int getLayoutType() {
        return 2;
    }

    /**
     * Columns of the grid and staggered layouts.
     */
    public abstract int getSpanCount();

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Does nothing while listHelper is null, which is the case before the first initViews. Type 2
     * leaves isEnd unchanged.
     */
    public void onLoadStart(int loadType) {
        if (listHelper != null) {
            listHelper.setLoading(true);

            if (loadType == 0) {
                showLoading();
                isEnd = false;
            } else if (loadType == 1) {
                listHelper.setRefreshing(true);
                isEnd = false;
            } else if (loadType == 2) {
                listHelper.showLoadingFooter();
            }
        }
    }

    /**
     * loadType 0 hides the loading overlay and 1 stops the refresh spinner. isEnd decides
     * both the load-end flag and whether the end footer is shown.
     */
    public void onLoadEnd(int loadType) {

        // isEnd must already be set for this load. When it is true the end footer replaces any
        // loading footer from type 2; otherwise the footer is hidden. The adapter is notified
        // last, whatever the type.
        listHelper.setLoading(false);
        listHelper.setLoadEnd(isEnd);

        if (loadType == 0) {
            hideLoading();
        } else if (loadType == 1) {
            listHelper.setRefreshing(false);
        }

        if (isEnd) {
            listHelper.showEndFooter();
        } else {
            listHelper.hideFooter();
        }

        listHelper.notifyAdapterChanged();
    }
}
