/*
 * Lets the user drag an Activity's content to the right to close it. attachToActivity moves the
 * window decor's first child into this layout and puts this layout into the decor. Because that
 * child's parent is then this layout, contentParent is this view, and scrolling it shifts
 * everything inside. onInterceptTouchEvent takes a mostly horizontal rightward drag unless a view
 * under the finger keeps it, and onTouchEvent scrolls while dragging. On release, a Scroller run
 * from computeScroll either slides the content off and finishes the activity or brings it back.
 * attachToActivity must run before touches arrive, since contentParent and activity stay null
 * until then.
 */
package com.pritedex.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.pritedex.base.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 侧滑关闭Activity控件
 */
public class SlideLayout extends FrameLayout {
    private static final String TAG = SlideLayout.class.getSimpleName();
    private Activity activity;
    private View contentParent;
    private Drawable shadowDrawable;
    private Scroller scroller;
    private int touchSlop;
    private int viewWidth;
    /**
     * These are raw screen coordinates from the current gesture. downX and downY mark where it
     * began, and lastX holds the previous move so each move can compute its own delta.
     */
    private int downX, downY, lastX;
    /**
     * isDragging latches once a move passes the slop test. shouldFinish tells computeScroll
     * whether the running scroll ends in finish().
     */
    private boolean isDragging, shouldFinish;
    /**
     * Refilled by collectViews on each layout whose bounds changed, and checked on every
     * intercepted event.
     */
    private List<View> scrollableViews = new LinkedList<>();
    private boolean canScroll = true;

    public SlideLayout(Context context) {
        super(context);
        init(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }


    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id, falling back to 0 when the theme has
        // none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{ android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // An id of 0 here removes the child's background.
        decorChild.setBackgroundResource(background);
        // The child must leave the decor before addView, because a view that already has a parent
        // cannot be added to another.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);

        decor.addView(this);
    }

    private void setContentView(View view) {
        contentParent = (View) view.getParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!canScroll)
            return super.onInterceptTouchEvent(ev);

        // Views under the finger get the first claim. A ViewPager past page 0, or a
        // HorizontalScrollView scrolled right, keeps the gesture. TextView and ImageView never
        // keep it. Any other view keeps it when it is clickable or long-clickable; its own
        // onTouchEvent is left to the normal dispatch, so it runs once per event.
        List<View> list = getViewsUnder(scrollableViews, ev);
        boolean consumed = false;
        if (list != null && list.size() > 0) {
            for (View v : list) {
                if (v instanceof ViewPager) {
                    if (((ViewPager) v).getCurrentItem() != 0) {
                        consumed = true;
                        break;
                    }
                } else if (v instanceof HorizontalScrollView) {
                    if (((HorizontalScrollView) v).getScrollX() > 0) {
                        consumed = true;
                        break;
                    }
                } else if (v instanceof TextView) {
                    consumed = false;
                } else if (v instanceof ImageView) {
                    consumed = false;
                } else if (v.isClickable() || v.isLongClickable()) {
                    consumed = true;
                    break;
                }
            }

            if (consumed) {
                return super.onInterceptTouchEvent(ev);
            }
        }

