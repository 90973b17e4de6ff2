/*
 * Fills the mViewPager field of a HomeScrollModel from the view with id viewpager in the source,
 * and clears it on unbind.
 */
package com.ellano.wallpaperfemale.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ellano.wallpaperfemale.R;

public class HomeScrollModel$$ViewBinder<T extends HomeScrollModel> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails for a missing id instead of leaving the field null.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
  }
}
