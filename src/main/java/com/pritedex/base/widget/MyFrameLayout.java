/*
 * Makes children whose height is MATCH_PARENT take the height of the tallest other child rather
 * than the parent's available height, then gives every child the layout's final measured height.
 * onMeasure does this by rewriting each child's LayoutParams.height across two FrameLayout measure
 * passes. It restores the saved values at the end, so each new pass starts from the heights set in
 * layout.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<View> matchParentViews = new ArrayList<>();
        int maxChildHeight = 0;
        // Saved before any change so the params can be put back after the two passes.
        int[] heights = new int[getChildCount()];
        for(int i = 0; i < getChildCount(); i ++){
            View child = getChildAt(i);
            heights[i] = child.getLayoutParams().height;
            // Each child is first measured under the parent's own specs to learn its natural
            // height; MATCH_PARENT children are left out of the maximum. Children of 40 and 70 px
            // plus one MATCH_PARENT child give 70.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if(child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT){
                matchParentViews.add(child);
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            maxChildHeight = Math.max(childHeight, maxChildHeight);
        }
        for(View child:matchParentViews){
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Replaces MATCH_PARENT in the params for this pass only; the end of the pass puts
            // it back.
            layoutParams.height = maxChildHeight;
            child.setLayoutParams(layoutParams);
        }
        // First pass: with wrap_content the layout's height now follows the tallest child that is
        // not MATCH_PARENT.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i = 0; i < getChildCount(); i ++){
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                // Every child is fixed to the height just measured, and the second pass makes all
                // children equally tall.
                layoutParams.height = getMeasuredHeight();
            child.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The params get their own heights back, so the next pass measures the content anew.
        for(int i = 0; i < getChildCount(); i ++){
            getChildAt(i).getLayoutParams().height = heights[i];
        }
    }
}
