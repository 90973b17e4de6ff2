package com.pritedex.base.listener;

import android.view.View;
import android.widget.Checkable;

/**
 * The checked state of a switch changed.
 */
public interface OnCheckedChangeListener {
    /**
     * checked is the new state; checkable is the widget that changed.
     */
    void onCheckedChanged(View view, Checkable checkable, boolean checked);
}
