/*
 * Holds a list of training reports, each giving its training name, subject and start time plus the
 * qualification fields. The same ItemsBean serves both list and detail replies, so code must not
 * assume that total_score and score_list are present. All classes are Serializable and only store
 * values; unset strings and lists stay null and the int id stays 0.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The participant's training reports.
 */
public class ReportingVo implements Serializable {

    /**
     * Null until set; getItems hands back this same list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One report. graduation_card_id and is_qualified are numeric strings; total_score and
     * score_list come only with the detail (reporting/detail).
     */
    public static class ItemsBean implements Serializable {

        private int id;
        private String name;
        /**
         * Null when absent, so getSubject().getName() needs a guard.
         */
        private SubjectBean subject;
        /**
         * Text as received; no date parsing happens here.
         */
        private String completion_start_time;
        private String graduation_card_id;
        /**
         * Check it as text: "1".equals(is_qualified) stays false, rather than throwing a
         * NullPointerException, when the field is unset.
         */
        private String is_qualified;
        /**
         * Null on entries that came without detail; parse it only after a null check, e.g.
         * Double.parseDouble("92.5") gives 92.5.
         */
        private String total_score;
        /**
         * One ScoreListBean per course, in list order; null when never set.
         */
        private List<ScoreListBean> score_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SubjectBean getSubject() {
            return subject;
        }

        public void setSubject(SubjectBean subject) {
            this.subject = subject;
        }

        public String getCompletion_start_time() {
            return completion_start_time;
        }

        public void setCompletion_start_time(String completion_start_time) {
            this.completion_start_time = completion_start_time;
        }

        public String getGraduation_card_id() {
            return graduation_card_id;
        }

        public void setGraduation_card_id(String graduation_card_id) {
            this.graduation_card_id = graduation_card_id;
        }

        public String getIs_qualified() {
            return is_qualified;
        }

        public void setIs_qualified(String is_qualified) {
            this.is_qualified = is_qualified;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public List<ScoreListBean> getScore_list() {
            return score_list;
        }

        public void setScore_list(List<ScoreListBean> score_list) {
            this.score_list = score_list;
        }

        /**
         * One course's score in the report detail.
         */
        public static class ScoreListBean implements Serializable {

            private String name;
            /**
             * Kept as text, so adding up course scores means parsing each one; nothing here checks
             * that the sum equals total_score.
             */
            private String score;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }

        /**
         * The subject of the training.
         */
        public static class SubjectBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
