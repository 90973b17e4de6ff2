/*
 * Slides one chosen child of this FrameLayout in from an edge as a finger drags along one axis,
 * then animates it to fully shown or fully hidden when the finger lifts. The child index and edge
 * come from XML attributes. onLayout records the layout's size and the child's measured size, then
 * places the child at the current offset. onInterceptTouchEvent takes over gestures that move
 * mostly along the configured axis, and onTouchEvent turns each move into an offset clamped to the
 * child's size. handleRelease then picks open or close, and animateOffset plays that out by
 * rewriting the same offset fields.
 */
package com.pritedex.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pritedex.base.R;

/**
 * A container for views. Views can be show or hide.
 *
 */
public class TouchLayout extends FrameLayout {
    /**
     * Raw screen coordinates of the last move used as a reference; once dragging starts, each
     * move's delta is measured from here.
     */
    private float lastX, lastY;
    /**
     * Raw coordinates of ACTION_DOWN; handleRelease measures the whole gesture from these.
     */
    private float downX, downY;
    private int touchSlop;
    /**
     * Vertical shift of the child in pixels: 0 is hidden for both vertical directions,
     * -contentHeight is fully shown for up and +contentHeight for down.
     */
    private int verticalOffset;

    private boolean opened;
    private boolean enabled = true;
    /**
     * Which child slides; if the layout has no child at this index, contentView stays unset and
     * both touch methods defer to FrameLayout.
     */
    private int childIndex = 0;


    private ValueAnimator animator;
    /**
     * Holds one of the DIRECTION_ constants; every placement, clamp and animation branches on it.
     */
    private int direction = DIRECTION_TO_UP;
    private View contentView;
    private int contentWidth, contentHeight;
    private boolean directionLocked;
    private boolean dragging;
    /**
     * This layout's own edges in its own coordinates, refreshed on each layout pass; left and top
     * are always 0.
     */
    int layoutLeft, layoutTop, layoutRight, layoutBottom;
    /**
     * Horizontal counterpart of verticalOffset: 0 is hidden, +contentWidth fully shown for
     * DIRECTION_TO_LEFT and -contentWidth for DIRECTION_TO_RIGHT.
     */
    private int horizontalOffset;

