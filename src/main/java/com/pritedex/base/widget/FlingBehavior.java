/*
 * Keeps an app bar directly above a RecyclerView sibling and reshapes nested flings before the
 * base app bar behavior handles them. Each nested pre-scroll records the sign of its dy. The fling
 * that follows uses that record to set the velocity sign and, for negative flings, the consumed
 * flag.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pritedex.base.util.LogUtil;

public final class FlingBehavior extends AppBarLayout.Behavior {

    // true when the last nested pre-scroll moved downwards (dy > 0)
    private boolean lastScrollDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target) {
        return target instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target) {
        // Example: a list at Y 300 and a 200 pixel bar put the bar at Y 100, so its bottom meets
        // the list top.
        appBarLayout.setY(target.getY() - appBarLayout.getHeight());
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
        lastScrollDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY, boolean consumed) {
        // Makes the velocity sign match the last dy: a fling of 1200 after a pre-scroll with dy of
        // 0 or less becomes -1200; zero stays.
        if ((velocityY > 0 && !lastScrollDown) || (velocityY < 0 && lastScrollDown)) {
            velocityY = velocityY * -1;
        }
        LogUtil.log("target:" + target);
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View child = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(child);
            // The fling is passed on as consumed only past adapter position 3: a first laid-out
            // child at position 5 gives true, at position 2 false.
            consumed = childAdapterPosition > 3;
            LogUtil.log("childAdapterPosition:" + childAdapterPosition);
        }
        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
    }
}
