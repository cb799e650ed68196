// Stand-in for lzy ImagePicker (com.lzy.imagepicker.loader.ImageLoader): the image-loading plug-in the app supplies.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads an image (local path or URL) into an ImageView; set through
 * {@code ImagePicker.getInstance().setImageLoader(...)}.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Full-size display in the preview; by default the same as {@link #displayImage}. */
    default void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    void clearMemoryCache();
}
