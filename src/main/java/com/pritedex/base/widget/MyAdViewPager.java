/*
 * A plain View that holds a list of strings given through setDataList; its onDraw adds nothing to
 * what View itself draws.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class MyAdViewPager extends View {
    private List<String> dataList;

    public MyAdViewPager(Context context) {
        super(context);
    }

    public MyAdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAdViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Keeps the reference as given and asks for no redraw.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

}
