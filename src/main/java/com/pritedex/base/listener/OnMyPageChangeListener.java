package com.pritedex.base.listener;

/**
 * A page became the selected one.
 */
public interface OnMyPageChangeListener {
    /**
     * position is the index of the page now selected.
     */
    void onPageSelected(int position);
}
