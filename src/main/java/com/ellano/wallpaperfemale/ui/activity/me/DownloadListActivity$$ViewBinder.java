/*
 * Binds the download list screen's five view fields to the views found by id in the given source.
 * It wires the delete button and the select-all control so their clicks reach the activity's
 * single onClick method. Call bind before the activity uses those fields; unbind nulls them all
 * again.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class DownloadListActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.me.DownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in the
    // error.
    view = finder.findRequiredView(source, R.id.layout_down_list, "field 'mListLayout'");
    target.mListLayout = view;
    view = finder.findRequiredView(source, R.id.ll_edit_delete, "field 'mEditLayout'");
    target.mEditLayout = view;
    view = finder.findRequiredView(source, R.id.dl_no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = view;
    view = finder.findRequiredView(source, R.id.sb_delete, "field 'mBtnDel' and method 'onClick'");
    target.mBtnDel = view;
    // Delete and select-all both call one onClick on the target, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'mSelectAll' and method 'onClick'");
    target.mSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListLayout = null;
    target.mEditLayout = null;
    target.mNoDataLayout = null;
    target.mBtnDel = null;
    target.mSelectAll = null;
  }
}
