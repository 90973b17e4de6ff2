package com.pritedex.base.listener;

/**
 * Pull-to-refresh and load-more requests of a list.
 */
public interface ListLoadCallback {
    void onRefresh();

    /**
     * Asks for the next part of the list after the loaded ones.
     */
    void onLoadMore();
}
