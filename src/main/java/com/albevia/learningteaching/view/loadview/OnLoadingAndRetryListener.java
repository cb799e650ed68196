package com.albevia.learningteaching.view.loadview;

import android.view.View;

/**
 * LoadingAndRetryManager的回调：重试界面创建后，由使用者给其中的按钮设置点击事件
 */
public abstract class OnLoadingAndRetryListener {

    /**
     * 重试界面第一次显示前调用一次
     *
     * @param retryView 加载失败（重试）界面
     */
    public abstract void setRetryEvent(View retryView);
}