    public TouchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Being clickable lets FrameLayout's own onTouchEvent consume the gesture when sliding is
        // disabled or no child is set.
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchLayout);
            // Each value keeps the field's default when its attribute is absent; jj_style is
            // compared directly against the DIRECTION_ constants.
            childIndex = a.getInt(R.styleable.TouchLayout_jj_index, childIndex);
            direction = a.getInt(R.styleable.TouchLayout_jj_style, direction);
            a.recycle();
        }
    }

    private static final int DIRECTION_TO_LEFT = 0;
    private static final int DIRECTION_TO_RIGHT = 2;
    private static final int DIRECTION_TO_UP = 3;
    private static final int DIRECTION_TO_DOWN = 1;

    /**
     * When off, both touch methods defer to FrameLayout; an animation already running still
     * finishes.
     */
    public void setEnable(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || contentView == null) {
            return super.onInterceptTouchEvent(event);
        }
        // The layout intercepts only when motion passes touchSlop along the sliding axis while
        // staying within it across, so child views keep taps and cross-axis scrolls.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == DIRECTION_TO_DOWN || direction == DIRECTION_TO_UP) {
                    // lastY is not advanced on moves here, so distance counts from the down point:
                    // with touchSlop 8 on a vertical layout, 20 down and 3 across returns true.
                    if (Math.abs((int) event.getRawY() - lastY) > touchSlop
                            && Math.abs((int) event.getRawX() -lastX) < touchSlop) {
                        return true;
                    }
                } else {
                    if (Math.abs((int) event.getRawX() - lastX) > touchSlop
                            && Math.abs((int) event.getRawY() - lastY) < touchSlop) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || contentView == null) {
            return super.onTouchEvent(event);
        }

        // ACTION_DOWN reaches here only when no child consumed it; after an intercept, the down
        // values stored by onInterceptTouchEvent are the ones used.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getRawX();
                lastY = downY = event.getRawY();
                directionLocked = false;
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();
                float currentX = event.getRawX();
                float offY = currentY - lastY;
                float offX = currentX - lastX;

                //校验方向，取得主要滑动方向
                if (!directionLocked) {
                    if (direction == DIRECTION_TO_DOWN || direction == DIRECTION_TO_UP) {
                        if (Math.abs(offY) > Math.abs(offX)) {
                            dragging = true;
                        }
                    } else {
                        if (Math.abs(offX) > Math.abs(offY)) {
                            dragging = true;
                        }
                    }
                }

                //方法锁定后进行滑动处理
                if (dragging) {
                    // Advancing the reference only while dragging makes each later offY a
                    // per-event delta.
                    lastX = currentX;
                    lastY = currentY;

                    if (direction == DIRECTION_TO_DOWN || direction == DIRECTION_TO_UP) {
                        if (Math.abs(offY) > Math.abs(offX)) {
                            // The compound assignment truncates to int toward zero, so a delta of
                            // 2.7 adds 2 and -2.7 adds -2.
                            verticalOffset += offY;
                            if (direction == DIRECTION_TO_UP) {
                                // Clamps to [-contentHeight, 0]: with contentHeight 150, -170
                                // becomes -150 and +5 becomes 0.
                                if (verticalOffset <= 0) {
                                    verticalOffset = Math.max(verticalOffset, -contentHeight);
                                } else {
                                    verticalOffset = 0;
                                }
                                // The child's top sits at the bottom edge shifted up by the
                                // offset; at -150 in a 400-high layout it spans 250 to 400.
                                contentView.layout(0, verticalOffset + layoutBottom, contentWidth, verticalOffset + layoutBottom + contentHeight);
                            } else if (direction == DIRECTION_TO_DOWN) {
                                if (verticalOffset >= 0) {
                                    verticalOffset = Math.min(verticalOffset, contentHeight);
                                } else {
                                    verticalOffset = 0;
                                }
                                // Mirror of the up case: the child starts fully above the top
                                // edge, and at offset contentHeight it spans 0 to contentHeight.
                                contentView.layout(0, verticalOffset + layoutTop - contentHeight, contentWidth, verticalOffset + layoutTop);
                            }
                        }
                    } else {
                        if (Math.abs(offX) > Math.abs(offY)) {
                            horizontalOffset += offX;
                            if (direction == DIRECTION_TO_LEFT) {
                                if (horizontalOffset > 0) {
                                    // Clamps to [0, contentWidth]; the child enters from the left
                                    // edge as the offset grows.
                                    horizontalOffset = Math.min(horizontalOffset, contentWidth);
                                } else {
                                    horizontalOffset = 0;
                                }
                                contentView.layout(horizontalOffset + layoutLeft - contentWidth, 0, horizontalOffset + layoutLeft, contentHeight);
                            } else if (direction == DIRECTION_TO_RIGHT) {
                                if (horizontalOffset < 0) {
                                    // Clamps to [-contentWidth, 0]; the child enters from the
                                    // right edge as the offset goes negative.
                                    horizontalOffset = Math.max(horizontalOffset, -contentWidth);
                                } else {
                                    horizontalOffset = 0;
                                }
                                contentView.layout(horizontalOffset + layoutRight, 0, horizontalOffset + layoutRight + contentWidth, contentHeight);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    handleRelease(event);
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming here even when a move never becomes
        // a drag.
        return true;
    }

    /**
     * Decides from the total displacement since the down, not the last delta, and only when the
     * configured axis dominates; otherwise the child stays where the drag left it. Example: on an
     * up layout, 80 up and 10 across gives offY -80, which opens; 80 down closes.
     */
    private void handleRelease(MotionEvent event) {
        float upY = event.getRawY();
        float upX = event.getRawX();
        float offY = upY - downY;
        float offX = upX - downX;
        //垂直方向
        if (direction == DIRECTION_TO_DOWN || direction == DIRECTION_TO_UP) {
            if (Math.abs(offY) > Math.abs(offX)) {
                if (offY > 0) {
                    if (direction == DIRECTION_TO_UP) {
                        close();
                    } else {
                        open();
                    }
                } else {
                    if (direction == DIRECTION_TO_UP) {
                        open();
                    } else {
                        close();
                    }
                }
            }
        }
        //水平方向
        else {
            if (Math.abs(offX) > Math.abs(offY)) {
                if (offX > 0) {
                    if (direction == DIRECTION_TO_LEFT) {
                        open();
                    } else {
                        close();
                    }
                } else {
                    if (direction == DIRECTION_TO_LEFT) {
                        close();
                    } else {
                        open();
                    }
                }
            }
        }
    }

    /**
     * Open the view with animation.
     */
    public void open() {
        if (direction == DIRECTION_TO_UP) {
            animateOffset(verticalOffset, -contentHeight);
        } else if (direction == DIRECTION_TO_DOWN) {
            animateOffset(verticalOffset, contentHeight);
        } else if (direction == DIRECTION_TO_LEFT) {
            animateOffset(horizontalOffset, contentWidth);
        } else if (direction == DIRECTION_TO_RIGHT) {
            animateOffset(horizontalOffset, -contentWidth);
        }
        // The flag changes as soon as the animation starts, so isOpened reports the target state
        // while it runs.
        opened = true;
    }

    /**
     * Hide the view with animation.
     */
    public void close() {
        if (direction == DIRECTION_TO_UP) {
            animateOffset(verticalOffset, 0);
        } else if (direction == DIRECTION_TO_DOWN) {
            animateOffset(verticalOffset, 0);
        } else if (direction == DIRECTION_TO_LEFT) {
            animateOffset(horizontalOffset, 0);
        } else if (direction == DIRECTION_TO_RIGHT) {
            animateOffset(horizontalOffset, 0);
        }
        opened = false;
    }

    /**
     * Return whether the view is opened.
     */
    public boolean isOpened() {
        return opened;
    }

    private void animateOffset(float start, float end) {
        // Cancelling first stops an older animator from writing the offset while the new one runs.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        float speed;
        animator = ValueAnimator.ofFloat(start, end);
        if (direction == DIRECTION_TO_DOWN || direction == DIRECTION_TO_UP) {
            // The duration scales with the fraction of the child's size left to travel, 200 ms for
            // a full slide: from -50 to -150 with contentHeight 150 it runs about 133 ms.
            speed = 200 * Math.abs(end - start) / (float) contentHeight;
        } else {
            speed = 200 * Math.abs(end - start) / (float) contentWidth;
        }
        animator.setDuration((long) speed);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is truncated to whole pixels, then used both to place the
                // child and as the new offset, so a drag after an interrupted animation continues
                // from the last frame.
                int y = (int) ((float) animation.getAnimatedValue());
                if (direction == DIRECTION_TO_UP) {
                    contentView.layout(0, y + layoutBottom, contentWidth, y + layoutBottom + contentHeight);
                    verticalOffset = y;
                } else if (direction == DIRECTION_TO_DOWN) {
                    contentView.layout(0, y + layoutTop - contentHeight, contentWidth, y + layoutTop);
                    verticalOffset = y;
                } else if (direction == DIRECTION_TO_LEFT) {
                    contentView.layout(y + layoutLeft - contentWidth, 0, y + layoutLeft, contentHeight);
                    horizontalOffset = y;
                } else if (direction == DIRECTION_TO_RIGHT) {
                    contentView.layout(y + layoutRight, 0, y + layoutRight + contentWidth, contentHeight);
                    horizontalOffset = y;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions the child first, and the code below then overrides it. left, top,
        // right and bottom are relative to the parent, so the edges kept for the child are this
        // layout's own.
        super.onLayout(changed, left, top, right, bottom);
        // The child is placed in this layout's own coordinates, which start at 0 wherever the
        // parent put the layout.
        this.layoutLeft = 0;
        this.layoutTop = 0;
        this.layoutRight = right - left;
        this.layoutBottom = bottom - top;
        // Content sizes come from the measure pass, so the child keeps its measured size rather
        // than stretching to the layout.
        if (getChildCount() > childIndex) {
            contentView = getChildAt(childIndex);
            contentWidth = contentView.getMeasuredWidth();
            contentHeight = contentView.getMeasuredHeight();
            // Reapplying the stored offset keeps a slid-open child open across layout passes
            // instead of snapping back to hidden.
            if (direction == DIRECTION_TO_UP) {
                contentView.layout(0, verticalOffset + layoutBottom, contentWidth, verticalOffset + layoutBottom + contentHeight);
            } else if (direction == DIRECTION_TO_LEFT) {
                contentView.layout(horizontalOffset + layoutLeft - contentWidth, 0, horizontalOffset + layoutLeft, contentHeight);
            } else if (direction == DIRECTION_TO_DOWN) {
                contentView.layout(0, verticalOffset + layoutTop - contentHeight, contentWidth, verticalOffset + layoutTop);
            } else if (direction == DIRECTION_TO_RIGHT) {
                contentView.layout(horizontalOffset + layoutRight, 0, horizontalOffset + layoutRight + contentWidth, contentHeight);
            }
        }
    }
}
