/*
 * Wraps the delivery methods offered for a teaching-material order in an ItemsBean list, each
 * entry with an int id, a name and descriptive content. The beans only hold values, and their
 * getters return the stored references unchanged.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/express: the delivery methods to choose from.
 */
public class ExpressVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Holds the delivery methods.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Null when unset and empty when no method is offered; entries keep the order in which
         * they were set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One delivery method with its description.
         */
        public static class ListBean implements Serializable {

            /**
             * An int, so it reads 0 when absent; a real id of 0 and a missing one look the same.
             */
            private int id;
            private String name;
            private String content;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
