/*
 * Draws an on/off switch as a rounded track with a round thumb, moved by tapping or dragging.
 * thumbPosition holds the thumb centre's offset from the view centre, between uncheckedPosition
 * (negative) and checkedPosition (positive). Touch handling and a ValueAnimator write it, and
 * onDraw reads it and clamps any overshoot. The size comes from XML layout attributes in
 * initAttributes, while the track geometry and rest positions are computed on the first onDraw.
 * Taps and drags change the state through toggleState, which notifies OnCheckedChangeListener;
 * setChecked and toggle change it silently.
 */
package com.pritedex.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.pritedex.base.R;
import com.pritedex.base.listener.OnCheckedChangeListener;
import com.pritedex.base.util.DensityUtil;

/**
 * 默认开关控件
 */
public class SwitchButton extends View implements Checkable {

    //状态回调接口
    private OnCheckedChangeListener listener;
    //画笔对象
    private Paint paint;
    //配置属性
    private int checkedColor = Color.RED;
    private int uncheckedColor = Color.parseColor("#e5e5e5");
    private int circleColor = Color.WHITE;

    //动画位置
    private float thumbPosition;
    //按键状态
    private boolean checked = false;

    //控件的高度
    private int layoutHeight;

    //控件的宽度
    private int layoutWidth;

    private float radius;//轨道上两边圆的半径

    private int trackHeight; //轨道的高度
    private int circleHeight; //圆的高度
    private float trackOffsetY; //轨道距离上下的高度
    private RectF leftArcRect;
    private RectF rightArcRect; //轨道上两边圆的矩形

    private float touchStartX;
    /**
     * Thumb-centre offsets from the view centre for the on and off rest positions. They are set on
     * the first draw and are 0 before it.
     */
    private int checkedPosition;
    private int uncheckedPosition;
    /**
     * Records whether the last drag move was strictly between the rest positions. This lets
     * handleTouchMove redraw once on leaving the range and then stop until the thumb re-enters.
     */
    private boolean inRange = true;
    private float downY;
    private float clickStartX;

    private int touchSlop;

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SwitchButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Being a clickable plain View also makes SlideLayout leave gestures that start on this
        // view to it.
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            trackHeight = typedArray.getDimensionPixelSize(R.styleable.SwitchButton_mainHeight, trackHeight);
            circleHeight = typedArray.getDimensionPixelSize(R.styleable.SwitchButton_circleHeight, circleHeight);

            circleColor = typedArray.getColor(R.styleable.SwitchButton_circleColor, circleColor);
            checkedColor = typedArray.getColor(R.styleable.SwitchButton_colorCheck, checkedColor);
            uncheckedColor = typedArray.getColor(R.styleable.SwitchButton_colorUnCheck, uncheckedColor);

            checked = typedArray.getBoolean(R.styleable.SwitchButton_checked, checked);

            // getLayoutDimension returns the pixel size or the negative MATCH_PARENT or
            // WRAP_CONTENT value. Both negatives fall back to the 48 by 30 dp defaults below.
            layoutWidth = typedArray.getLayoutDimension(R.styleable.SwitchButton_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.SwitchButton_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);

            //未指定具体尺寸时使用默认尺寸
            if (layoutWidth < 0) {
                layoutWidth = DensityUtil.dp2px(context, 48.0F);
            }

            if (layoutHeight < 0) {
                layoutHeight = DensityUtil.dp2px(context, 30.0F);
            }

            // An unset or zero track height fills the view height, and an unset circle height then
            // matches the track.
            if (trackHeight <= 0) {
                trackHeight = layoutHeight;
            }


