package com.pritedex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pritedex.base.R;

/**
 * 对话框基类：持有一个{@link Dialog}，内容为{@link #getLayoutId()}
 * <p>
 * 使用前须先调用{@link #initDialog(int, int, int, int)}创建对话框
 */
public abstract class BaseDialog {
    private final Activity activity;
    private Dialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog: inflates {@link #getLayoutId()}, hands the root to {@link #initView(View)},
     * then sets the window size, gravity and animation style (0 means none).
     */
    public Dialog initDialog(int width, int height, int gravity, int animStyle) {
        // Each call builds a new Dialog and replaces the field; a previous dialog is not
        // dismissed.
        dialog = new Dialog(activity, R.style.Dialog);
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        dialog.setContentView(rootView);
        // Runs after setContentView, so the subclass's views already sit inside the dialog.
        initView(rootView);
        Window window = dialog.getWindow();
        // Width and height take pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        window.setLayout(width, height);
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        return dialog;
    }

    protected abstract void initView(View rootView);

    public abstract int getLayoutId();

    public Context getContext() {
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // dialog is null until initDialog has run, so show and dismiss throw before then.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
