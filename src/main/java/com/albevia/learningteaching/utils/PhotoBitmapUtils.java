/*
 * Fixes photos whose pixels are stored sideways with the intended orientation recorded in EXIF.
 * readPictureDegree maps the EXIF orientation tag to a rotation angle, and amendRotatePhoto
 * decodes the file, rotates it by that angle and writes the result back over the original path as
 * JPEG.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片处理：部分机型拍出的照片带有旋转角度（EXIF），需要转正后再使用
 */
public class PhotoBitmapUtils {

    /**
     * 按照片EXIF中的方向把照片转正，并覆盖保存到原路径；没有旋转角度时不做处理
     */
    public static void amendRotatePhoto(String originpath, Context context) {
        if (TextUtils.isEmpty(originpath)) {
            return;
        }
        // An unreadable file or a tag that is not a plain rotation both give 0, so such files are
        // left untouched.
        int degree = readPictureDegree(originpath);
        if (degree == 0) {
            return;
        }
        // The whole image is decoded at full size, because the saved result must keep the original
        // resolution.
        Bitmap bitmap = BitmapFactory.decodeFile(originpath);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The angle is never 0 here, so a new rotated bitmap is produced; for a 4000x3000 photo
        // tagged 90 degrees the result is 3000x4000.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(originpath);
            // Bitmap.compress writes no EXIF orientation, so the rewritten file reads as 0 degrees
            // and a second call does nothing.
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Guards against recycling the same bitmap twice in case createBitmap handed back its
            // source.
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
    }

    /**
     * 读取照片的旋转角度：0、90、180或270
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations fall to the default and are treated as upright.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
