package com.pritedex.base.listener;

import android.view.View;

import com.pritedex.base.dialog.BaseDialog;

/**
 * A dialog button was clicked.
 */
public interface OnDialogClickListener {
    /**
     * rootView is the dialog's root view, for finding its child views.
     */
    void onClick(BaseDialog dialogHolder, View rootView);
}
