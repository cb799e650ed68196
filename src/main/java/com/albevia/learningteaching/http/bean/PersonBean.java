/*
 * Carries the staff list as a plain Serializable data tree: a list of ItemsBean entries, each
 * holding a member's id, contact details, picture and status, plus a nested RoleinfoBean with the
 * role name. Nothing here checks or converts values. Each getter returns the stored reference and
 * each setter replaces it, so fields that are never set keep Java defaults: 0 for id and null for
 * every string, list and nested bean.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/user/mobile/list: the school's staff. items is an array.
 */
public class PersonBean implements Serializable {

    /**
     * Null until setItems runs; getItems returns this very list, not a copy, so edits made through
     * it change the bean.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One staff member, handed whole to UpdatePersonnelActivity as a Serializable extra. status is
     * a numeric string.
     */
    public static class ItemsBean implements Serializable {

        private int id;
        private String name;
        private String phone;
        private String head_img;
        private String status;
        /**
         * Null when no role was set, so getRoleinfo().getName() needs a null check first.
         */
        private RoleinfoBean roleinfo;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public RoleinfoBean getRoleinfo() {
            return roleinfo;
        }

        public void setRoleinfo(RoleinfoBean roleinfo) {
            this.roleinfo = roleinfo;
        }

        /**
         * The staff member's role.
         */
        public static class RoleinfoBean implements Serializable {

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
