/*
 * Treats each direct child as one option: it tags every child with its position, registers itself
 * as the click listener, and marks the child at the chosen position selected through setSelected
 * while clearing the rest. A click reads the tag and calls select, which acts and notifies
 * OnSelectListener only when the index changes. After inflation, selectItem is forced for the
 * stored index, which starts at 0, and notifies even though it is unchanged.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pritedex.base.listener.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupLayout extends LinearLayout implements View.OnClickListener{
    private int selectedIndex;
    private List<View> items = new ArrayList<>();
    private OnSelectListener selectListener;
    public RadioGroupLayout(Context context) {
        super(context);
    }

    public RadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener selectListener){
        this.selectListener = selectListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items.clear();
        for(int i = 0; i < getChildCount(); i ++){
            View child = getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(this);
            items.add(child);
        }
        // isInit is true, so the selected state is applied and reported even though the index
        // matches its starting value.
        selectItem(selectedIndex, true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt on each measure so children added in code after inflation also get a tag and the
        // click listener.
        items.clear();
        for(int i = 0; i < getChildCount(); i ++){
            View child = getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(this);
            items.add(child);
        }
    }

    public void select(int selectIndex){
        selectItem(selectIndex, false);
    }

    private void selectItem(int selectIndex, boolean isInit){
        // A repeat click on the current option does nothing and sends no notification.
        if((selectedIndex != selectIndex) || isInit) {
            selectedIndex = selectIndex;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == selectIndex);
            }
            if(selectListener != null){
                selectListener.onSelect(selectIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer position tag put on each child when the list of items is
        // built.
        int newIndex = (int) v.getTag();
        select(newIndex);
    }
}
