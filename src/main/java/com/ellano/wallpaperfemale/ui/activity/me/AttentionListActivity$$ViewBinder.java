/*
 * Connects AttentionListActivity's layout to its fields. bind looks up six required views by id
 * and assigns them, casting only the delete button to TextView since the rest are plain View
 * fields. The no-data look, select-all and delete views each get a debouncing listener that
 * forwards to the same target.onClick(View), which tells them apart by view id. unbind clears all
 * six fields.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class AttentionListActivity$$ViewBinder<T extends AttentionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.al_list_layout, "field 'mListLayout'");
        target.mListLayout = view;
        view = finder.findRequiredView(source, R.id.al_edit_layout, "field 'mEditLayout'");
        target.mEditLayout = view;
        view = finder.findRequiredView(source, R.id.al_no_data_layout, "field 'mNoDataLayout'");
        target.mNoDataLayout = view;
        view = finder.findRequiredView(source, R.id.al_no_data_look, "field 'mNoDataLook' and method 'onClick'");
        target.mNoDataLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.al_edit_all_check, "field 'mSelectAll' and method 'onClick'");
        target.mSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredView throws if an id is missing from the layout, so the layout must hold all
        // six views.
        view = finder.findRequiredView(source, R.id.al_edit_btn_del, "field 'mBtnDel' and method 'onClick'");
        target.mBtnDel = finder.castView(view, R.id.al_edit_btn_del, "field 'mBtnDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity no longer holds these views, and any later use of the fields
        // throws a NullPointerException.
        target.mListLayout = null;
        target.mEditLayout = null;
        target.mNoDataLayout = null;
        target.mNoDataLook = null;
        target.mSelectAll = null;
        target.mBtnDel = null;
    }
}
