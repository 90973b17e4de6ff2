/*
 * Connects RegisterActivity's five annotated fields to their views by id and routes clicks on both
 * buttons to the single onClick handler, which tells them apart by view id. unbind nulls the
 * stored fields.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.r_ed_phone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.r_ed_phone, "field 'mEdPhone'");
    view = finder.findRequiredView(source, R.id.r_ed_password, "field 'mEdPassword'");
    target.mEdPassword = finder.castView(view, R.id.r_ed_password, "field 'mEdPassword'");
    view = finder.findRequiredView(source, R.id.r_ed_code, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.r_ed_code, "field 'mEdCode'");
    view = finder.findRequiredView(source, R.id.r_btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.r_btn_get_code, "field 'mBtnGetCode'");
    // Both buttons pass the clicked view so onClick can switch on its id. The debouncing listener
    // drops repeat clicks that arrive before the first one is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_btn_regist, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.r_btn_regist, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEdPhone = null;
    target.mEdPassword = null;
    target.mEdCode = null;
    target.mBtnGetCode = null;
    target.mBtnRegister = null;
  }
}
