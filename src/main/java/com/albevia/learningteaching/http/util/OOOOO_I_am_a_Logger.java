/*
 * Writes verbose log lines and builds a readable text form of any object's instance fields by
 * reflection.
 */
package com.albevia.learningteaching.http.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 调试日志，及对象字段的文本形式
 */
public class OOOOO_I_am_a_Logger {

    public static void VV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static String getObjectString(Object object) {
        if (object == null) {
            return "null";
        }
        // Example: an object of class Item with fields a = 1 and b = "x" becomes "Item{a=1, b=x}".
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        // Walks from the runtime class up to just below Object, so a subclass's fields come before
        // its superclass's fields.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped; only per-instance state is printed.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                try {
                    // Field values are appended with their own toString, so nested objects aren't
                    // expanded by this method.
                    sb.append(field.getName()).append('=').append(field.get(object));
                } catch (IllegalAccessException e) {
                    // A field that still can't be read prints as "name=?" instead of stopping the
                    // output.
                    sb.append(field.getName()).append("=?");
                }
            }
        }
        return sb.append('}').toString();
    }
}
