/*
 * Connects MainActivity's tab bar: bind finds the view with id mt_tabGroup in the source, casts it
 * to the field's type and stores it in mTabGroup, and unbind sets the field back to null.
 */
package com.ellano.wallpaperfemale.ui.activity;

import butterknife.ButterKnife;

import com.pritedex.base.widget.RadioGroupLayout;
import com.ellano.wallpaperfemale.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabGroup = finder.castView(finder.findRequiredView(source, R.id.mt_tabGroup, "field 'mTabGroup'"), R.id.mt_tabGroup, "field 'mTabGroup'");
  }

  @Override
  public void unbind(T target) {
    target.mTabGroup = null;
  }
}
