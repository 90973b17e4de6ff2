package com.pritedex.base.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedex.base.R;
import com.pritedex.base.listener.ListLoadCallback;
import com.pritedex.base.util.RecyclerHelper;

/**
 * 分页列表Activity基类：布局中需要rr_SwipeRefreshLayout与rr_recyclerView
 * （默认布局{@link R.layout#refresh_recyclerview}），下拉刷新与加载更多回调到{@link ListLoadCallback}
 * <p>
 * 加载模式：0 首次加载，1 刷新，2 加载更多
 */
public abstract class BaseListActivity extends BaseActivity implements ListLoadCallback {

    public RecyclerHelper refreshHelper;
    public int page;
    public int pageSize = 20;
    /**
     * 没有更多数据（已到底）
     */
    public boolean isEnd;

    /**
     * The adapter is asked for here, inside super.onCreate of the subclass, so the subclass can
     * use it and refreshHelper right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getStartPage();
        // Layout type 2 is the staggered grid, as in BaseListFragment; getSpanCount() gives the columns.
        refreshHelper = new RecyclerHelper(this, R.id.rr_SwipeRefreshLayout, R.id.rr_recyclerView, getAdapter(), 2, getSpanCount());
        refreshHelper.setLoadListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    public abstract RecyclerView.Adapter getAdapter();

    public int getStartPage() {
        return 1;
    }

    /**
     * @return 列表的列数
     */
    public int getSpanCount() {
        return 2;
    }

    /**
     * 0 shows the loading overlay, 1 the refresh spinner, 2 the loading footer.
     */
    public void onLoadStart(int mode) {
        // Set for every mode and cleared in onLoadEnd, so each start needs one onLoadEnd with the
        // same mode.
        refreshHelper.setLoading(true);
        if (mode == 0) {
            showLoading();
            // A first load or a refresh starts the list over and clears isEnd; loading more keeps
            // it.
            isEnd = false;
        } else if (mode == 1) {
            refreshHelper.setRefreshing(true);
            isEnd = false;
        } else if (mode == 2) {
            refreshHelper.showLoadingFooter();
        }
    }

    /**
     * Mode 0 hides the loading overlay and 1 stops the refresh spinner; isEnd decides the end
     * flag and whether the end footer shows.
     */
    public void onLoadEnd(int mode) {
        refreshHelper.setLoading(false);
        // isEnd must be set by the subclass before this call; it is only read here, not reset.
        refreshHelper.setLoadEnd(isEnd);
        if (mode == 0) {
            hideLoading();
        } else if (mode == 1) {
            refreshHelper.setRefreshing(false);
        }
        if (isEnd) {
            refreshHelper.showEndFooter();
        } else {
            refreshHelper.hideFooter();
        }
        // Runs in every mode, after the footer has changed.
        refreshHelper.notifyAdapterChanged();
    }

    /**
     * 首次加载失败且没有数据：显示加载失败视图，点击后刷新
     */
    public void showEmpty() {
        showLoadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the failure overlay before the refresh starts.
                hideLoading();
                onRefresh();
            }
        });
    }

    /**
     * 隐藏加载中或加载失败视图
     */
    public void stopLoading() {
        hideLoading();
    }
}
