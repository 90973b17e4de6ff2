/*
 * Wires BindPhoneActivity's views to its fields: bind looks up the phone and code fields and the
 * get-code and confirm buttons in source by id, stores them on target, and sends clicks on both
 * buttons to target.onClick; unbind clears the four references. bind must run before the activity
 * reads any of these fields.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class BindPhoneActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.launch.BindPhoneActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // the type, so a wrong layout fails here rather than at first use.
    target.mEdPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.bp_ed_phone, "field 'mEdPhone'"), R.id.bp_ed_phone, "field 'mEdPhone'"));
    target.mEdCode = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.bp_ed_code, "field 'mEdCode'"), R.id.bp_ed_code, "field 'mEdCode'"));
    View view = (View)finder.findRequiredView(source, R.id.bp_btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = ((TextView)finder.castView(view, R.id.bp_btn_get_code, "field 'mBtnGetCode'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // mBtnEnsure is declared as a plain View, so no cast is needed here.
    target.mBtnEnsure = ((View)finder.findRequiredView(source, R.id.bp_btn_ensure, "field 'mBtnEnsure' and method 'onClick'"));
    target.mBtnEnsure.setOnClickListener(new DebouncingOnClickListener()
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
