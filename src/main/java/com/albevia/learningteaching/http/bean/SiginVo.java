package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/get_signature: items is the signature for a video upload.
 */
public class SiginVo implements Serializable {

    private String items;

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }
}
