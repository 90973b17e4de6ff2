package com.pritedex.base.listener;

/**
 * An index was selected.
 */
public interface OnSelectListener {
    /**
     * PickerView reports the index; ListSelectDialog keeps it until confirmed.
     */
    void onSelect(int index);
}
