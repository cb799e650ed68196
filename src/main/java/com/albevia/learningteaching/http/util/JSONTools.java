/*
 * Reads String and boolean values from a JSONObject, giving defaults instead of throwing when the
 * object or the key is missing.
 */
package com.albevia.learningteaching.http.util;

import org.json.JSONObject;

/**
 * 从JSONObject中安全地取值
 */
public class JSONTools {

    public static String getString(JSONObject obj, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give ""
        // instead of the text "null" that optString would give.
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean defaultValue) {
        if (obj == null || obj.isNull(key)) {
            return defaultValue;
        }
        // A value that can't be read as a boolean also gives defaultValue.
        return obj.optBoolean(key, defaultValue);
    }
}
