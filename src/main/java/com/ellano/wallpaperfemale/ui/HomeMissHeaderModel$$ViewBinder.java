/*
 * Connects a HomeMissHeaderModel to its layout. bind fills the ad banner field, the indicator
 * group and seven image and text pairs. It then wires the seven tag containers and the fhh_gengduo
 * view to target.onTagClick through debouncing listeners. unbind nulls the fields but leaves those
 * listeners in place. Every lookup uses findRequiredView, so a layout lacking any of these ids
 * fails during bind rather than at a later point.
 */
package com.ellano.wallpaperfemale.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class HomeMissHeaderModel$$ViewBinder<T extends HomeMissHeaderModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, AdvertViewGroup here, and
    // fails with the id and field description if the view is of another class.
    target.mAdViewGroup = finder.castView(finder.findRequiredView(source, R.id.fhh_viewGroup, "field 'mAdViewGroup'"), R.id.fhh_viewGroup, "field 'mAdViewGroup'");
    target.mRadioGroup = finder.castView(finder.findRequiredView(source, R.id.fhh_radio_line, "field 'mRadioGroup'"), R.id.fhh_radio_line, "field 'mRadioGroup'");
    // Tag slots 1 to 7 each get an ImageView and a TextView; fillTags in HomeMissHeaderModel
    // writes slot n from likeList index n-1.
    target.mTag1Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag1_image, "field 'mTag1Image'"), R.id.fhh_tag1_image, "field 'mTag1Image'");
    target.mTag2Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag2_image, "field 'mTag2Image'"), R.id.fhh_tag2_image, "field 'mTag2Image'");
    target.mTag3Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag3_image, "field 'mTag3Image'"), R.id.fhh_tag3_image, "field 'mTag3Image'");
    target.mTag4Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag4_image, "field 'mTag4Image'"), R.id.fhh_tag4_image, "field 'mTag4Image'");
    target.mTag5Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag5_image, "field 'mTag5Image'"), R.id.fhh_tag5_image, "field 'mTag5Image'");
    target.mTag6Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag6_image, "field 'mTag6Image'"), R.id.fhh_tag6_image, "field 'mTag6Image'");
    target.mTag7Image = finder.castView(finder.findRequiredView(source, R.id.fhh_tag7_image, "field 'mTag7Image'"), R.id.fhh_tag7_image, "field 'mTag7Image'");
    // The text views follow the same slot numbering as the image views, and each statement stands
    // alone, so their order does not matter.
    target.mTag1Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag1_text, "field 'mTag1Text'"), R.id.fhh_tag1_text, "field 'mTag1Text'");
    target.mTag2Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag2_text, "field 'mTag2Text'"), R.id.fhh_tag2_text, "field 'mTag2Text'");
    target.mTag3Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag3_text, "field 'mTag3Text'"), R.id.fhh_tag3_text, "field 'mTag3Text'");
    target.mTag4Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag4_text, "field 'mTag4Text'"), R.id.fhh_tag4_text, "field 'mTag4Text'");
    target.mTag5Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag5_text, "field 'mTag5Text'"), R.id.fhh_tag5_text, "field 'mTag5Text'");
    target.mTag6Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag6_text, "field 'mTag6Text'"), R.id.fhh_tag6_text, "field 'mTag6Text'");
    target.mTag7Text = finder.castView(finder.findRequiredView(source, R.id.fhh_tag7_text, "field 'mTag7Text'"), R.id.fhh_tag7_text, "field 'mTag7Text'");
    // The clickable tag containers have ids of their own, separate from the image and text views,
    // so they are looked up separately and kept only in the local view variable, not in fields.
    view = finder.findRequiredView(source, R.id.fhh_tag1, "method 'onTagClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap calls onTagClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag2, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag3, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag4, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag5, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag6, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fhh_tag7, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
    // The eighth view, fhh_gengduo, shares onTagClick; that method tells it apart by id and posts
    // a tab switch instead of opening a list.
    view = finder.findRequiredView(source, R.id.fhh_gengduo, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTagClick(v);
      }
    });
  }

  /**
   * The listeners stay on the views and keep a reference to target. onTagClick reads likeList and
   * activity rather than these fields, so it still runs after unbind.
   */
  @Override public void unbind(T target) {
    target.mAdViewGroup = null;
    target.mRadioGroup = null;
    target.mTag1Image = null;
    target.mTag2Image = null;
    target.mTag3Image = null;
    target.mTag4Image = null;
    target.mTag5Image = null;
    target.mTag6Image = null;
    target.mTag7Image = null;
    target.mTag1Text = null;
    target.mTag2Text = null;
    target.mTag3Text = null;
    target.mTag4Text = null;
    target.mTag5Text = null;
    target.mTag6Text = null;
    target.mTag7Text = null;
  }
}
