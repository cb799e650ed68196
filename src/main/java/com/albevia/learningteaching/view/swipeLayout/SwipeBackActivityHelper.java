/*
 * Splits swipe-back setup across two activity callbacks: onActivityCreate builds the layout and
 * onPostCreate moves the page into it. onActivityCreate must run first, or onPostCreate reaches a
 * null field.
 */
package com.albevia.learningteaching.view.swipeLayout;

import android.app.Activity;

/**
 * 把SwipeBackLayout接入Activity：onCreate中创建，onPostCreate中（页面布局已设置后）包裹页面
 */
public class SwipeBackActivityHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Activity的onCreate中调用
     */
    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /**
     * Activity的onPostCreate中调用，此时页面内容已加入DecorView
     */
    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
