/*
 * A ViewPager that catches IllegalArgumentException in both touch hooks, prints it, and reports
 * the event as not handled, so the child view keeps the gesture.
 */
package com.albevia.learningteaching.view.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于放置可缩放图片（PhotoView）的ViewPager。双指缩放时ViewPager拦截事件可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里忽略该异常，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager neither intercepts nor consumes this event, and the
            // next event is handled normally again.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
