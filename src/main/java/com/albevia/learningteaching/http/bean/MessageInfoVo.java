package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a registration message; only the basic subjects are read.
 */
public class MessageInfoVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Holds the basic subjects.
     */
    public static class ItemsBean implements Serializable {

        private List<BasicSubjectBean> basic_subject;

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
