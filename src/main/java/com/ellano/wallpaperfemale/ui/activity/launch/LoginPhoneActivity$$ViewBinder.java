/*
 * Connects LoginPhoneActivity's annotated fields and click handlers to the views in its layout.
 * bind looks up each view by id in source, casts it to the field's type and stores it on target,
 * then attaches click listeners that call the activity's handlers. unbind clears the stored fields
 * again. The quoted strings only describe each binding, for the error raised when a required view
 * is missing.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class LoginPhoneActivity$$ViewBinder<T extends LoginPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_ed_account, "field 'mEdAccount'");
    target.mEdAccount = finder.castView(view, R.id.login_ed_account, "field 'mEdAccount'");
    view = finder.findRequiredView(source, R.id.login_ed_password, "field 'mEdPassword'");
    target.mEdPassword = finder.castView(view, R.id.login_ed_password, "field 'mEdPassword'");
    view = finder.findRequiredView(source, R.id.login_btn_ensure, "field 'mBtnEnsure' and method 'onLogin'");
    target.mBtnEnsure = finder.castView(view, R.id.login_btn_ensure, "field 'mBtnEnsure'");
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // dispatched, so one tap sends a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_remember_password, "field 'mRememberPassword' and method 'onRememberPasswordChange'");
    // No cast is needed here because the field's type is plain View.
    target.mRememberPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRememberPasswordChange();
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "method 'onForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.login_show_password, "method 'onShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through so the handler can flip its own selected state.
        target.onShowPassword(p0);
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the listeners set in bind stay on the views, and the
   * two unstored views need nothing here.
   */
  @Override public void unbind(T target) {
    target.mEdAccount = null;
    target.mEdPassword = null;
    target.mBtnEnsure = null;
    target.mRememberPassword = null;
  }
}
