/*
 * Butter Knife binder for a like-list row: it finds the image, text and follow views by id and
 * casts them into the matching ItemViewHolder fields, then clears those fields on unbind.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellano.wallpaperfemale.R;

public class FragmentLikeAdapter$ItemViewHolder$$ViewBinder<T extends FragmentLikeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and names the field in its message.
    view = finder.findRequiredView(source, R.id.fli_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.fli_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.fli_text, "field 'text'");
    target.text = finder.castView(view, R.id.fli_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.fli_attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.fli_attention, "field 'attention'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the row views.
    target.imageView = null;
    target.text = null;
    target.attention = null;
  }
}
