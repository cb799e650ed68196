/*
 * Forwards page lifecycle events to the Umeng analytics agent. Activities use the onResume and
 * onPause pair, while fragments use onPageStart and onPageEnd with a matching page name.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计（友盟统计的封装）
 */
public class StatisticalUtil {

    /**
     * 页面恢复，统计时长（Activity的onResume中调用）
     */
    public static void onResume(Context context) {
        // Every call must be matched by onPause, or the page's time is not counted.
        MobclickAgent.onResume(context);
    }

    /**
     * 页面暂停（Activity的onPause中调用，与onResume成对）
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 页面开始（Fragment的onResume中调用）
     *
     * @param pageName 页面名称
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 页面结束（Fragment的onPause中调用，名称与onPageStart相同）
     *
     * @param pageName 页面名称
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
