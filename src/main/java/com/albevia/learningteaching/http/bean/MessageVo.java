/*
 * Holds one page of messages: MessageVo wraps an ItemsBean with the overall count and a list of
 * ListBean rows. All values are stored as set; the int fields default to 0 and the others to null.
 * The nested classes are Serializable as well, which serializing the outer object requires.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total is the number of messages over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Counts all pages, not this list: with 45 in total and 20 per page, the pages hold 20, 20
         * and 5, so more remain while fewer than total are loaded.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One message. type, object_id, is_audit and is_examine are numeric strings; type 3 points
         * at an order whose id is object_id.
         */
        public static class ListBean implements Serializable {

            /**
             * A primitive, so an unset id reads as 0 rather than null.
             */
            private int id;
            private String message;
            private String type;
            /**
             * Text, not a number; using it as a numeric id needs parsing, which throws
             * NumberFormatException on non-numeric text.
             */
            private String object_id;
            private String is_audit;
            private String is_examine;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getObject_id() {
                return object_id;
            }

            public void setObject_id(String object_id) {
                this.object_id = object_id;
            }

            public String getIs_audit() {
                return is_audit;
            }

            public void setIs_audit(String is_audit) {
                this.is_audit = is_audit;
            }

            public String getIs_examine() {
                return is_examine;
            }

            public void setIs_examine(String is_examine) {
                this.is_examine = is_examine;
            }
        }
    }
}
