/*
 * Holds one teaching-area entry as a DataBean whose only content is its list of comments. Each
 * CommentsBean carries the author's name and face picture, a score, the text, the time and image
 * links. Values are stored as given and unset ones stay null. Every class here is static and
 * Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teaching-area entry with its comments.
 */
public class TeachingAreaBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the comments.
     */
    public static class DataBean implements Serializable {

        /**
         * Null or empty when there are no comments, so readers check both cases before showing the
         * list.
         */
        private List<CommentsBean> comments;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * One comment. score is a numeric string; addtime is a date-time string.
         */
        public static class CommentsBean implements Serializable {

            private String username;
            private String face;
            /**
             * Text, so turning the score into stars needs Integer.parseInt or Float.parseFloat
             * first, which throws NumberFormatException on null.
             */
            private String score;
            private String content;
            private String addtime;
            /**
             * Plain URL strings, unlike the file beans of the cart replies. Null until set.
             */
            private List<String> imageUrl;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public List<String> getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(List<String> imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
