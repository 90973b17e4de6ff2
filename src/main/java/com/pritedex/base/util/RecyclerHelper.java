/*
 * Turns a RecyclerView, an optional SwipeRefreshLayout and an adapter into a pull-to-refresh list
 * that loads more at its end. The constructors find the views, then initView sets the layout
 * manager, attaches the adapter and installs listeners that call a ListLoadCallback. When
 * scrolling stops on the last item it asks for the next page and switches the LoadMoreAdapter
 * footer. The caller owns the loading and loadEnd flags and must set them around each load for
 * these guards to work.
 */
package com.pritedex.base.util;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.pritedex.base.R;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.listener.ListLoadCallback;
import com.pritedex.base.callback.ScrollListener;

public class RecyclerHelper {
    private Activity activity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.Adapter adapter;
    /**
     * 0 selects a vertical list, 1 a grid and any other value a vertical staggered grid; spanCount
     * is used only by the last two.
     */
    private final int layoutType;
    private final int spanCount;
    private final View emptyView;
    /**
     * While true, refresh and load-more requests are suppressed; written only through setLoading.
     */
    private boolean loading;
    /**
     * When true, stopping at the end shows the end footer instead of requesting another page.
     */
    private boolean loadEnd;
    private ListLoadCallback loadListener;
    private ScrollListener scrollListener;
    private boolean loadMoreEnabled = true;

    /**
     * 布局管理器 StaggeredGridLayoutManager GridLayoutManager LinearLayoutManager
     */
    public RecyclerHelper(Activity activity, int swipeRefreshLayoutId, int recyclerViewId, RecyclerView.Adapter adapter, int layoutType, int spanCount) {
        this(activity, swipeRefreshLayoutId, recyclerViewId, adapter, layoutType, spanCount, null);
    }

    public RecyclerHelper(Activity activity, int swipeRefreshLayoutId, int recyclerViewId, RecyclerView.Adapter adapter, int layoutType, int spanCount, View emptyView) {
        this.activity = activity;
        this.adapter = adapter;
        this.layoutType = layoutType;
        this.spanCount = spanCount;
        this.emptyView = emptyView;
        // An id of 0 or less means there is no refresh layout; the refresh methods then do
        // nothing.
        if (swipeRefreshLayoutId > 0) {
            swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(swipeRefreshLayoutId);
        }
        recyclerView = (RecyclerView) activity.findViewById(recyclerViewId);
        initView();
    }

    /**
     * Same as the Activity variant but looks both views up under rootView, so views inside a
     * separately inflated layout can be found.
     */
    public RecyclerHelper(Activity activity, View rootView, int swipeRefreshLayoutId, int recyclerViewId, RecyclerView.Adapter adapter, int layoutType, int spanCount) {
        this(activity, rootView, swipeRefreshLayoutId, recyclerViewId, adapter, layoutType, spanCount, null);
    }

    public RecyclerHelper(Activity activity, View rootView, int swipeRefreshLayoutId, int recyclerViewId, RecyclerView.Adapter adapter, int layoutType, int spanCount, View emptyView) {
        this.activity = activity;
        this.adapter = adapter;
        this.layoutType = layoutType;
        this.spanCount = spanCount;
        this.emptyView = emptyView;
        if (swipeRefreshLayoutId > 0) {
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(swipeRefreshLayoutId);
        }
        recyclerView = (RecyclerView) rootView.findViewById(recyclerViewId);
        initView();
    }

    public void setRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Needs recyclerView already found; it fixes the layout manager, attaches the adapter and
     * installs both listeners.
     */
    private void initView() {
        setupLayoutManager();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // The adapter starts with its loading footer, which stays until a footer method is called
        // again.
        showLoadingFooter();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.title_bg));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull while a load is running, or with no listener set, stops the spinner
                    // at once instead of starting a second load.
                    if (loadListener != null && !loading) {
                        loadListener.onRefresh();
                    } else {
                        setRefreshing(false);
                    }
                }
            });
        }
        // Removes every scroll listener already on the view, including any added elsewhere, so
        // building a second helper for the same view does not stack listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Index of the last visible item, refreshed in onScrolled; it starts at 0, so a
            // one-item list counts as being at its end before any scroll.
            int lastVisiblePosition;
            long lastLoadTime = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动停止时，就是刚好滚动到底,就加载下一页
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Reached only when the last adapter item is visible: with 21 items this needs
                    // lastVisiblePosition 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (loadMoreEnabled) {
                            long nowTime = System.currentTimeMillis();
                            // A second idle event within 10 ms of the previous one is ignored,
                            // which keeps a burst of state changes from starting two loads.
                            if ((nowTime - lastLoadTime) < 10) {
                                lastLoadTime = nowTime;
                                return;
                            } else {
                                lastLoadTime = nowTime;
                            }
                            // Once setLoadEnd(true) has been called, no load is requested and the
                            // end footer is shown instead.
                            if (!loadEnd) {
                                if (loadListener != null && !loading) {
                                    loadListener.onLoadMore();
                                    showLoadingFooter();
                                }
                            } else {
                                showEndFooter();
                            }
                        }
                    } else {
                        // While still dragging or settling at the end, the footer follows loadEnd
                        // so the right one is visible before the scroll stops.
                        if (loadEnd) {
                            showEndFooter();
                        } else {
                            showLoadingFooter();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManage = RecyclerHelper.this.recyclerView.getLayoutManager();
                //获取最后显示的itemPosition
                if (layoutManage instanceof LinearLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so the grid layout is handled
                    // by this branch too.
                    lastVisiblePosition = ((LinearLayoutManager) layoutManage).findLastVisibleItemPosition();
                } else if (layoutManage instanceof StaggeredGridLayoutManager) {
                    // 由于StaggeredGridLayoutManager可能是多列并且是交叉显示，所以返回一个数组
                    StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManage);
                    // Each span reports its own last position and the largest is kept, e.g. spans
                    // at 7 and 9 give 9.
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisiblePosition = maxOf(lastPositions);
                }
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private int maxOf(int[] lastPositions) {
        int maxValue = lastPositions[0];
        for (int value : lastPositions) {
            maxValue = value > maxValue ? value : maxValue;
        }
        return maxValue;
    }

    /**
     * Call with true when a load starts and false when it ends; nothing in this class resets the
     * flag.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Set true once the last page has arrived so later stops at the end show the end footer.
     */
    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    private void setupLayoutManager() {
        recyclerView.setHasFixedSize(true);
        if (layoutType == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
            recyclerView.setLayoutManager(manager);
        } else if (layoutType == 1) {
            GridLayoutManager manager = new GridLayoutManager(activity.getApplicationContext(), spanCount);
            recyclerView.setLayoutManager(manager);
        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setLoadListener(ListLoadCallback loadListener) {
        this.loadListener = loadListener;
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void showEndFooter() {
        // Footer calls take effect only for a LoadMoreAdapter; with any other adapter they do
        // nothing.
        if (adapter != null && adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showEndFooter();
        }
    }

    public void showLoadingFooter() {
        if (adapter != null && adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).showLoadingFooter();
        }
    }

    public void hideFooter() {
        if (adapter != null && adapter instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) adapter).hideFooter();
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
