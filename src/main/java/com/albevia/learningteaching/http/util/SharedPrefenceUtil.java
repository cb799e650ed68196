/*
 * Reads, writes and removes String and boolean values in a single private SharedPreferences file
 * named learningteaching. Each method opens the file through the application context, so callers
 * may pass any Context.
 */
package com.albevia.learningteaching.http.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的读写
 */
public class SharedPrefenceUtil {

    private static final String FILE_NAME = "learningteaching";

    private static SharedPreferences preferences(Context context) {
        // Going through the application context means no Activity is held by the returned
        // preferences.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String read(Context context, String key, String defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return preferences(context).getString(key, defValue);
    }

    public static boolean read(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void write(Context context, String key, String value) {
        // apply() updates the in-memory value at once, so a read right after sees it, and writes
        // to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void write(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
