/*
 * Shows one entry of a list at a time and slides it upward to the next entry on a timed loop run
 * through postDelayed. setDataList shows the first entry at once and, when the list has two or
 * more, starts one Runnable that lowers scrollOffset by 3 px every 10 ms, and onDraw shifts the
 * text baseline by that offset. The loop holds for 3000 ms each time the text reaches the center.
 * It ends on the first tick after stopRequested is set, and running keeps a second loop from
 * starting while one is live.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pritedex.base.R;

import java.util.List;

public class MarqueeTextView extends View {
    private Paint paint;
    private int textColor = Color.BLACK;
    /**
     * Plain pixels: getDimension returns pixels and Paint.setTextSize takes pixels, so without the
     * attribute the text is 14 px.
     */
    private float textSize = 14;
    /**
     * Cached by onMeasure because the scroll bounds and the vertical centering in onDraw are both
     * worked out from it.
     */
    private int measuredHeight;
    private CharSequence currentText = "currentText";
    private int scrollOffset;
    private List<CharSequence> dataList;
    private int currentPosition;
    private boolean stopRequested;
    private boolean running;

    public MarqueeTextView(Context context) {
        super(context);
        initPaint();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initPaint because the paint takes the color and size only
        // when it is created.
        readAttributes(context, attrs);
        initPaint();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
            textColor = array.getColor(R.styleable.MarqueeTextView_textColorMarquee, textColor);
            textSize = array.getDimension(R.styleable.MarqueeTextView_textSizeMarquee, textSize);
            array.recycle();
        }
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }

    public void setDataList(List<CharSequence> dataList) {
        this.dataList = dataList;
        if(dataList != null) {
            if (dataList.size() > 0) {
                currentText = dataList.get(0);
                invalidate();
            }
            // While a loop is already running, the new list is only picked up at its next change
            // of entry.
            if (dataList.size() > 1 && !running) {
                running = true;
                startScrolling();
            } else {
                // With one entry or none, a running loop is asked to stop and ends on its next
                // tick; with two or more while running, it goes on with the new list.
                stopRequested = running && dataList.size() < 2;
            }
        }else{
            if(running){
                stopRequested = true;
            }
        }
    }

    private void startScrolling(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(stopRequested){
                    stopRequested = false;
                    running = false;
                    scrollOffset = 0;
                    invalidate();
                }else {
                    scrollOffset -= 3;
                    invalidate();
                    // Leaving the top half swaps in the next entry just below center. For a height
                    // of 60 the offset steps 0, -3, …, -33, then jumps to +30, climbs back toward
                    // 0, and pauses there.
                    if (scrollOffset < -measuredHeight / 2) {
                        scrollOffset = measuredHeight / 2;
                        advanceToNextText();
                        postDelayed(this, 10);
                    } else if (Math.abs(scrollOffset) < 3) {
                        scrollOffset = 0;
                        invalidate();
                        postDelayed(this, 3000);
                    } else {
                        postDelayed(this, 10);
                    }
                }
            }
        }, 3000);
    }

    private void advanceToNextText() {
        currentPosition++;
        // Wraps to the first entry after the last one, so the entries cycle endlessly.
        if(currentPosition > dataList.size() - 1) {
            currentPosition = 0;
        }

        currentText = dataList.get(currentPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Font metric top is negative, so subtracting half of bottom+top puts the middle of the
        // glyph box at half the height plus scrollOffset.
        float Y = (float) ((scrollOffset + measuredHeight / 2.0) - (paint.getFontMetricsInt().bottom / 2.0 + paint.getFontMetricsInt().top / 2.0));

        canvas.drawText(currentText, 0, currentText.length(),
                getPaddingLeft(), Y, paint);
    }

    public int getCurrentPosition(){
        return currentPosition;
    }
}
