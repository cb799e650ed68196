/*
 * Checks whether the app already holds runtime permissions and keeps the permission set used for
 * taking and saving photos.
 */
package com.albevia.learningteaching.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsChecker {

    /**
     * 拍照及保存照片所需的权限
     */
    public static final String[] PERMISSIONS_TAKE_PHOTO = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 是否缺少其中任一权限
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list counts as lacking nothing and
        // returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
