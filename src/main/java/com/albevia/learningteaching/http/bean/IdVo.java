package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Holds one id, kept as text.
 */
public class IdVo implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
