package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback list of the customer-service screen; only the feedback entries are read.
 */
public class CustomerBean implements Serializable {

    private List<FeedbackBean> feedback;

    public List<FeedbackBean> getFeedback() {
        return feedback;
    }

    public void setFeedback(List<FeedbackBean> feedback) {
        this.feedback = feedback;
    }

    /**
     * One feedback message; status is a code string, updated_at a date-time string.
     */
    public static class FeedbackBean implements Serializable {

        private String content;
        private String status;
        private String updated_at;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
