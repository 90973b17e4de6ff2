/*
 * Shows text whose background and text look follow the view's drawable state.
 * setBackGroundSelector installs a SelectorDrawable as the background. When the view pushes a new
 * state into it, its onStateChange applies either the selected or the normal text size, color and
 * paint style, then lets the drawable pick its background entry. The attribute constructors read
 * all six text values and both backgrounds from XML. The one-argument constructor keeps the field
 * defaults and installs no drawable, so the text styling stays inactive until
 * setBackGroundSelector is called.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pritedex.base.R;

/**
 * 选择器文本控件
 */
public class SelectorTextView extends TextView {
    //控件的默认样式值
    int normalTextStyle = -1;
    /**
     * -1 equals none of Typeface.NORMAL, BOLD or ITALIC, so onStateChange leaves the paint's bold
     * and skew flags untouched for that state.
     */
    int selectedTextStyle = -1;

    //控件的文本大小, in px; 15 sp unless set
    int normalTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    /**
     * This copy is made at field initialization, before initAttributes runs. Setting only
     * textSize_n in XML therefore leaves the selected size at 15 sp, because the selected lookup
     * falls back to this copy and not to the normal value read from XML.
     */
    int selectedTextSize = normalTextSize;

    //控件的文本颜色, the TextView's own color unless set
    int normalTextColor = getCurrentTextColor();
    /**
     * This runs after the TextView constructor has applied its own attributes, so it picks up
     * android:textColor. As with the sizes, giving only textColor_n leaves the selected color at
     * this value.
     */
    int selectedTextColor = normalTextColor;


    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorTextView);
            normalTextStyle = typedArray.getInt(R.styleable.SelectorTextView_textStyle_n, normalTextStyle);
            selectedTextStyle = typedArray.getInt(R.styleable.SelectorTextView_textStyle_p, selectedTextStyle);
            normalTextSize = typedArray.getDimensionPixelSize(R.styleable.SelectorTextView_textSize_n, normalTextSize);
            selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.SelectorTextView_textSize_p, selectedTextSize);
            normalTextColor = typedArray.getColor(R.styleable.SelectorTextView_textColor_n, normalTextColor);
            selectedTextColor = typedArray.getColor(R.styleable.SelectorTextView_textColor_p, selectedTextColor);
            // This runs whenever an AttributeSet is present, even if neither background attribute
            // is set. In that case getDrawable yields null for both, and the selector still
            // replaces any earlier background.
            setBackGroundSelector(typedArray.getDrawable(R.styleable.SelectorTextView_background_n),
                    typedArray.getDrawable(R.styleable.SelectorTextView_background_p));
            // Recycled only after every read and both drawable fetches, since a recycled
            // TypedArray must not be read again.
            typedArray.recycle();
        }
    }

    /**
     * Set anew by each setBackGroundSelector call. Its state changes also drive the text styling
     * below.
     */
    private StateListDrawable stateDrawable = new SelectorDrawable();

    /**
     * 设置正常和选定状态的背景
     *
     * @param backgroundNormal    正常情况下的背景
     * @param backgroundSelectors 选定状态下的背景
     */
    public void setBackGroundSelector(Drawable backgroundNormal, Drawable backgroundSelectors) {

        // StateListDrawable uses the first entry whose states all match, so the entry with none of
        // focused, selected or pressed goes first. Any one of those three states shows
        // backgroundSelectors. Each call starts a new drawable, so earlier entries do not match.
        stateDrawable = new SelectorDrawable();
        stateDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, backgroundNormal);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, backgroundSelectors);
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, backgroundSelectors);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, backgroundSelectors);


        // Installing the drawable lets the view push its drawable state into it. Those pushes are
        // what reach onStateChange and restyle the text.
        setBackground(stateDrawable);
    }

    /**
     * 以资源编号设置正常和选定状态的背景
     *
     * @param backgroundNormal  正常情况下的背景
     * @param backgroundPressed 按下 、焦点、和选定状态的背景
     */
    public void setBackGroundSelector(int backgroundNormal, int backgroundPressed) {
        // Skipped only when both ids are 0; a single id of 0 leaves its states without a background.
        if (backgroundNormal != 0 || backgroundPressed != 0) {
            setBackGroundSelector(backgroundNormal == 0 ? null : this.getResources().getDrawable(backgroundNormal),
                    backgroundPressed == 0 ? null : this.getResources().getDrawable(backgroundPressed));
        }
    }

    /**
     * 会在state改变时发出一个回调,这里可以根据不同的状态做相应的处理
     */
    class SelectorDrawable extends StateListDrawable {
        @Override
        protected boolean onStateChange(int[] stateSet) {
            // Only pressed or selected counts here, so focused alone shows the selector background
            // but keeps the normal text. Example: the state {state_focused, state_enabled} fails
            // the first entry and matches the focused entry, while isSelect stays false.
            boolean isSelect = false;
            //是否有选定的状态
            for (int i : stateSet) {
                if (i == android.R.attr.state_pressed || i == android.R.attr.state_selected) {
                    //如果选定，按下
                    isSelect = true;
                    break;
                }
            }

            if (isSelect) {
                //按下
                setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                setTextColor(selectedTextColor);
                TextPaint paint = getPaint();
                // BOLD sets only fake bold and ITALIC sets only the skew. A flag set while in one
                // state stays set until a NORMAL style clears both. Any other value, such as -1,
                // changes nothing.
                if (selectedTextStyle == Typeface.NORMAL) {
                    paint.setFakeBoldText(false);
                    paint.setTextSkewX(0);
                } else if (selectedTextStyle == Typeface.BOLD) {
                    paint.setFakeBoldText(true);
                } else if (selectedTextStyle == Typeface.ITALIC) {
                    paint.setTextSkewX(-0.5f);
                }
            } else {
                //未按下
                setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                setTextColor(normalTextColor);
                TextPaint paint = getPaint();
                if (normalTextStyle == Typeface.NORMAL) {
                    paint.setFakeBoldText(false);
                    paint.setTextSkewX(0);
                } else if (normalTextStyle == Typeface.BOLD) {
                    paint.setFakeBoldText(true);
                } else if (normalTextStyle == Typeface.ITALIC) {
                    paint.setTextSkewX(-0.5f);
                }
            }

            // The superclass chooses the matching background entry and reports whether the
            // drawable changed.
            return super.onStateChange(stateSet);
        }
    }


}
