/*
 * Reads colour and drawable resources through ContextCompat.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取
 */
public class ResUtil {

    /**
     * 颜色资源id转为颜色值
     */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 取得图片资源并按其原始大小设置bounds，可直接用于 TextView.setCompoundDrawables
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, which would otherwise
            // be empty and leave the image invisible.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
