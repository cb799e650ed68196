/*
 * Shows short Toasts from anywhere once an application Context has been stored by initToast.
 */
package com.albevia.learningteaching.http.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast
 */
public class ToastUtil {

    private static Context sContext;

    public static void initToast(Context context) {
        // Keeping the application context avoids holding on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static void showToast(String message) {
        // Before initToast, or with a null message, nothing is shown and no error is raised.
        if (sContext != null && message != null) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
