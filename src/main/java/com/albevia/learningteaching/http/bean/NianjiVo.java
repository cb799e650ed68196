/*
 * Holds one option's text, null until set; Serializable, so a list of options can be passed whole.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * One text option of the questionnaire.
 */
public class NianjiVo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
