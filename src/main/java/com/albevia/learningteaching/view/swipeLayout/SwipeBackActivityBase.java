package com.albevia.learningteaching.view.swipeLayout;

/**
 * 支持右滑返回的Activity
 */
public interface SwipeBackActivityBase {

    /**
     * @return 包裹整个页面的滑动返回布局
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * 开启或关闭右滑返回手势
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * 把页面滑出屏幕并关闭Activity
     */
    void scrollToFinishActivity();
}
