package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * The text typed into one box of a short-answer question; b is the box's index.
 */
public class Song implements Serializable {

    private int b;
    private String content;

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
