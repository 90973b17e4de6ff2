/*
 * Binds UpdateDialog's annotated fields to the views of its layout and wires the update button to
 * the dialog's onClick through Butter Knife. unbind clears those same fields again.
 */
package com.ellano.wallpaperfemale.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // after bind every field holds a view.
    view = finder.findRequiredView(source, R.id.dua_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.dua_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.dua_progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = view;
    view = finder.findRequiredView(source, R.id.dua_progress, "field 'mProgress'");
    target.mProgress = view;
    view = finder.findRequiredView(source, R.id.dua_progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.dua_progress_text, "field 'mProgressText'");
    view = finder.findRequiredView(source, R.id.dua_btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = finder.castView(view, R.id.dua_btn_update, "field 'mBtnUpdate'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mProgressLayout = null;
    target.mProgress = null;
    target.mProgressText = null;
    target.mBtnUpdate = null;
  }
}
