/*
 * Connects AboutActivity's layout to its fields: bind looks up each required view by id, casts it
 * into the target's field and routes taps on the check-update view to target.onClick through a
 * debouncing listener. unbind clears both fields.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
        target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
        view = finder.findRequiredView(source, R.id.tv_check_update, "field 'mTvCheckUpdate' and method 'onClick'");
        target.mTvCheckUpdate = finder.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdate'");
        // DebouncingOnClickListener drops rapid repeat taps before forwarding, so one burst of
        // taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvVersion = null;
        target.mTvCheckUpdate = null;
    }
}
