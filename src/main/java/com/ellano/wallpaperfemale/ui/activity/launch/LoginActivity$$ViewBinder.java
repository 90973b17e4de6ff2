/*
 * Attaches one click listener to each of the four login entry views, and each listener passes the
 * click to target.onClick. No view is stored in a field, so unbind has nothing to clear.
 */
package com.ellano.wallpaperfemale.ui.activity.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class LoginActivity$$ViewBinder<T extends com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names only the method because this view feeds the click handler and no
    // field.
    view = finder.findRequiredView(source, R.id.login_phone, "method 'onClick'");
    // The debouncing listener drops quick repeat taps, which limits duplicate auth requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.login_sina, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * This is empty because bind assigns no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
