/*
 * Wires CheckOldPhoneActivity's views: bind finds the phone and code fields and both buttons in
 * source by id, casts each to its field type, assigns them to target and routes clicks on both
 * buttons to target.onClick; unbind clears the four fields. The ids are those of the shared
 * bind-phone layout.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class CheckOldPhoneActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.launch.CheckOldPhoneActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mEdPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.bp_ed_phone, "field 'mEdPhone'"), R.id.bp_ed_phone, "field 'mEdPhone'"));
    target.mEdCode = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.bp_ed_code, "field 'mEdCode'"), R.id.bp_ed_code, "field 'mEdCode'"));
    View view = (View)finder.findRequiredView(source, R.id.bp_btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = ((TextView)finder.castView(view, R.id.bp_btn_get_code, "field 'mBtnGetCode'"));
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // The view variable is reused for the confirm button; here mBtnEnsure is a TextView, so
    // castView checks that type and a mismatched layout fails during bind.
    view = (View)finder.findRequiredView(source, R.id.bp_btn_ensure, "field 'mBtnEnsure' and method 'onClick'");
    target.mBtnEnsure = ((TextView)finder.castView(view, R.id.bp_btn_ensure, "field 'mBtnEnsure'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }
  
  public void unbind(T target)
  {
    target.mEdPhone = null;
    target.mEdCode = null;
    target.mBtnGetCode = null;
    target.mBtnEnsure = null;
  }
}
