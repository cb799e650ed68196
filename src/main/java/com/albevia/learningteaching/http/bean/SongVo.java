package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * One ticked option of a multiple-choice question; b is the option's index.
 */
public class SongVo implements Serializable {

    private int b;

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}
