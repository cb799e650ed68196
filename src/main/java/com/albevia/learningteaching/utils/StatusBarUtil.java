/*
 * Sets status bar appearance by platform level. transparencyBar lets the layout extend under a
 * transparent bar, and StatusBarLightMode asks for dark icons on 6.0 and above.
 */
package com.albevia.learningteaching.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏与浅色模式（深色图标）
 */
public class StatusBarUtil {

    /** 6.0以下无法使用深色图标，浅色模式下给状态栏一层半透明黑色，保证白色图标可见 */
    private static final int LIGHT_MODE_FALLBACK_COLOR = 0x33000000;

    /**
     * 状态栏透明，布局延伸到状态栏下（4.4起）
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would overlay a system scrim, so it is cleared before a fully
            // transparent colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor has no effect unless the window draws the system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 only the translucent flag exists, and the system draws its own gradient
            // behind the icons.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏浅色模式：深色文字和图标（6.0起）
     */
    public static void StatusBarLightMode(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // OR-ing keeps the layout flags set by transparencyBar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This replaces the transparent colour, so on 5.x calling transparencyBar again
            // afterwards restores full transparency.
            window.setStatusBarColor(LIGHT_MODE_FALLBACK_COLOR);
        }
    }
}
