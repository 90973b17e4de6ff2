package com.pritedex.base.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Relays the scroll deltas of a RecyclerView.
 */
public interface ScrollListener {
    /**
     * Same arguments as RecyclerView.OnScrollListener.onScrolled; dy is positive when scrolling
     * toward the end.
     */
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
