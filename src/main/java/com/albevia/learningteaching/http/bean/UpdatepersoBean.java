/*
 * Holds the staff-details reply: ItemsBean keeps the email, entry date and leave flag as text,
 * each null until set, and both classes are Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/user/mobile/info: details of one staff member.
 */
public class UpdatepersoBean implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * entry_time is a date string; is_quit is "1" once the member has left.
     */
    public static class ItemsBean implements Serializable {

        private String email;
        private String entry_time;
        /**
         * Compare as "1".equals(is_quit), which gives false for a null field instead of throwing.
         */
        private String is_quit;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEntry_time() {
            return entry_time;
        }

        public void setEntry_time(String entry_time) {
            this.entry_time = entry_time;
        }

        public String getIs_quit() {
            return is_quit;
        }

        public void setIs_quit(String is_quit) {
            this.is_quit = is_quit;
        }
    }
}
