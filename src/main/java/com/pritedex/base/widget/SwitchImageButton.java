/*
 * Draws an on/off switch from three bitmap resources: a background, a mask slid across it and
 * blended in with SRC_IN, and a thumb on top. thumbX is the thumb's left edge, 0 when off and maxX
 * when on. Touch moves and a ValueAnimator write it, and onDraw clamps it to minX..maxX only for
 * drawing. The view's size is the background bitmap's size. Taps and drags flip the state through
 * toggleState, which notifies OnCheckedChangeListener; setChecked and toggle change it without
 * notifying.
 */
package com.pritedex.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.pritedex.base.R;
import com.pritedex.base.listener.OnCheckedChangeListener;

/**
 * 图片开关控件
 */
public class SwitchImageButton extends View implements Checkable {
    private Context context;
    private OnCheckedChangeListener listener;
    private Bitmap maskBitmap;  //中间的蒙版
    private Bitmap backgroundBitmap; //底部背景
    private Bitmap thumbBitmap; //顶部滑动块小圆
    private boolean checked; //开关状态
    private float thumbX; //小圆块当前的位置
    private int viewWidth, viewHeight; //控件宽度、高度
    private int thumbWidth, thumbHeight; //小圆块宽度、高度
    private int maskWidth; //蒙版宽度
    private int touchSlop;
    private int maxX; //开关打开时小圆块允许的最大位置
    /**
     * This limit is used only for drawing; the logical off position is 0.
     */
    private final int minX = 2; //绘制时小圆块允许的最小位置

    private Paint paint; //画笔
    private PorterDuffXfermode xfermode;

    private float touchStartX, touchStartY;
    private boolean inRange = true;    //表示小圆块滑动时是否在允许的范围内(0~maxX)

    public SwitchImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SwitchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchImageButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The sizes below come from these bitmaps, so all three must decode from the resources.
        maskBitmap = decodeBitmap(R.drawable.switch_center);
        backgroundBitmap = decodeBitmap(R.drawable.switch_bottom);
        thumbBitmap = decodeBitmap(R.drawable.switch_top);
        viewWidth = backgroundBitmap.getWidth();
        viewHeight = backgroundBitmap.getHeight();
        maskWidth = maskBitmap.getWidth();
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Example: a background 100 px wide and a thumb 40 px wide give maxX = 100 - 2 - 40 = 58.
        maxX = viewWidth - minX - thumbWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the background bitmap's size, whatever the parent asks for.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    //绘制移动到的小圆块
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into an offscreen layer makes SRC_IN blend the mask only with the background
        // bitmap, so mask pixels survive only where the background has them.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        //先把底部背景画上
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        //再在底部背景图上画上蒙版
        paint.setXfermode(xfermode);
        // A thumbX of 0 (off) draws at minX, and any drag overshoot is clamped here for drawing
        // only.
        float l = thumbX;
        if (l < minX) {
            l = minX;
        } else if (l > maxX) {
            l = maxX;
        }
        float left = 0;
        // At minX the mask's left half hangs off the view, and at maxX it starts at 0. In between,
        // its centre follows the thumb centre. Example: maskWidth 160, thumbWidth 40 and l 30 give
        // -80 + 30 + 20 = -30.
        if (l == minX) {
            left = -maskWidth / 2;
        } else if (l == maxX) {
            left = 0;
        } else {
            left = -maskWidth / 2 + l + thumbWidth / 2;
        }
        canvas.drawBitmap(maskBitmap, left, 0, paint);

        // The thumb is drawn without the transfer mode, so it appears in full.
        paint.setXfermode(null);
        canvas.drawBitmap(thumbBitmap, l, (viewHeight - thumbHeight) / 2, paint);
        canvas.restore();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (checked) {
                thumbX = maxX;
            } else {
                thumbX = 0;
            }
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Ancestors stop intercepting for the rest of the gesture, so drags here move the thumb.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                if (event.getX() == touchStartX && (event.getY() - touchStartY) < touchSlop) {
                    toggleAnimate();
                } else if (thumbX <= maxX / 2) {
                    if (checked) {
                        toggleState();
                    }
                    animateThumb((int) thumbX, 0);

                } else {
                    if (!checked) {
                        toggleState();
                    }
                    animateThumb((int) thumbX, maxX);
                }
                break;
        }

        // When the view is disabled, returning false on the down event means no later events of
        // the gesture arrive, so no move or release runs.
        return isEnabled();
    }

    /**
     * 点击处理
     */
    private void toggleAnimate() {
        //如果当前是开，则关，如果当前是关，则开
        if (checked) {
            //如果当前是开
            animateThumb(maxX, 0);
        } else {
            //如果当前是关
            animateThumb(0, maxX);
        }
        // The animation runs between the rest positions, not from thumbX, and the state then flips
        // so the listener sees the new value.
        toggleState();
    }

    /**
     * 修改状态，触发监听
     */
    private void toggleState() {
        checked = !checked;
        if (listener != null) {
            listener.onCheckedChanged(this, this, checked);
        }
    }

    /**
     * 小圆块执行动画
     *
     * @param startX 动画起始位置
     * @param endX   动画结束位置
     */
    private void animateThumb(int startX, int endX) {
        // Both ends are clamped to 0..maxX, so a drag overshoot animates from the nearest end.
        if (startX < 0) {
            startX = 0;
        }
        if (startX > maxX) {
            startX = maxX;
        }

        if (endX < 0) {
            endX = 0;
        }
        if (endX > maxX) {
            endX = maxX;
        }

        ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 处理滑动事件
     */
    private void handleTouchMove(MotionEvent event) {
        float eventX = event.getX();
        // The position is the current state's rest position plus the drag distance. Example:
        // checked with maxX 58 and a 20 px leftward drag gives 38.
        thumbX = (checked ? maxX : 0) + eventX - touchStartX;

        //判断小圆块到达允许滑动的范围内
        if (thumbX > 0 && thumbX < maxX) {
            inRange = true;
        } else if (inRange) {
            if (thumbX <= 0) {
                inRange = false;
                invalidate();
            } else if (thumbX >= maxX) {
                inRange = false;
                invalidate();
            }
        }
        if (inRange) {
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }


}
