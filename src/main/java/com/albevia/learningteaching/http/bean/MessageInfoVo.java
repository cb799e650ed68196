/*
 * Carries the detail of one registration message as plain fields: the reply object wraps an
 * ItemsBean with the sign-up answers, and that ItemsBean holds a list of subject entries. Nothing
 * here checks or converts values, every field starts as null until set, and getters hand back the
 * stored references. Each class, nested ones included, implements Serializable so the whole tree
 * can be written as one object. None declares a serialVersionUID, so changing any field set
 * changes the computed id and breaks reading of instances written earlier.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a registration message (api/training/principal/audit/info): the teacher's sign-up
 * data and the basic subjects.
 */
public class MessageInfoVo implements Serializable {

    /**
     * Null until set, so a reader must check it before reaching the sign-up fields.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * The sign-up data, all as display text, and the basic subjects.
     */
    public static class ItemsBean implements Serializable {

        private String training_name;
        private String school_name;
        private String name;
        private String sex;
        private String id_card;
        private String position;
        private String phone;
        private String education;
        /**
         * Kept as text like the other sign-up values, so it is shown as received; numeric use
         * would need parsing and a check for non-numeric text.
         */
        private String teacher_age;
        /**
         * May be null or empty; the getter returns this same list, so changes a caller makes to it
         * show here too.
         */
        private List<BasicSubjectBean> basic_subject;

        public String getTraining_name() {
            return training_name;
        }

        public void setTraining_name(String training_name) {
            this.training_name = training_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getTeacher_age() {
            return teacher_age;
        }

        public void setTeacher_age(String teacher_age) {
            this.teacher_age = teacher_age;
        }

        public List<BasicSubjectBean> getBasic_subject() {
            return basic_subject;
        }

        public void setBasic_subject(List<BasicSubjectBean> basic_subject) {
            this.basic_subject = basic_subject;
        }

        /**
         * A subject; is_basic is a numeric string, 1 for a basic subject.
         */
        public static class BasicSubjectBean implements Serializable {

            private String name;
            /**
             * Compare with equals on the text, e.g. "1".equals(is_basic); == on two Strings
             * compares references and can fail for equal text.
             */
            private String is_basic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_basic() {
                return is_basic;
            }

            public void setIs_basic(String is_basic) {
                this.is_basic = is_basic;
            }
        }
    }
}
