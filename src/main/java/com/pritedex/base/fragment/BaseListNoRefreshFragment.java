/*
 * Gives the same list behaviour on the recyclerview layout without pull-to-refresh: the helper
 * gets 0 in place of a refresh layout ID, and the list is looked up under recyclerView.
 */
package com.pritedex.base.fragment;

import com.pritedex.base.R;
import com.pritedex.base.listener.ListLoadCallback;
import com.pritedex.base.util.RecyclerHelper;

public abstract class BaseListNoRefreshFragment extends BaseListFragment
        implements ListLoadCallback {

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public RecyclerHelper createRecyclerHelper() {
        // Passes 0 where BaseListFragment passes getSwipeRefreshLayoutId.
        return new RecyclerHelper(
                mActivity,
                rootView,
                0,  //刷新布局资源
                getRecyclerViewId(),  //列表布局资源
                getAdapter(),
                getLayoutType(),
                getSpanCount());
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }

}
