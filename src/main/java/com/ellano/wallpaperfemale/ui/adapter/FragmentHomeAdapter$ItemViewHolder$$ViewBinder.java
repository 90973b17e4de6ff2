/*
 * Fills the imageView and picNumText fields of FragmentHomeAdapter.ItemViewHolder from the
 * fhi_image and fhi_pic_num_text views of an inflated row, casting each to its field's type, and
 * unbind sets both back to null. The quoted strings only name the field when a lookup fails.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.wallpaperfemale.R;

// Generated code from Butter Knife. Do not modify!
public class FragmentHomeAdapter$ItemViewHolder$$ViewBinder<T extends FragmentHomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fhi_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.fhi_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.fhi_pic_num_text, "field 'picNumText'");
    target.picNumText = finder.castView(view, R.id.fhi_pic_num_text, "field 'picNumText'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.picNumText = null;
  }
}
