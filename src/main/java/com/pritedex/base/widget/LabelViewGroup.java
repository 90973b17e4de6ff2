/*
 * Lays out its children left to right in rows, starting a new row when the next child would pass
 * the right padding edge. A kept list of views drives both passes. Each measure pass detaches
 * every child, attaches the listed views again with wrap-content size and walks them to find the
 * needed height. Layout then repeats the same walk against the width saved while measuring and
 * places each view. The list is filled from inflated children, replaced through setChildViewList
 * and dropped by removeAllViews. Gaps within a row and between rows come from two dimension
 * attributes, 16 pixels each by default.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pritedex.base.R;

import java.util.ArrayList;
import java.util.List;

public class LabelViewGroup extends ViewGroup {
    /**
     * Ordered views to show; when null, measuring attaches nothing and layout places nothing.
     */
    private List<View> childViews;

    private int spacing = 16;

    private int lineSpacing = 16;

    /**
     * Width from the last measure pass; layout wraps against it, not against the bounds it is
     * given.
     */
    private int width;

    /**
     * Reads no attributes, so both gaps stay at 16 pixels.
     */
    public LabelViewGroup(Context context) {
        super(context);
    }

    public LabelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LabelViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelViewGroup);
            // getDimension gives pixels; the cast drops the fraction, so 10.5 becomes 10.
            lineSpacing = (int) attributes.getDimension(R.styleable.LabelViewGroup_lineSpacing, lineSpacing);
            spacing = (int) attributes.getDimension(R.styleable.LabelViewGroup_spacing, spacing);
            attributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (childViews != null && childViews.size() > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            boolean newLine = true;
            int left = paddingLeft;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < childViews.size(); i++) {
                View view = childViews.get(i);
                if (i == 0) {
                    left = paddingLeft;
                    top = paddingTop;
                    newLine = false;
                } else {
                    // Example: width 300, right padding 10, left 250, spacing 16 and a 40 pixel
                    // view give 306 > 290, so a new row starts. A view wider than a row still gets
                    // placed at the left padding, unshrunk.
                    if (left + spacing + view.getMeasuredWidth() > width - paddingRight) {
                        newLine = true;
                    }
                    if (newLine) {
                        left = paddingLeft;
                        // The row step uses the tallest child of the row above.
                        top += rowHeight + lineSpacing;
                        rowHeight = 0;
                        newLine = false;
                    } else {
                        left += spacing;
                    }
                }

                rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                left = left + view.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        boolean newLine = true;
        int left = paddingLeft;
        int top = 0;
        int rowHeight = 0;

        int needHeight = 0;
        // Calls the base method so the override below does not drop the list being walked.
        super.removeAllViews();
        if (childViews != null) {
            for (int i = 0; i < childViews.size(); i++) {
                View view = childViews.get(i);
                if (view.getParent() != null) {
                    removeView(view);
                }
                addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    left = paddingLeft;
                    top = paddingTop;
                    newLine = false;
                } else {
                    // Uses the width of this measure pass.
                    if (left + spacing + view.getMeasuredWidth() > widthSize - paddingRight) {
                        newLine = true;
                    }
                    if (newLine) {
                        left = paddingLeft;
                        top += rowHeight + lineSpacing;
                        rowHeight = 0;
                        newLine = false;
                    } else {
                        left += spacing;
                    }
                }

                // Ends as the bottom of the lowest row.
                rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
                needHeight = top + rowHeight;
                left = left + view.getMeasuredWidth();
            }
        }
        // Example: top padding 8, rows 40 and 30 tall and line spacing 16 put the second row at
        // 64, so needHeight is 94, or 102 with a bottom padding of 8.
        needHeight += getPaddingBottom();
        width = widthSize;
        // Only an exact height spec wins; otherwise the needed height is used even when it passes
        // an at-most limit. Width always takes the spec size.
        setMeasuredDimension(width, (heightSpecMode == MeasureSpec.EXACTLY) ? heightSize : needHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children are appended after any entries already in the list.
        if (childViews == null) {
            childViews = new ArrayList<>();
        }
        for (int i = 0; i < getChildCount(); i++) {
            childViews.add(getChildAt(i));
        }
    }

    @Override
    public void removeAllViews() {
        // Also drops the list, so the next measure pass does not add the cleared views back.
        childViews = null;
        super.removeAllViews();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next measure pass. A null
     * or empty list requests no layout, so the current children stay until something else triggers
     * one.
     */
    public void setChildViewList(List<View> childViews) {
        this.childViews = childViews;
        if (this.childViews != null && this.childViews.size() > 0) {
            requestLayout();
        }
    }
}
