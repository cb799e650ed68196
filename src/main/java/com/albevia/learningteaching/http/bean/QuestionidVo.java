package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * A questionnaire answer: the question id and the chosen text.
 */
public class QuestionidVo implements Serializable {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
