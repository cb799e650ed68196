/*
 * Returns the status bar height in pixels, for sizing a placeholder view under a transparent
 * status bar.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * 状态栏兼容工具
 */
public class StatusBarCompat {

    /** 取不到系统值时的状态栏高度（dp） */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 25;

    /**
     * 获取状态栏高度，用于撑开透明状态栏下的占位View。
     * 4.4以下状态栏不能透明，内容本就在状态栏之下，返回0。
     *
     * @return 高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        Resources resources = context.getResources();
        // Reads the platform's own status_bar_height dimension; a result of 0 means that dimension
        // was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 37.5 becomes
        // 38.
        return (int) (DEFAULT_STATUS_BAR_HEIGHT_DP * resources.getDisplayMetrics().density + 0.5f);
    }
}
