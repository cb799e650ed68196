package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * School news holder; only its news entry class is used.
 */
public class ResOneBean implements Serializable {

    /**
     * One school news entry.
     */
    public static class NewsBean implements Serializable {
    }
}
