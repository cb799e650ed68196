package com.albevia.learningteaching.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * ImagePicker 的图片加载器。应用统一使用 Universal Image Loader（在 MainApplication 中初始化），
 * 这里同样交给它加载，不另外引入图片库。
 */
public class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    /**
     * @param path   本地路径或网址
     * @param width  目标宽度（像素），0表示按ImageView大小
     * @param height 目标高度（像素）
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        String uri = path;
        // An empty or null path is passed to the loader as it is.
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            uri = "file://" + path;
        }
        // A target size is used only when both sides are positive; otherwise the loader sizes the
        // image to the ImageView.
        if (width > 0 && height > 0) {
            ImageLoader.getInstance().displayImage(uri, imageView, new ImageSize(width, height));
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Clears the whole shared memory cache, so every image shown in the app must be decoded
        // again.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
