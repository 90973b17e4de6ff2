/*
 * Fills the four view fields of AttentionListAdapter.ItemHolder from an inflated row, and unbind
 * sets them back to null. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it, and the quoted string names the field if a lookup fails.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.wallpaperfemale.R;

// Generated code from Butter Knife. Do not modify!
public class AttentionListAdapter$ItemHolder$$ViewBinder<T extends AttentionListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fli_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.fli_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.fli_text, "field 'text'");
    target.text = finder.castView(view, R.id.fli_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.fli_attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.fli_attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.fli_check, "field 'check'");
    // check is declared as a plain View, so the found view is stored without a cast.
    target.check = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.text = null;
    target.attention = null;
    target.check = null;
  }
}
