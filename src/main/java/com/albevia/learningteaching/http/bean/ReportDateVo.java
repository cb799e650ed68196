package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * The answer given to one question, sent with the submitted paper as report_data.
 */
public class ReportDateVo implements Serializable {

    private String question_id;
    private String answer;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
