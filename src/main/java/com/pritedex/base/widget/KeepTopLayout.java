/*
 * Lays out three chosen children of a frame layout so that one part scrolls away while another
 * stays pinned below it. After the normal frame layout pass, the children at the configured
 * indexes are looked up and placed again. The disappearing view goes at the top, shifted by the
 * stored offset, with the kept view stacked right under it. The scrolling view is fixed behind
 * them at the parent's height. setScrollY clamps the offset between minus the disappearing view's
 * height and zero, repeats that placement and reports the clamped value to the listener.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pritedex.base.R;
import com.pritedex.base.listener.ScrollYListener;
import com.pritedex.base.util.LogUtil;

public class KeepTopLayout extends FrameLayout {

    private View missView;
    private View topView;
    private View scrollView;
    /**
     * Child indexes default to scrolling view 0, disappearing view 1 and kept view 2; XML
     * attributes can change them.
     */
    private int missIndex = 1;
    private int topIndex = 2;
    private int scrollIndex = 0;
    private ScrollYListener scrollYListener;
    /**
     * Vertical shift applied to the disappearing and kept views, never positive after setScrollY.
     */
    private int scrollOffset;
    private int topLimit;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean atTop;

    public KeepTopLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public KeepTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public KeepTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.KeepTopLayout);
            missIndex = attributes.getInt(R.styleable.KeepTopLayout_miss_index, missIndex);
            topIndex = attributes.getInt(R.styleable.KeepTopLayout_top_index, topIndex);
            scrollIndex = attributes.getInt(R.styleable.KeepTopLayout_scroll_index, scrollIndex);
            attributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The edges kept for the children are this layout's own, not those relative to the parent.
        left = 0;
        top = 0;
        right = r - l;
        bottom = b - t;

        // Children are placed again only when every configured index exists; otherwise the
        // positions from the frame layout pass stay.
        if (((getChildCount() - 1) >= missIndex) && ((getChildCount() - 1) >= topIndex) && ((getChildCount() - 1) >= scrollIndex)) {
            missView = getChildAt(missIndex);
            topView = getChildAt(topIndex);
            scrollView = getChildAt(scrollIndex);
            layoutViews();
        }
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setOnScrollYListen(ScrollYListener listener) {
        scrollYListener = listener;
    }

    /**
     * 消失部分高度
     *
     * @return 消失部分高度
     */
    public int getMissHeight() {
        return (missView == null) ? 0 : missView.getMeasuredHeight();
    }

    /**
     * 自己控制的Y滚动距离
     *
     * @return 滚动距离
     */
    public int getMyScrollY() {
        return scrollOffset;
    }

    @Override
    public void setScrollY(int value) {
        if (scrollOffset != value) {
            // Example: with a 120 pixel disappearing view, -200 becomes -120 and 30 becomes 0.
            if (value > 0) value = 0;
            if (value < -getMissHeight()) value = -getMissHeight();

            atTop = value == 0;

            LogUtil.log("setScrollY:" + value);

            scrollOffset = value;
            layoutViews();
            if (scrollYListener != null) scrollYListener.onScrollY(value);
        }
    }

    private void layoutViews() {
        // Example: offset -50 and a 120 pixel disappearing view place it from -50 to 70, and the
        // kept view starts at 70.
        int top = this.top + scrollOffset;
        int missBottom = 0;
        if (missView != null) {
            missBottom = top + missView.getHeight();
            missView.layout(left, top, right, missBottom);
            top = missBottom;
        }

        if (topView != null) {
            int bottom = missBottom + topView.getMeasuredHeight();
            if (topLimit > 0 && top < topLimit) {
                bottom = bottom + (topLimit - top);
            }
            topView.layout(left, top, right, bottom);
        }

        if (scrollView != null) {
            // The scrolling view ignores the offset and takes the parent's measured height, so the
            // parent must be a View.
            int bottom = this.top + ((View) (getParent())).getMeasuredHeight();
            scrollView.layout(left, this.top, right, bottom);
        }
    }
}
