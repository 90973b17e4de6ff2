/*
 * Draws a vertical wheel picker: the selected string is centered, and its neighbors are stacked
 * above and below, smaller and fainter the further they sit from center. Touch moves set
 * dragOffset, which shifts the drawing. Each whole item pitch of itemTextSize + itemSpacing moves
 * selectedIndex one place and informs OnSelectListener once for each new index. On release a
 * Runnable eases dragOffset back to zero every 10 ms. With infinite set, indices wrap around the
 * list; otherwise the drag stops at the ends.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pritedex.base.R;
import com.pritedex.base.listener.OnSelectListener;
import com.pritedex.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    private Paint paint;
    private int centerTextColor = 0xffff0000;
    private int otherTextColor = 0xff000000;
    private List<String> dataList;
    private float dragOffset; //拖动偏移量，当抬手时，由此计算最终回弹位置

    private boolean infinite = false; //是否循环
    private OnSelectListener selectListener;
    private int selectedIndex;
    /**
     * Starts at -1, which no valid index equals, so the first index reported is always passed to
     * the listener.
     */
    private int lastNotifiedIndex = -1;
    private int viewHeight;
    private int viewWidth;
    private float lastTouchY;
    /**
     * One item pitch is itemTextSize + itemSpacing in pixels; with the defaults that is 40 + 8 =
     * 48.
     */
    private int itemTextSize = 40; // 通过styleable设置
    private float itemSpacing = 8; // 两个item的间隔

    public PickerView(Context context) {
        super(context);
        init(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if(attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
            // When attributes are present, the default becomes 16 dp in pixels; the 40 px field
            // value is used only by the one-argument constructor.
            itemTextSize = DensityUtil.dp2px(context, 16);
            itemTextSize = array.getDimensionPixelSize(R.styleable.PickerView_textSize, itemTextSize);
            centerTextColor = array.getColor(R.styleable.PickerView_textColor_center, centerTextColor);
            otherTextColor = array.getColor(R.styleable.PickerView_textColor_other, otherTextColor);
            infinite = array.getBoolean(R.styleable.PickerView_isInfinite, infinite);
            array.recycle();
        }
        // Seeds the list with 17 sample entries, 2000 to 2016, so the view has content before
        // setData swaps in the caller's list.
        if(dataList == null) {
            dataList = new ArrayList<>();
        }
        for (int i = 2000; i < 2017; i++) {// 测试用
            dataList.add(String.format("%d测试", i));
        }
    }

    /**
     * The listener hears of the index only when it differs from the last one reported; the index
     * is not range-checked here but is clamped in onDraw.
     */
    public void setData(List<String> dataList, int selectedIndex) {
        this.dataList = dataList;
        this.selectedIndex = selectedIndex;
        invalidate();
        if (selectListener != null && lastNotifiedIndex != selectedIndex) {
            selectListener.onSelect(selectedIndex);
            lastNotifiedIndex = selectedIndex;
        }
    }

    /**
     * Keeps the current selectedIndex and sends no notification.
     */
    public void setData(List<String> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Clamped here because setData accepts any index, and the list may have shrunk since the
        // index was chosen.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex > dataList.size() - 1) {
            selectedIndex = dataList.size() - 1;
        }
        String curText = dataList.get(selectedIndex);
        float X = viewWidth / 2f;
        paint.setTextSize(itemTextSize);
        float Y = (float) ((viewHeight / 2f + dragOffset) - (paint.getFontMetricsInt().bottom / 2.0 + paint.getFontMetricsInt().top / 2.0));

        // Baseline the selected text has when dragOffset is 0; it is the reference for the size
        // and fade of every item.
        float centerY = (float) (viewHeight / 2f - (paint.getFontMetricsInt().bottom / 2f + paint.getFontMetricsInt().top / 2f));

        // Zero at center, and half size at one centerY away. With centerY 100, an item at 52 gives
        // |52-100|/100/2 = 0.24, so 40 px text draws at 30.4 px.
        float percent = Math.abs(Y - centerY) / centerY / 2f;
        float currentTextSize = itemTextSize * (1f - percent);

        paint.setTextSize(currentTextSize);
        // setColor also resets the alpha left over from the previous frame's neighbors, so the
        // centered text is drawn at the color's own alpha.
        paint.setColor(centerTextColor);
        canvas.drawText(curText, X, Y, paint);

        paint.setColor(otherTextColor); // 其他地方颜色

        if (!infinite) {
            if (selectedIndex > 0){
                int aboveIndex = selectedIndex;
                float aboveY = Y;
                float aboveTextSize = currentTextSize;
                float alpha = 255;
                // In finite mode the stack stops at the top edge or at the first item, whichever
                // comes first.
                while (aboveY > 0 && aboveIndex > 0) {
                    aboveY = aboveY - itemTextSize - itemSpacing; // 辅助item的y坐标
                    aboveIndex--;
                    percent = Math.abs(aboveY - centerY) / centerY / 2f;
                    aboveTextSize = itemTextSize * (1f - percent);
                    // Alpha is multiplied cumulatively, so the fade speeds up with distance.
                    // Percents of 0.24 and then 0.48 give 255×0.76 = 193.8, then ×0.52 ≈ 100.
                    alpha *= (1f - percent);
                    paint.setTextSize(aboveTextSize);
                    paint.setAlpha((int) alpha);
                    canvas.drawText(dataList.get(aboveIndex), X, aboveY, paint);
                }
            }
            if (selectedIndex < dataList.size() - 1) {
                float belowY = Y;
                int belowIndex = selectedIndex;
                float belowTextSize = currentTextSize;
                float alpha = 255;
                while (belowY < viewHeight && belowIndex < dataList.size() - 1) {
                    belowY = belowY + itemTextSize + itemSpacing;
                    belowIndex++;
                    percent = Math.abs(belowY - centerY) / centerY / 2f;
                    belowTextSize = itemTextSize * (1f - percent);
                    alpha *= (1f - percent);
                    paint.setTextSize(belowTextSize);
                    paint.setAlpha((int) alpha);
                    canvas.drawText(dataList.get(belowIndex), X, belowY, paint);
                }
            }

        }else {
            int aboveIndex = selectedIndex;
            float aboveY = Y;
            float aboveTextSize = currentTextSize;
            float alpha = 255;
            // In infinite mode drawing goes on until the view's top edge, wrapping the index, so a
            // short list repeats its entries.
            while (aboveY > 0) {
                aboveY = aboveY - itemTextSize - itemSpacing; // 辅助item的y坐标
                aboveIndex--;
                if (aboveIndex < 0) {
                    aboveIndex = dataList.size() - 1; // 循环时，第一个跳转到最后一个
                }
                percent = Math.abs(aboveY - centerY) / centerY / 2f;
                aboveTextSize = itemTextSize * (1f - percent);
                alpha *= (1f - percent);
                paint.setTextSize(aboveTextSize);
                paint.setAlpha((int) alpha);

                canvas.drawText(dataList.get(aboveIndex), X, aboveY, paint);
            }
            float belowY = Y;
            int belowIndex = selectedIndex;
            float belowTextSize = currentTextSize;
            alpha = 255;
            // Mirrors the upward loop, wrapping past the last entry back to the first.
            while (belowY < viewHeight) {
                belowY = belowY + itemTextSize + itemSpacing;
                belowIndex++;
                if (belowIndex > dataList.size() - 1) {
                    belowIndex = 0;
                }
                percent = Math.abs(belowY - centerY) / centerY / 2f;
                belowTextSize = itemTextSize * (1f - percent);
                alpha *= (1f - percent);
                paint.setTextSize(belowTextSize);
                paint.setAlpha((int) alpha);
                canvas.drawText(dataList.get(belowIndex), X, belowY, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            default:
                break;
        }
        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true;
    }

    private void onTouchDown(MotionEvent event){
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event){
        float move = event.getY();
        // Measured from lastTouchY, which is moved each time the selection steps, so after the
        // modulo the offset stays within one pitch.
        dragOffset = move - lastTouchY;
        // Truncates toward zero. With a pitch of 48 and a drag of +100, steps is 2: the selection
        // moves 2 items earlier and dragOffset becomes 100 % 48 = 4.
        int steps = (int) (dragOffset / (itemTextSize + itemSpacing));
        if (infinite) {
            if (steps != 0 && dataList.size() > 0) {// 位移大于1个item的高度，选中位置发生变化
                selectedIndex -= steps; // 正负会导致变大或变小,滑动距离跟选中item是相反的
                // Loops rather than a single add, so a step count larger than the list size still
                // wraps into range.
                while (selectedIndex < 0) {
                    selectedIndex += dataList.size();
                }
                while (selectedIndex > dataList.size() - 1) {
                    selectedIndex -= dataList.size();
                }
                lastTouchY = move;
                dragOffset %= (itemTextSize + itemSpacing); // 因为上述运算会改变selectedIndex，所以要重置lastTouchY
                if (selectListener != null && lastNotifiedIndex != selectedIndex) {
                    selectListener.onSelect(selectedIndex);
                    lastNotifiedIndex = selectedIndex;
                }
            }
        } else {
            // At the first or last item the text follows the finger but the selection stays.
            // lastTouchY is not reset, so the offset keeps growing until release.
            if (dragOffset > 0 && selectedIndex == 0) { // 第一条item滑动超过1个itemSize选中第一条
                invalidate();
                return;
            } else if (dragOffset < 0
                    && selectedIndex == dataList.size() - 1) { // 最后条item滑动超过1个itemSize选中最后一条
                invalidate();
                return;
            }
            if (steps != 0) {
                selectedIndex -= steps; // 正负会导致变大或变小,滑动距离跟选中item是相反的
                if (selectedIndex < 0) {// 控制不要超出数组下标
                    selectedIndex = 0;
                }
                if (selectedIndex > dataList.size() - 1) {
                    selectedIndex = dataList.size() - 1;
                }
                lastTouchY = move;
                dragOffset %= (itemTextSize + itemSpacing); // 因为上述运算会改变selectedIndex，所以要重置lastTouchY
                if (selectListener != null && lastNotifiedIndex != selectedIndex) {
                    selectListener.onSelect(selectedIndex);
                    lastNotifiedIndex = selectedIndex;
                }
            }
        }
        invalidate();
    }

    private void onTouchUp(MotionEvent event){
        // Recomputed from the last anchor, so the release position decides how far the text must
        // ease back.
        dragOffset = event.getY() - lastTouchY; // 抬起后重置dragOffset的值
        if (dragOffset != 0) {
            // Ease rate is |dragOffset|/20 px per 10 ms tick, with a floor of 3. An offset of 30
            // gives 1.5, raised to 3, so it takes 10 ticks; an offset of 100 moves 5 px a tick.
            final float speed = Math.abs(dragOffset) / 20f;
            final float minSpeed = 3f;
            float s = (speed < minSpeed ) ? minSpeed : speed;

            final float stopSpeed = s;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Snaps to 0 once less than one step remains, so the loop ends exactly at
                    // center instead of overshooting.
                    if (Math.abs(dragOffset) < stopSpeed) { // 已降低到停止移动的速度
                        dragOffset = 0f;
                        invalidate();
                        return;
                    }

                    if (dragOffset > 0) { // 继续移动
                        dragOffset -= stopSpeed;
                    }

                    if (dragOffset < 0) {
                        dragOffset += stopSpeed;
                    }

                    invalidate();

                    postDelayed(this, 10);
                }
            }, 0);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
