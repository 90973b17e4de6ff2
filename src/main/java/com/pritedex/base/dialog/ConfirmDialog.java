/*
 * Turns BaseDialog into a message plus two buttons. create() builds the dialog, and through
 * initDialog it triggers initView, which caches the message and button views. The setters write
 * into those cached views and return this for chaining, so they work only after create(); before
 * it the view fields are null. A click on either button hands the dialog and its root view to that
 * button's listener, which decides whether to dismiss.
 */
package com.pritedex.base.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritedex.base.R;
import com.pritedex.base.listener.OnDialogClickListener;

/**
 * 提示信息加左右两个按钮的确认对话框，先{@link #create()}再设置内容
 */
public class ConfirmDialog extends BaseDialog {
    private View rootView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    /**
     * Centered, four fifths of the screen width.
     */
    public ConfirmDialog create() {
        // The width is integer math on the screen pixels, e.g. 1080 * 4 / 5 = 864. Multiplying
        // before dividing keeps precision until the final truncation.
        initDialog(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        return this;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        messageView = (TextView) rootView.findViewById(R.id.dialog_confirm_message);
        leftButton = (TextView) rootView.findViewById(R.id.dialog_confirm_left);
        rightButton = (TextView) rootView.findViewById(R.id.dialog_confirm_right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, OnDialogClickListener listener) {
        setButton(leftButton, text, listener);
        return this;
    }

    public ConfirmDialog setRightButton(String text, OnDialogClickListener listener) {
        setButton(rightButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final OnDialogClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ConfirmDialog.this, rootView);
            }
        });
    }
}
