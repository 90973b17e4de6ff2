/*
 * Connects PictureDetailActivity's view fields and click handling to its inflated layout. bind
 * looks up each id in the source through the finder, casts the view where the field is narrower
 * than View, and stores it in the target. Seven ids also get a debounced listener that forwards to
 * the target's single onClick, which picks the action from the view id. unbind clears the ten
 * fields that bind filled, so bind must run before those fields are read.
 */
package com.ellano.wallpaperfemale.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pritedex.base.widget.LabelViewGroup;
import com.pritedex.base.widget.PhotoViewPager;
import com.pritedex.base.widget.TouchLayout;
import com.ellano.wallpaperfemale.R;

public class PictureDetailActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.home.PictureDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout without one of these ids breaks at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.pd_touchLayout, "field 'mTouchLayout'");
    target.mTouchLayout = finder.<TouchLayout>castView(view, R.id.pd_touchLayout, "field 'mTouchLayout'");
    view = finder.findRequiredView(source, R.id.pa_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.<PhotoViewPager>castView(view, R.id.pa_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pd_title, "field 'mTitleTv'");
    target.mTitleTv = finder.<TextView>castView(view, R.id.pd_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.pd_bottom_action_layout, "field 'mBottomActionLayout'");
    // A field declared as plain View needs no cast, so the found view is stored as is.
    target.mBottomActionLayout = view;
    // This id both fills mPlay and gets a listener; the listener goes on the same view object that
    // the field holds.
    view = finder.findRequiredView(source, R.id.pd_play, "field 'mPlay' and method 'onClick'");
    target.mPlay = finder.<ImageView>castView(view, R.id.pd_play, "field 'mPlay'");
    // Every listener here calls the same onClick, so the activity tells the buttons apart by
    // v.getId(); the debouncing base drops further clicks that arrive in the same moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_play_text, "field 'mPlayText'");
    target.mPlayText = finder.<TextView>castView(view, R.id.pd_play_text, "field 'mPlayText'");
    view = finder.findRequiredView(source, R.id.pd_collect, "field 'mCollect' and method 'onClick'");
    target.mCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_tags_no_data, "field 'mTagsNoDataLayout'");
    target.mTagsNoDataLayout = view;
    view = finder.findRequiredView(source, R.id.pd_tags_list, "field 'mTagsListLayout'");
    target.mTagsListLayout = view;
    view = finder.findRequiredView(source, R.id.pd_tags_group, "field 'mTagsGroup'");
    target.mTagsGroup = finder.<LabelViewGroup>castView(view, R.id.pd_tags_group, "field 'mTagsGroup'");
    // Click-only ids are looked up just to attach a listener, and no field keeps them.
    view = finder.findRequiredView(source, R.id.pd_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_tags_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_tags_more_look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the old views; the click listeners
    // stay on the views themselves.
    target.mTouchLayout = null;
    target.mViewPager = null;
    target.mTitleTv = null;
    target.mBottomActionLayout = null;
    target.mPlay = null;
    target.mPlayText = null;
    target.mCollect = null;
    target.mTagsNoDataLayout = null;
    target.mTagsListLayout = null;
    target.mTagsGroup = null;
  }
}
