/*
 * Tests strings for emptiness, treating whitespace-only text as empty.
 */
package com.albevia.learningteaching.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * null、空串或只有空白字符时返回true
     */
    public static boolean isEmpty(String str) {
        // Unlike TextUtils.isEmpty, "  " counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }
}
