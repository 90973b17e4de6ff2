/*
 * Sets up the header slots in initViews, after the base setup. It registers this fragment for
 * AppBarLayout offset changes, hooks pull-to-refresh to refresh, and fills each slot from its
 * resource ID or hides it. setRefreshing and setRefreshEnabled act on the SwipeRefreshLayout found
 * there.
 */
package com.pritedex.base.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pritedex.base.R;

/**
 * A page with no title bar. Its content is an AppBarLayout with three slots (dismiss, keep-top and
 * scroll) inside a SwipeRefreshLayout. Subclasses must implement onOffsetChanged and refresh.
 */
public abstract class BaseScrollKeepHeaderFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Null until initViews, so setRefreshing and setRefreshEnabled must not be called earlier.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout dismissLayout;
    private LinearLayout keepTopLayout;
    private LinearLayout scrollLayout;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    public void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    protected void initViews() {
        // super.initViews must run first: it inflates activity_base_scroll_keep_header into
        // contentLayout, and the bskh_ views are looked up in rootView afterwards.
        super.initViews();

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.bskh_appBar);
        appBarLayout.addOnOffsetChangedListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.bskh_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());

        dismissLayout = (LinearLayout) rootView.findViewById(R.id.bskh_dissmiss_line);
        keepTopLayout = (LinearLayout) rootView.findViewById(R.id.bskh_keep_top_line);
        scrollLayout = (LinearLayout) rootView.findViewById(R.id.bskh_scroll_line);

        // A positive ID fills the slot, and 0 or a negative ID hides it. The dismiss and keep-top
        // slots wrap their content's height, while the scroll slot matches its parent. Each layout
        // is inflated without a parent, so these params replace its root's own.
        if (getDismissLayoutRes() > 0) {
            dismissLayout.addView(LayoutInflater.from(mActivity).inflate
                    (getDismissLayoutRes(), null), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            dismissLayout.setVisibility(View.GONE);
        }

        if (getKeepTopLayoutRes() > 0) {
            keepTopLayout.addView(LayoutInflater.from(mActivity).inflate
                    (getKeepTopLayoutRes(), null), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            keepTopLayout.setVisibility(View.GONE);
        }

        if (getScrollLayoutRes() > 0) {
            scrollLayout.addView(LayoutInflater.from(mActivity).inflate
                    (getScrollLayoutRes(), null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            scrollLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_scroll_keep_header;
    }

    /**
     * These getters return the slot containers, not the inflated views, and return null before
     * initViews.
     */
    public View getDismissLayout() {
        return dismissLayout;
    }

    public View getKeepTopLayout() {
        return keepTopLayout;
    }

    public View getScrollLayout() {
        return scrollLayout;
    }

    public abstract int getDismissLayoutRes();

    public abstract int getKeepTopLayoutRes();

    public abstract int getScrollLayoutRes();

    /**
     * Reloads the page; pull-to-refresh calls it.
     */
    public abstract void refresh();
}
