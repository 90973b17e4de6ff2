/*
 * Wires FragmentPictureSearchBefore's views for ButterKnife. bind looks up the hot tag group,
 * history group and history layout in source by id and assigns them to the fragment's fields. It
 * then attaches a debouncing click listener on the clear-history view that calls
 * clearHistoryClick. unbind nulls the three view fields.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritedex.base.widget.LabelViewGroup;
import com.ellano.wallpaperfemale.R;

public class FragmentPictureSearchBefore$$ViewBinder<T extends FragmentPictureSearchBefore> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field for
        // that error; castView converts the found view to the field's type.
        target.mHotTagGroup = finder.castView(finder.findRequiredView(source, R.id.fpsb_hot_tag_group, "field 'mHotTagGroup'"), R.id.fpsb_hot_tag_group, "field 'mHotTagGroup'");
        target.mHistoryGroup = finder.castView(finder.findRequiredView(source, R.id.fpsb_history_group, "field 'mHistoryGroup'"), R.id.fpsb_history_group, "field 'mHistoryGroup'");
        target.mHistoryLayout = finder.findRequiredView(source, R.id.fpsb_history_layout, "field 'mHistoryLayout'");
        ((View) finder.findRequiredView(source, R.id.fpsb_clear_history, "method 'clearHistoryClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearHistoryClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHotTagGroup = null;
        target.mHistoryGroup = null;
        target.mHistoryLayout = null;
    }
}
