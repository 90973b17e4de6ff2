/*
 * Wires the profile screen's views to a UserDataActivity. bind looks up four display views and
 * stores them in the target's fields. It then attaches a click listener to six row and button
 * views, and each listener forwards to the target's single onClick, which tells them apart by view
 * id. unbind clears only the four stored fields and leaves the listeners attached to their views.
 * The target's fields stay unset until bind has run.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellano.wallpaperfemale.R;

public class UserDataActivity$$ViewBinder<T extends UserDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup uses findRequiredView, so a missing id stops binding and the quoted field or
        // method name appears in the failure. castView then converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.ud_userIcon, "field 'mUserIcon'");
        target.mUserIcon = finder.castView(view, R.id.ud_userIcon, "field 'mUserIcon'");
        view = finder.findRequiredView(source, R.id.ud_userName, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.ud_userName, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.ud_userSex, "field 'mUserSex'");
        target.mUserSex = finder.castView(view, R.id.ud_userSex, "field 'mUserSex'");
        view = finder.findRequiredView(source, R.id.ud_userAge, "field 'mUserAge'");
        target.mUserAge = finder.castView(view, R.id.ud_userAge, "field 'mUserAge'");
        view = finder.findRequiredView(source, R.id.ud_logoff, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap cannot open two dialogs or start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The icon row's id is not ud_userIcon. The image view itself is stored in a field but
        // gets no listener.
        view = finder.findRequiredView(source, R.id.ud_userIcon_line, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ud_userName_line, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ud_userSex_line, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ud_userAge_line, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ud_bind_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the view fields are reset here. The click listeners set in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserSex = null;
        target.mUserAge = null;
    }
}