            if (circleHeight <= 0) {
                circleHeight = trackHeight;
            }

            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored, so the measured size is always the one fixed in
        // initAttributes.
        setMeasuredDimension(layoutWidth, layoutHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on the first draw only, since paint is created here, so the geometry below is
        // computed once from the laid-out size.
        if (layoutHeight == 0 || paint == null) {
            //初始化渲染
            layoutHeight = getHeight();
            layoutWidth = getWidth();
            paint = new Paint();
            paint.setAntiAlias(true); // 去除锯齿

            if (trackHeight > layoutHeight) {
                //限制 最大 高度
                trackHeight = layoutHeight;
            }

            if (circleHeight > layoutHeight) {
                //限制 最大 高度
                circleHeight = layoutHeight;
            }
            //计算
            int inflate = DensityUtil.dp2px(getContext(), 1.0F);
            // Example: layoutWidth 144, circleHeight 90 and an inflate of 3 give checkedPosition
            // 72 - 45 - 3 = 24 and uncheckedPosition 3 + 45 - 72 = -24. The circle's edge then
            // sits 3 px inside each end.
            checkedPosition = layoutWidth / 2 - circleHeight / 2 - inflate;
            uncheckedPosition = inflate + (circleHeight / 2 - layoutWidth / 2);

            if (checked) {
                thumbPosition = checkedPosition;
            } else {
                thumbPosition = uncheckedPosition;
            }

            radius = (float) trackHeight / 2;
            trackOffsetY = (layoutHeight - trackHeight) / 2f;

            // Squares of side trackHeight + 1 at each end hold the rounded caps. The straight part
            // between them is drawn as a rectangle inset by radius.
            leftArcRect = new RectF(0 + 0, 0 + trackOffsetY, 0 + trackHeight + 1, 0 + trackOffsetY + trackHeight);
            rightArcRect = new RectF(layoutWidth - 0 - trackHeight - 1, 0 + trackOffsetY, layoutWidth - 0, 0 + trackOffsetY + trackHeight);
        }

        paint.setStyle(Paint.Style.FILL);

        // Drags can push thumbPosition past either end. Clamping here keeps the thumb and the
        // track split between the rest positions.
        if (thumbPosition > checkedPosition) {
            thumbPosition = checkedPosition;
        } else if (thumbPosition < uncheckedPosition) {
            thumbPosition = uncheckedPosition;
        }

        // Exact comparisons work because the rest positions are whole numbers and clamping snaps
        // any overshoot onto them.
        if (thumbPosition == checkedPosition) {
            //选中
            paint.setColor(checkedColor);
            //绘制左边弧形
            canvas.drawArc(leftArcRect, 90, 180, false, paint);
            //绘制右边弧形
            canvas.drawArc(rightArcRect, -90, 180, false, paint);//画矩形
            canvas.drawRect(0 + 0 + radius, 0 + trackOffsetY, layoutWidth - 0 - radius, 0 + trackOffsetY + trackHeight, paint);
        } else if (thumbPosition == uncheckedPosition) {
            //未选中
            //绘制左边弧形
            paint.setColor(uncheckedColor);
            canvas.drawArc(leftArcRect, 90, 180, false, paint);
            //绘制右边弧形
            canvas.drawArc(rightArcRect, -90, 180, false, paint);

            //画矩形

            canvas.drawRect(0 + 0 + radius, 0 + trackOffsetY, layoutWidth - 0 - radius, 0 + trackOffsetY + trackHeight, paint);
        } else {
            //绘制左边弧形
            paint.setColor(checkedColor);
            canvas.drawArc(leftArcRect, 90, 180, false, paint);
            //绘制右边弧形
            paint.setColor(uncheckedColor);
            canvas.drawArc(rightArcRect, -90, 180, false, paint);
            //画矩形
            paint.setColor(checkedColor);
            // Mid-drag, the track splits at the thumb centre, with the checked color to the left
            // and the unchecked color to the right.
            canvas.drawRect(0 + 0 + radius, 0 + trackOffsetY, layoutWidth / 2 + thumbPosition, 0 + trackOffsetY + trackHeight, paint);

            paint.setColor(uncheckedColor);
            canvas.drawRect(layoutWidth / 2 + thumbPosition, 0 + trackOffsetY, layoutWidth - 0 - radius, 0 + trackOffsetY + trackHeight, paint);
        }

        //画圆
        paint.setColor(circleColor);
        // The thumb centre is the view centre shifted by thumbPosition.
        canvas.drawCircle(layoutWidth / 2 + thumbPosition, layoutHeight / 2, circleHeight / 2, paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every event, so once the gesture has begun no ancestor intercepts it. This lets
        // drags here move the thumb instead of, for example, sliding a SlideLayout.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                clickStartX = touchStartX;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs an unchanged x and a vertical change below touchSlop. The y test is
                // signed, so moving up by any distance still counts. Any other release settles by
                // side: a thumb centre at or right of the view centre turns the switch on,
                // otherwise off.
                if (event.getX() == clickStartX && (event.getY() - downY) < touchSlop) {
                    //点击
                    toggleAnimate();
                } else if (thumbPosition >= 0) {
                    //按下向右边滑动
                    if (!checked) {
                        // The listener fires only if the drag actually changed the state.
                        toggleState();
                    }
                    animateThumb((int) thumbPosition, checkedPosition);
                } else {
                    //按下向左边滑动
                    if (checked) {
                        toggleState();
                    }
                    animateThumb((int) thumbPosition, uncheckedPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
        }
        // Always true, so this view receives the whole gesture once it gets the down event.
        return true;
    }

    /**
     * touch事件
     *
     * @param event
     */
    private void handleTouchMove(MotionEvent event) {
        float eventX = event.getX();
        // The position is the current state's rest position plus the finger's distance from the
        // down point. Example: unchecked at -24 with the finger 30 px to the right gives 6, which
        // is inside the range, so the view redraws.
        thumbPosition = (checked ? checkedPosition : uncheckedPosition) + eventX - touchStartX;

        //是否在滑动范围内
        if (thumbPosition > uncheckedPosition && thumbPosition < checkedPosition) {
            inRange = true;
        } else if (inRange) {
            if (thumbPosition <= uncheckedPosition) {
                inRange = false;
                invalidate();
            } else if (thumbPosition >= checkedPosition) {
                inRange = false;
                invalidate();
            }
        }

        //刷新
        if (inRange) {
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Sets the state and the thumb directly, with no animation and no listener call. Before
        // the first draw the positions are 0, and onDraw then recomputes the thumb from checked.
        if (this.checked != checked) {
            this.checked = checked;
            if (checked) {
                thumbPosition = checkedPosition;
            } else {
                thumbPosition = uncheckedPosition;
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

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }


    /**
     * 点击事件
     */
    private void toggleAnimate() {
        //checked == true 从右开始
        if (checked) {
            // Starts from the current thumb position, which after a tap is the rest position.
            animateThumb((int) thumbPosition, uncheckedPosition);
        } else {
            animateThumb((int) thumbPosition, checkedPosition);
        }
        // The state flips after the animation starts, and the listener receives the new state.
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
     * 动画处理
     */
    private void animateThumb(int startX, int endX) {
        // Each frame of this 200 ms linear animation writes a whole-number position and redraws.
        // The state has already been set by the caller.
        ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
