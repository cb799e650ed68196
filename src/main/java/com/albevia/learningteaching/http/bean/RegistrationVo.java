/*
 * Wraps the sign-up list in two layers: the reply's single ItemsBean holds a list of ListBean
 * trainings, so callers reach them through getItems().getList(). Every class is Serializable and
 * does no checking; unset ints read 0 and unset references read null.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/training: the trainings the user can sign up for.
 */
public class RegistrationVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Holds the trainings.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Null until set; the getter returns this same list, so edits made through it show up in
         * the bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One training; participants_status 0 means the user has not signed up yet.
         */
        public static class ListBean implements Serializable {

            private int id;
            private int type;
            /**
             * An int id, unlike the string subject_id in PractcalVo, so matching the two needs a
             * conversion.
             */
            private int subject_id;
            /**
             * Because this is an int, a status that was never set also reads 0, the same as not
             * signed up, so the two cases cannot be told apart here.
             */
            private int participants_status;
            private String name;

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

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public int getParticipants_status() {
                return participants_status;
            }

            public void setParticipants_status(int participants_status) {
                this.participants_status = participants_status;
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
