package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * One picture address for the full-screen picture viewer. Lists of it travel as a Serializable
 * extra.
 */
public class ImgPathM implements Serializable {

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
