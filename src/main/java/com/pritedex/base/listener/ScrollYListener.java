package com.pritedex.base.listener;

/**
 * Reports the vertical scroll position.
 */
public interface ScrollYListener {
    /**
     * scrollY is the current vertical offset in pixels.
     */
    void onScrollY(int scrollY);
}
