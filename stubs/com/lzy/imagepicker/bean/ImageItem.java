// Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked image (a local file path).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image. {@link #path} is a readable local file (or, for items the app fills itself, a
 * remote URL).
 */
public class ImageItem implements Serializable {

    /** File name, e.g. IMG_1700000000000.jpg. */
    public String name;
    /** Absolute path of the image file. */
    public String path;
    /** e.g. image/jpeg; null when not known. */
    public String mimeType;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