        // Reached only when no view under the finger keeps the gesture. Only a move more than
        // touchSlop to the right, with vertical drift under touchSlop, returns true, so leftward
        // or vertical gestures still reach the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX starts at the down point, so the first scrolled move covers the full
                // distance from where the finger went down.
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX() - downX;
                int moveY = (int) ev.getRawY() - downY;
                if (moveX > touchSlop && Math.abs(moveY) < touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!canScroll)
            return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                // A finger moving right gives a negative offset, so scrollBy drives scrollX
                // negative and the content shifts right. Example: lastX 300 and nowX 320 give
                // offsetX -20.
                int offsetX = lastX - nowX;
                lastX = nowX;
                int moveX = (int) event.getRawX() - downX;
                int moveY = (int) event.getRawY() - downY;
                if (moveX > touchSlop && Math.abs(moveY) < touchSlop) {
                    isDragging = true;
                }
                // Once dragging, the content follows the finger in both directions, but only while
                // the finger is not left of the down point.
                if (moveX >= 0 && isDragging) {
                    contentParent.scrollBy(offsetX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Closes when dragged past a third of the width. Example: viewWidth 1080 gives a
                // threshold of -360, so a release at scrollX -400 closes and a release at -200
                // scrolls back.
                if (contentParent.getScrollX() <= -viewWidth / 3) {
                    shouldFinish = true;
                    scrollToClose();
                } else {
                    scrollBack();
                    shouldFinish = false;
                }
                break;
        }
        // Returning true keeps this layout as the target for the rest of the gesture.
        return true;
    }

    /**
     * 收集可滚动的控件遍历控件
     */
    private void collectViews(List<View> views, ViewGroup root) {
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);

            // ViewPagers are kept but not searched inside, and HorizontalScrollViews are kept and
            // searched. Other groups, ScrollView included, are only searched, and every leaf view
            // is kept.
            if (child instanceof ViewPager) { //ViewPager
                views.add(child);
            } else if (child instanceof ViewGroup) { //ViewGroup
                if (child instanceof HorizontalScrollView) {
                    views.add(child);
                    collectViews(views, (ViewGroup) child);
                } else if (child instanceof ScrollView) {
                    collectViews(views, (ViewGroup) child);
                } else {
                    collectViews(views, (ViewGroup) child);
                }
            } else { //View
                views.add(child);
            }
        }
    }

    private List<View> getViewsUnder(List<View> views, MotionEvent event) {
        // Returns null for an empty list, which the caller checks for.
        if (views == null || views.size() == 0) {
            return null;
        }

        List<View> touchingViews = new ArrayList<>();
        Rect rect = new Rect();
        for (View v : views) {
            v.getGlobalVisibleRect(rect);

            // Compares each view's global visible rectangle with the raw touch point.
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                touchingViews.add(v);
            }
        }

        return touchingViews;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The width and the view list refresh only when bounds change, so views added later
        // without a change in bounds are not in the list.
        if (changed) {
            viewWidth = getWidth();
            scrollableViews.clear();
            collectViews(scrollableViews, this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //绘制左侧阴影
        if (shadowDrawable != null && contentParent != null) {
            // The shadow is placed one intrinsic width to the left of contentParent's left edge
            // and spans its full height.
            int left = contentParent.getLeft() - shadowDrawable.getIntrinsicWidth();
            int right = left + shadowDrawable.getIntrinsicWidth();
            int top = contentParent.getTop();
            int bottom = contentParent.getBottom();

            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(canvas);
        }
    }

    private void scrollToClose() {
        // Scrolls to one pixel short of a full width, at one millisecond per pixel. Example:
        // viewWidth 1080 and scrollX -400 give moveX 680, so dx -679 ends at -1079 after 680 ms.
        int moveX = viewWidth + contentParent.getScrollX();
        scroller.startScroll(contentParent.getScrollX(), 0, -moveX + 1, 0, Math.abs(moveX));
        postInvalidate();
    }

    private void scrollBack() {
        // Returns scrollX to 0 at one millisecond per pixel. Starting from -200, that is dx 200
        // over 200 ms.
        int moveX = contentParent.getScrollX();
        scroller.startScroll(contentParent.getScrollX(), 0, -moveX, 0, Math.abs(moveX));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false only after the step where the scroll is done. The
        // isFinished check therefore fires on that final step, once the position has reached its
        // end.
        if (scroller.computeScrollOffset()) {
            contentParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished() && shouldFinish) {
                activity.finish();
            }
        }
    }


    public void setIsCanScroll(boolean canScroll)
    {
        // false hands both touch methods straight to FrameLayout.
        this.canScroll=canScroll;
    }

}
