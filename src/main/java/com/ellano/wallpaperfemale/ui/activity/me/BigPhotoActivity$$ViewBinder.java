/*
 * Connects BigPhotoActivity's layout to its four fields. bind looks up each required view by id,
 * casts it into the target's field and gives the back icon a debouncing listener that calls the
 * no-argument target.onClick(). unbind clears all four fields.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class BigPhotoActivity$$ViewBinder<T extends BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The tapped view is not passed on because target.onClick takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'mLlToolbar'");
        target.mLlToolbar = finder.castView(view, R.id.ll_toolbar, "field 'mLlToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlToolbar = null;
    }
}
