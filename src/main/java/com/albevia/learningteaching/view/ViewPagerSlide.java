/*
 * A ViewPager whose swipe paging is off by default. While isSlide is false, both touch hooks
 * return false without calling into ViewPager, so pages change only through setCurrentItem and
 * child views keep their horizontal gestures.
 */
package com.albevia.learningteaching.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动的ViewPager。默认不能滑动，只能通过 setCurrentItem（如顶部的标签）切换页面，
 * 这样页面里可横向侧滑的列表不会和翻页冲突。
 */
public class ViewPagerSlide extends ViewPager {

    /**
     * 是否可以左右滑动翻页
     */
    private boolean isSlide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means that, when disabled, ViewPager never sees the event and
        // cannot start a drag.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
