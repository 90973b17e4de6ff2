package com.pritedex.base.listener;

/**
 * An item of a selection list was chosen.
 */
public interface OnItemSelectListener {
    /**
     * ListSelectDialog passes an index into the items given to setItems.
     */
    void onItemSelect(int position);
}
