package com.albevia.learningteaching.http.bean;

import android.graphics.Bitmap;

/**
 * A video picked for upload: its path, its size as shown and a thumbnail.
 */
public class VideoItemVo {

    private String path;
    private Bitmap bitmap;
    private String size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
