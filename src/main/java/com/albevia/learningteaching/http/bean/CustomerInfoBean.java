package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One feedback thread; only its replies are read.
 */
public class CustomerInfoBean implements Serializable {

    private List<ReplyBean> reply;

    public List<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }

    /**
     * One message of the thread; type tells whose message it is, updated_at is a date-time string.
     */
    public static class ReplyBean implements Serializable {

        private String content;
        private String type;
        private String updated_at;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
