/*
 * Builds external storage and app-private directory paths as strings.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtil {

    /**
     * 外部存储根目录，以"/"结尾，例如 /storage/emulated/0/
     */
    public static String getExternalStorageDirectory() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The separator is appended only when missing, so joining a file name never produces "//".
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * 应用私有存储目录（不以"/"结尾），目录总是存在，不需要存储权限
     */
    public static String getAppStorageDirectory(Context context) {
        // Private to the app and removed with it; no storage permission is needed.
        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
