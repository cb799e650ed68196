/*
 * Carries the result of one submitted test paper: an ItemsBean with the scores as text, a grade
 * text, the paper type, the submission id and the grades the participant may pick next. The beans
 * only store and return what was set; any parsing of the numeric strings happens in the code that
 * reads them.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/testpaper/submit: the score of the submitted paper and the grades the participant
 * may pick next.
 */
public class ExaminationVo implements Serializable {

    /**
     * Null until set; every score field is reached through it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Scores are numeric strings; object_id is the submission id ResultActivity sends back.
     */
    public static class ItemsBean implements Serializable {

        private String essay_question;
        private String score_report;
        /**
         * Held as a string like the other scores, so a missing value stays null instead of reading
         * as 0, and arithmetic needs parsing first, for example "85" to 85.
         */
        private String total_score;
        private String testpaper_type;
        /**
         * May be null or empty when no grade is offered; the returned list is the bean's own, not
         * a copy.
         */
        private List<GradeListBean> grade_list;
        private String grade_text;
        /**
         * Kept as text, so it goes back exactly as received, with no change from number
         * formatting.
         */
        private String object_id;

        public String getEssay_question() {
            return essay_question;
        }

        public void setEssay_question(String essay_question) {
            this.essay_question = essay_question;
        }

        public String getScore_report() {
            return score_report;
        }

        public void setScore_report(String score_report) {
            this.score_report = score_report;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getTestpaper_type() {
            return testpaper_type;
        }

        public void setTestpaper_type(String testpaper_type) {
            this.testpaper_type = testpaper_type;
        }

        public List<GradeListBean> getGrade_list() {
            return grade_list;
        }

        public void setGrade_list(List<GradeListBean> grade_list) {
            this.grade_list = grade_list;
        }

        public String getGrade_text() {
            return grade_text;
        }

        public void setGrade_text(String grade_text) {
            this.grade_text = grade_text;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        /**
         * A grade choice; id is a numeric string.
         */
        public static class GradeListBean implements Serializable {

            /**
             * A numeric string, so "3" must be parsed before it can match an int; otherwise
             * compare it as text.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
