/*
 * Holds one page of training-course rows as a tree of plain serializable holders: the outer object
 * wraps an ItemsBean, which carries the overall total and the current page's course rows, and each
 * row points to its subject. Nothing is computed here. Every getter returns the stored reference
 * and every setter replaces it, so a caller that edits a returned list edits the bean's own list.
 * Each nested class implements Serializable because Java serialization of the outer object walks
 * every referenced object and throws on any that does not.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/subject/mobile/course/list: one page of the user's training courses.
 */
public class DiscoveVo implements Serializable {

    /**
     * Stays null until set, so a reply without items leaves getItems() returning null and every
     * course read must check it first.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total is the number of courses over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * An int, so it reads 0 when never set, the same as a truly empty result. For example,
         * with 25 courses and 10 rows per page, total stays 25 on every page while course_list
         * holds 10, then 10, then 5 rows.
         */
        private int total;
        /**
         * Holds only the current page's rows and is null, not an empty list, when unset.
         */
        private List<CourseListBean> course_list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * One training course taken. is_offline is "1" for an offline training. graduation_card_id
         * and is_qualified are numeric strings; a graduation_card_id above 0 means the certificate
         * is held.
         */
        public static class CourseListBean implements Serializable {

            /**
             * id, type, status, is_first and is_learning_time are ints and default to 0 when
             * unset, so a missing value cannot be told apart from a real 0.
             */
            private int id;
            private int type;
            private int status;
            /**
             * A String, so the offline test must compare text with equals, not ==. Only "1" marks
             * offline; null or any other text does not.
             */
            private String is_offline;
            /**
             * subject_id and training_id stay as text, so they pass on to later requests unparsed
             * and keep any formatting the server gave them.
             */
            private String subject_id;
            private String training_id;
            private int is_first;
            private int is_learning_time;
            /**
             * The "above 0" test needs this string parsed first: "12" gives 12, so the certificate
             * is held, and "0" gives 0, so it is not. Null or non-numeric text does not parse as a
             * number.
             */
            private String graduation_card_id;
            private String completion_time;
            /**
             * Another numeric string, so it must be parsed or compared as exact text, never
             * compared as a number directly.
             */
            private String is_qualified;
            private String trainees_content;
            /**
             * Null when the row carries no subject, so reading its name or cover image needs a
             * null check first.
             */
            private SubjectBean subject;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIs_offline() {
                return is_offline;
            }

            public void setIs_offline(String is_offline) {
                this.is_offline = is_offline;
            }

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public String getTraining_id() {
                return training_id;
            }

            public void setTraining_id(String training_id) {
                this.training_id = training_id;
            }

            public int getIs_first() {
                return is_first;
            }

            public void setIs_first(int is_first) {
                this.is_first = is_first;
            }

            public int getIs_learning_time() {
                return is_learning_time;
            }

            public void setIs_learning_time(int is_learning_time) {
                this.is_learning_time = is_learning_time;
            }

            public String getGraduation_card_id() {
                return graduation_card_id;
            }

            public void setGraduation_card_id(String graduation_card_id) {
                this.graduation_card_id = graduation_card_id;
            }

            public String getCompletion_time() {
                return completion_time;
            }

            public void setCompletion_time(String completion_time) {
                this.completion_time = completion_time;
            }

            public String getIs_qualified() {
                return is_qualified;
            }

            public void setIs_qualified(String is_qualified) {
                this.is_qualified = is_qualified;
            }

            public String getTrainees_content() {
                return trainees_content;
            }

            public void setTrainees_content(String trainees_content) {
                this.trainees_content = trainees_content;
            }

            public SubjectBean getSubject() {
                return subject;
            }

            public void setSubject(SubjectBean subject) {
                this.subject = subject;
            }

            /**
             * The subject the course belongs to.
             */
            public static class SubjectBean implements Serializable {

                private String name;
                private String cover_img;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }
            }
        }
    }
}
