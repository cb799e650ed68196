/*
 * Shows images from the web or local storage through the shared Universal Image Loader instance,
 * formats long digit strings for display, and deletes or creates files. The image and formatting
 * methods are static. Deleting and creating files go through the lazily created shared instance.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

/**
 * 图片显示与文件操作。图片经 Universal Image Loader 加载，它在 MainApplication.initImageLoader 中初始化。
 */
public class FileUtil {

    private static FileUtil instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * 显示网络或本地图片
     *
     * @param path          网址、带scheme的uri，或本地绝对路径（如 /storage/emulated/0/a.jpg）
     * @param defaultImage  加载中、地址为空或加载失败时显示的图片资源，0表示不设置
     */
    public static void displayImageView(Context context, ImageView imageView, String path, int defaultImage) {
        // With defaultImage 0, no placeholder is set and loads don't request caching unless the
        // loader's default options do.
        DisplayImageOptions options = null;
        if (defaultImage != 0) {
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(defaultImage)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        // options为null时使用初始化配置里的默认选项
        ImageLoader.getInstance().displayImage(toUri(path), imageView, options);
    }

    /**
     * 本地绝对路径加上 file:// ，其余原样返回
     */
    private static String toUri(String path) {
        // null and "" pass through unchanged; the loader then treats the address as empty.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    /**
     * 每4位之间插入一个空格，用于显示银行卡号，例如 6222021234567 → 6222 0212 3456 7
     */
    public static String addblankinmiddle(String str) {
        if (str == null) {
            return "";
        }
        // Existing spaces are removed first, so formatting already formatted text gives the same
        // result.
        String text = str.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A space goes before the characters at index 4, 8, 12 and so on, so a 13-digit number
            // gets three spaces.
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 删除文件；是目录时连同其中的内容一起删除
     */
    public boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Deletes children first, because a directory can only be deleted once it is empty.
     */
    private boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, which skips the children; deleting the
            // directory then fails.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Failures on children are ignored here; they show up only as a false result
                    // when the parent directory can't be deleted.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 创建文件，所在目录不存在时一并创建；文件已存在时直接返回true
     */
    public boolean createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns true for any existing path, even a directory.
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, createNewFile throws IOException, and the method returns false.
            parent.mkdirs();
        }
        try {
            // Returns false when another caller created the file between the exists check and this
            // line.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
