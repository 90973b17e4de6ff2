/*
 * Connects the password-reset screen's layout views to its fields and click handler. bind looks up
 * each required view by id and casts it into one of six fields. For the two buttons it also
 * attaches a listener that passes clicks to target.onClick. unbind later sets the same six fields
 * back to null.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.launch.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup, so each field and its listener are handled
    // before the next view replaces it.
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing id is caught at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.fp_ed_phone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.fp_ed_phone, "field 'mEdPhone'");
    view = finder.findRequiredView(source, R.id.fp_ed_password, "field 'mEdPassword'");
    target.mEdPassword = finder.castView(view, R.id.fp_ed_password, "field 'mEdPassword'");
    view = finder.findRequiredView(source, R.id.fp_ed_password_ensure, "field 'mEdPasswordEnsure'");
    target.mEdPasswordEnsure = finder.castView(view, R.id.fp_ed_password_ensure, "field 'mEdPasswordEnsure'");
    view = finder.findRequiredView(source, R.id.fp_ed_code, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.fp_ed_code, "field 'mEdCode'");
    view = finder.findRequiredView(source, R.id.fp_btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = finder.castView(view, R.id.fp_btn_get_code, "field 'mBtnGetCode'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap asks for only one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fp_btn_ensure, "field 'mBtnEnsure' and method 'onClick'");
    target.mBtnEnsure = finder.castView(view, R.id.fp_btn_ensure, "field 'mBtnEnsure'");
    // Confirm uses the same shared onClick as get-code, and the target tells the two apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared, and the listeners stay attached to the views.
    target.mEdPhone = null;
    target.mEdPassword = null;
    target.mEdPasswordEnsure = null;
    target.mEdCode = null;
    target.mBtnGetCode = null;
    target.mBtnEnsure = null;
  }
}
