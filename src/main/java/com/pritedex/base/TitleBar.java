package com.pritedex.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 默认标题栏{@link R.layout#base_title}的操作对象：左侧返回按钮、居中标题、右侧文字按钮
 * <p>
 * 左侧按钮在设置图标后显示，默认关闭所在的Activity
 */
public class TitleBar {
    private final Activity activity;
    /**
     * 标题栏根视图，{@link #setTitleLayout(int)}之后为新布局的根视图
     */
    private View titleView;
    private TextView leftButton;
    private TextView titleText;
    private TextView rightText;

    public TitleBar(final Activity activity, View titleView) {
        this.activity = activity;
        this.titleView = titleView;
        // A view without these ids makes findViewById return null, and setOnClickListener below
        // then throws.
        leftButton = (TextView) titleView.findViewById(R.id.base_title_left);
        titleText = (TextView) titleView.findViewById(R.id.base_title_text);
        rightText = (TextView) titleView.findViewById(R.id.base_title_right);
        // TitleBar offers no way to replace this listener, so the left button always finishes the
        // activity.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the left button, with the icon drawn at its left.
     */
    public void setLeftIcon(int drawableRes) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * @param text 右侧文字，为null时隐藏右侧按钮
     */
    public void setRightText(String text) {
        if (text == null) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Puts the given layout in place of the current title view, at the same index of the same
     * parent and with the same layout params (so a height set by the base stays).
     */
    public void setTitleLayout(int layoutRes) {
        // The title view must already have a parent; without one getParent() is null and
        // indexOfChild throws.
        ViewGroup parent = (ViewGroup) titleView.getParent();
        int index = parent.indexOfChild(titleView);
        View newTitleView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        parent.removeViewAt(index);
        parent.addView(newTitleView, index, titleView.getLayoutParams());
        // leftButton, titleText and rightText still point to the old, removed view; they are not
        // looked up in the new layout.
        titleView = newTitleView;
    }

    public View getTitleLayout() {
        return titleView;
    }
}
