/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the base
 * onTouchEvent and onInterceptTouchEvent. It prints the stack trace and reports the event as not
 * handled (false) rather than letting the exception escape.
 */
package com.pritedex.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When this catch returns false, the pager does not intercept, so the event goes on to its
        // children.
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }
}
