/*
 * Converts dp to pixels and reads the screen width in pixels from the display metrics.
 */
package com.albevia.learningteaching.http.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
