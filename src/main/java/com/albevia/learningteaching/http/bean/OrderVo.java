/*
 * Holds one page of orders for a tab: the wrapper's ItemsBean carries the overall count, two
 * string lists of states and their labels, and the ListBean rows. Each row sums up one order and
 * holds its brand as a nested one-field object. Values are stored as given, with no parsing or
 * cross-checks, and every class is Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/order: one page of the teaching-material orders of one tab.
 */
public class OrderVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * status and text are the order states and their labels, handed to the list adapters. total is
     * the number of orders over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Counts orders over all pages and is 0 when unset; with 23 orders and 10 per page, the
         * tab needs three loads, the last holding 3.
         */
        private int total;
        /**
         * Nothing here ties status to text; a reader pairing them by index needs both lists
         * non-null and of equal length, or get(i) throws IndexOutOfBoundsException.
         */
        private List<String> status;
        private List<String> text;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<String> getStatus() {
            return status;
        }

        public void setStatus(List<String> status) {
            this.status = status;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row; id opens the order page. Money and times are the server's text.
         */
        public static class ListBean implements Serializable {

            /**
             * A primitive, so an unset id reads as 0 rather than null.
             */
            private int id;
            private String order_number;
            private String created_at;
            /**
             * Null until set, so a reader checks it before calling getName.
             */
            private BrandBean brand;
            /**
             * Text, not a count; summing goods_number across rows needs each value parsed first.
             */
            private String goods_number;
            /**
             * money and total_money are separate texts; nothing here derives one from the other,
             * so each is shown as sent.
             */
            private String money;
            private String total_money;
            /**
             * Null when unset; kept as the server's text with no parsing.
             */
            private String pay_time;
            private String deliver_goods_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public BrandBean getBrand() {
                return brand;
            }

            public void setBrand(BrandBean brand) {
                this.brand = brand;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public String getDeliver_goods_time() {
                return deliver_goods_time;
            }

            public void setDeliver_goods_time(String deliver_goods_time) {
                this.deliver_goods_time = deliver_goods_time;
            }

            /**
             * The brand the order was placed with.
             */
            public static class BrandBean implements Serializable {

                /**
                 * A distinct class from the brand in the order detail reply, though both hold just
                 * a name.
                 */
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
}
