/*
 * Fills the image and check fields of CollectListAdapter.ItemHolder from an inflated row by
 * looking up each id through the finder, and casts only the image; unbind sets both back to null.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ellano.wallpaperfemale.R;

// Generated code from Butter Knife. Do not modify!
public class CollectListAdapter$ItemHolder$$ViewBinder<T extends CollectListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_image, "field 'image'");
    target.image = finder.castView(view, R.id.ci_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.ci_check, "field 'check'");
    target.check = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.check = null;
  }
}
