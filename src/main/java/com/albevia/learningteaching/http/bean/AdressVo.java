/*
 * Holds the parsed address list reply. Each ItemsBean is one recipient with a name and phone, a
 * province, city and area each given as an id and a name, the street address, and the default
 * flag.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/school/address: the school's delivery addresses. items is an array.
 */
public class AdressVo implements Serializable {

    /**
     * Null until set from a reply that has an items array.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One address. Everything except id is text, because the rows are handed on as String extras to
     * SubmitOrders and AddressNew; is_default is "1" for the default address.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The only numeric field; it is the address's own id.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * Each region comes as an id and a name in turn: province, city, then area.
         */
        private String province_id;
        private String province_name;
        private String city_id;
        private String city_name;
        private String area_id;
        private String area_name;
        /**
         * The street part, separate from the three region names.
         */
        private String address;
        private String is_default;

        /**
         * Read as an int, unlike every other field of the row.
         */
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

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Kept as the raw text of the reply.
         */
        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
