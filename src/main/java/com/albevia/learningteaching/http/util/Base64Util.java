/*
 * Converts between bytes and Base64 text through android.util.Base64.
 */
package com.albevia.learningteaching.http.util;

import android.util.Base64;

/**
 * Base64编解码，不换行
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Malformed Base64 input makes android.util.Base64 throw IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
