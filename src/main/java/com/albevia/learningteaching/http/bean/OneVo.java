package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * The text typed into one blank of a fill-in question; id is the blank's index.
 */
public class OneVo implements Serializable {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
