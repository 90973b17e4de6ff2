/*
 * Binds UserDataSettingActivity's nickname field, clear button and confirm button, and routes
 * clicks on the two buttons to the target's onClick through debounced listeners. unbind sets all
 * three fields back to null.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class UserDataSettingActivity$$ViewBinder<T extends UserDataSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.uds_ed, "field 'mEd'");
        target.mEd = finder.castView(view, R.id.uds_ed, "field 'mEd'");
        // The clear and confirm views are each stored in a field and also given a listener,
        // because the activity toggles their visibility and enabled state as the text changes.
        view = finder.findRequiredView(source, R.id.uds_del, "field 'mDel' and method 'onClick'");
        target.mDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.uds_btn_ensure, "field 'mEnsure' and method 'onClick'");
        target.mEnsure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEd = null;
        target.mDel = null;
        target.mEnsure = null;
    }
}
