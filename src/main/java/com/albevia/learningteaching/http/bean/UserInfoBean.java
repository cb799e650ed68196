/*
 * Models the signed-in user's reply. ItemsBean carries the user's identity and contact values and
 * the unread count. It holds the current school and brand both as codes and as info objects, plus
 * lists of the user's schools and brands. The beans only hold values: unset objects and lists stay
 * null and ints stay 0. Every nested class is static and Serializable, so the user serializes as
 * one graph.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/user/show: the signed-in user with the cached school and brand.
 */
public class UserInfoBean implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * The values saved to preferences are text: token, name, phone, cache_school_code and
     * cache_brand_id. message_number is the count of unread messages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * User id; stays 0 when never set.
         */
        private int id;
        private String name;
        /**
         * Held as plain text, both in memory and in any serialized copy of this bean.
         */
        private String token;
        private String phone;
        private String email;
        private String head_img;
        private String roles_text;
        /**
         * Stays 0 when never set, so a missing count reads the same as no unread messages.
         */
        private int message_number;
        private String cache_school_code;
        /**
         * The current brand id as text, while CacheBrandInfoBean.id and BrandListBean.id are ints.
         * Matching them means parsing this one (for example "7" gives 7) or comparing it with
         * String.valueOf of the int.
         */
        private String cache_brand_id;
        /**
         * Null until set, so reading the school name needs a null check on this object first.
         */
        private CacheSchoolInfoBean cache_school_info;
        private CacheBrandInfoBean cache_brand_info;
        /**
         * Each entry holds only a school id.
         */
        private List<UserSchoolBean> user_school;
        /**
         * Brand ids here are ints, like CacheBrandInfoBean.id, so they compare directly with ==,
         * unlike cache_brand_id, which is text.
         */
        private List<BrandListBean> brand_list;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getRoles_text() {
            return roles_text;
        }

        public void setRoles_text(String roles_text) {
            this.roles_text = roles_text;
        }

        public int getMessage_number() {
            return message_number;
        }

        public void setMessage_number(int message_number) {
            this.message_number = message_number;
        }

        public String getCache_school_code() {
            return cache_school_code;
        }

        public void setCache_school_code(String cache_school_code) {
            this.cache_school_code = cache_school_code;
        }

        public String getCache_brand_id() {
            return cache_brand_id;
        }

        public void setCache_brand_id(String cache_brand_id) {
            this.cache_brand_id = cache_brand_id;
        }

        public CacheSchoolInfoBean getCache_school_info() {
            return cache_school_info;
        }

        public void setCache_school_info(CacheSchoolInfoBean cache_school_info) {
            this.cache_school_info = cache_school_info;
        }

        public CacheBrandInfoBean getCache_brand_info() {
            return cache_brand_info;
        }

        public void setCache_brand_info(CacheBrandInfoBean cache_brand_info) {
            this.cache_brand_info = cache_brand_info;
        }

        public List<UserSchoolBean> getUser_school() {
            return user_school;
        }

        public void setUser_school(List<UserSchoolBean> user_school) {
            this.user_school = user_school;
        }

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        public void setBrand_list(List<BrandListBean> brand_list) {
            this.brand_list = brand_list;
        }

        /**
         * The school the user works in now.
         */
        public static class CacheSchoolInfoBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The brand the user works with now.
         */
        public static class CacheBrandInfoBean implements Serializable {

            private int id;
            private String name;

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
        }

        /**
         * A school of the user.
         */
        public static class UserSchoolBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * A brand of the user's school.
         */
        public static class BrandListBean implements Serializable {

            private int id;
            private String name;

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
        }
    }
}
