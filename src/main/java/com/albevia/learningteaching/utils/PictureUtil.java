/*
 * Turns image Uris returned by the gallery, camera or document picker into file system paths.
 * getPathFromUri sends document Uris to getPathFromDocumentUri, queries plain content Uris
 * directly and reads file Uris as they are. Each media store lookup ends in getDataColumn, which
 * reads the data column of the first row, and every branch that cannot resolve a path returns
 * null.
 */
package com.albevia.learningteaching.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片路径工具
 */
public class PictureUtil {

    /**
     * 把相册或相机返回的Uri转为文件的绝对路径，不能转换时返回null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris also use the content scheme, so they must be tested first; a direct query
        // on them would not return the data column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromDocumentUri(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // Uris from a camera intent are often file Uris that already hold the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 4.4以上文档选择器返回的Uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // docId 形如 primary:DCIM/a.jpg
            String[] split = docId.split(":");
            // Only the primary volume is mapped; a docId naming another volume, or one without a
            // colon, falls through to null.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                // A downloads docId that is not a plain number cannot be appended as an id, and
                // the method gives up with null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // docId 形如 image:1234
            String[] split = docId.split(":");
            if (split.length > 1) {
                Uri contentUri;
                // Types other than video and audio fall back to the images table, matching the
                // common image case.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // The row id is bound through the ? placeholder rather than joined into the
                // selection text.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        return null;
    }

    /**
     * 查询媒体库中的_data列（文件路径）
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // An empty result leaves the cursor unable to move to the first row, so null is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
