/*
 * Binds BindNewPhoneActivity's four annotated views by id and routes clicks on the get-code and
 * ensure buttons to its onClick through debouncing listeners; unbind clears the same fields.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

// Generated code from Butter Knife. Do not modify!
public class BindNewPhoneActivity$$ViewBinder<T extends BindNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bp_ed_phone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.bp_ed_phone, "field 'mEdPhone'");
    view = finder.findRequiredView(source, R.id.bp_ed_code, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.bp_ed_code, "field 'mEdCode'");
    // The description names both the field and the method bound to this view, for the message
    // reported when the view is missing.
    view = finder.findRequiredView(source, R.id.bp_btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.bp_btn_get_code, "field 'mBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bp_btn_ensure, "field 'mBtnEnsure' and method 'onClick'");
    // mBtnEnsure is declared as View, so no cast is needed.
    target.mBtnEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEdPhone = null;
    target.mEdCode = null;
    target.mBtnGetCode = null;
    target.mBtnEnsure = null;
  }
}
