package com.pritedex.base.listener;

/**
 * An item was clicked.
 */
public interface OnItemClickListener {
    /**
     * position is the index of the clicked item in its list.
     */
    void onItemClick(int position);
}
