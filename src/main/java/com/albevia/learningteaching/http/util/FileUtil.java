/*
 * Debounces clicks with one timestamp shared across the whole process.
 */
package com.albevia.learningteaching.http.util;

/**
 * 防止重复点击：距上次有效点击超过一秒时返回true
 */
public class FileUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts at 0, so the first call always returns true.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A call 600 ms after an accepted one returns false and leaves the timestamp alone, so the
        // next accepted call must come at least 1000 ms after the first.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
