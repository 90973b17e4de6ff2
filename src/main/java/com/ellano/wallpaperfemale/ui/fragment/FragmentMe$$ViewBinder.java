/*
 * ButterKnife view binder for FragmentMe. bind looks up each view by id in the source, stores it
 * in the matching field and, for clickable items, attaches a debouncing listener that forwards to
 * onNeedLoginClick or onClick. unbind nulls the stored fields again.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener.
    View view;
    // findRequiredView fails when the id is absent, and the description string names both the
    // field and the method so the error shows what could not be bound.
    view = finder.findRequiredView(source, R.id.me_collect, "field 'mCollect' and method 'onNeedLoginClick'");
    target.mCollect = finder.castView(view, R.id.me_collect, "field 'mCollect'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so doClick
    // runs once for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_follow, "field 'mFollow' and method 'onNeedLoginClick'");
    target.mFollow = finder.castView(view, R.id.me_follow, "field 'mFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_download, "field 'mDownload' and method 'onNeedLoginClick'");
    target.mDownload = finder.castView(view, R.id.me_download, "field 'mDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    // mLabelCache and mUserName are only looked up and cast; they get no listener.
    target.mLabelCache = finder.castView(finder.findRequiredView(source, R.id.me_cache_num_text, "field 'mLabelCache'"), R.id.me_cache_num_text, "field 'mLabelCache'");
    view = finder.findRequiredView(source, R.id.me_clean, "field 'mCleanCache' and method 'onClick'");
    target.mCleanCache = finder.castView(view, R.id.me_clean, "field 'mCleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_about, "field 'mAbout' and method 'onClick'");
    target.mAbout = finder.castView(view, R.id.me_about, "field 'mAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_userIcon, "field 'mUserIcon' and method 'onNeedLoginClick'");
    target.mUserIcon = finder.castView(view, R.id.me_userIcon, "field 'mUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    target.mUserName = finder.castView(finder.findRequiredView(source, R.id.me_userName, "field 'mUserName'"), R.id.me_userName, "field 'mUserName'");
    // mTitleLayout is declared as a plain View, so it is stored without castView.
    target.mTitleLayout = finder.findRequiredView(source, R.id.me_title_layout, "field 'mTitleLayout'");
    // me_setting and me_message have listeners but no fields, so nothing for them is cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.me_setting, "method 'onNeedLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_message, "method 'onNeedLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNeedLoginClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the nine fields are cleared; listeners set on the views in bind stay attached.
    target.mCollect = null;
    target.mFollow = null;
    target.mDownload = null;
    target.mLabelCache = null;
    target.mCleanCache = null;
    target.mAbout = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mTitleLayout = null;
  }
}
