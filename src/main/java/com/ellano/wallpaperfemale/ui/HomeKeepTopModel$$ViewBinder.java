/*
 * Connects a HomeKeepTopModel to its layout. bind looks up each of the three tab views by id in
 * source, stores it in the matching field, and routes its clicks to target.onClick through a
 * debouncing listener. unbind clears the three fields.
 */
package com.ellano.wallpaperfemale.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class HomeKeepTopModel$$ViewBinder<T extends HomeKeepTopModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent from
    // source, so each id must exist in the layout.
    view = finder.findRequiredView(source, R.id.fhh_tuijian, "field 'mTabTuiJian' and method 'onClick'");
    target.mTabTuiJian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_paihang, "field 'mTabPaiHang' and method 'onClick'");
    target.mTabPaiHang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_guanzhu, "field 'mTabGuanZhu' and method 'onClick'");
    target.mTabGuanZhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTabTuiJian = null;
    target.mTabPaiHang = null;
    target.mTabGuanZhu = null;
  }
}
