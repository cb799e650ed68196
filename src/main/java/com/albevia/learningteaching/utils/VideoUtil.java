/*
 * Reports facts about local media files: the byte size of a file or a whole directory tree as a
 * short unit string, one frame of a video as a Bitmap, and a video's duration in milliseconds. The
 * two video methods each open their own MediaMetadataRetriever. They turn runtime failures into a
 * null or zero result and release the retriever in finally.
 */
package com.albevia.learningteaching.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 视频文件信息：大小、缩略图、时长
 */
public class VideoUtil {

    /**
     * 文件或目录（含其中所有文件）的大小，格式见 FormetFileSize，例如 "150.50MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return FormetFileSize(getSize(new File(filePath)));
    }

    /**
     * Recursive sum of file lengths. A missing path counts as 0, and a directory whose listing
     * comes back null adds nothing.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为带单位的文本，数字与单位之间没有空格：1023 → "1023B"，1536 → "1.50KB"，
     * 然后是 "MB"、"GB"，保留两位小数（小数点总是"."）
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Thresholds are powers of 1024, and rounding can print a unit's upper boundary. For
        // example, 1048575 bytes is below the MB threshold, but 1048575 / 1024 = 1023.999...,
        // which prints as "1024.00KB".
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }

    /**
     * 视频第一帧作为缩略图，读取失败返回null
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Called without a time, so the retriever chooses which frame to return.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * 本地视频时长（毫秒），读取失败返回0
     */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata gives 0. A non-numeric value makes parseInt throw
            // NumberFormatException, which the catch below also turns into 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Release errors are only logged, so they never replace the result already being returned.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
