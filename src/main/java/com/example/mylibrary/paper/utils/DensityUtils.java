/*
 * Static helpers turn dp and sp values into whole pixels with the context's display metrics; the
 * private constructor blocks instances.
 */
package com.example.mylibrary.paper.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp 转 px
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp转px，四舍五入到整数像素
     */
    public static int dp2px(Context context, float dpVal) {
        // With density 1.5, 10dp gives 15.0 and rounds to 15, while 0.3dp gives 0.45 and rounds to
        // 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * sp转px，随系统字体大小缩放
     */
    public static int sp2px(Context context, float spVal) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics()));
    }
}
