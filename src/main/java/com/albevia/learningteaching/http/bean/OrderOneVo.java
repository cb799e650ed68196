/*
 * Carries one teaching-material order as a tree of plain data: the reply wraps an ItemsBean
 * holding the order's text fields plus a nested address, delivery method, carrier, brand, goods
 * and picture lists. A picture path is reached through several levels, for example
 * items.getGoods_list().get(0).getTencent_files().get(0).getFile().getPath(), and any level may be
 * null. The same TencentFilesBean class is used for product, payment-evidence and delivery
 * pictures, so a change to it affects all three lists. Every class implements Serializable, and
 * without a declared serialVersionUID any field change breaks reading of earlier serialized
 * copies.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/order/info: one teaching-material order with its address, goods,
 * payment evidence and delivery.
 */
public class OrderOneVo implements Serializable {

    /**
     * Null until set; every field below is reached through it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * status is a numeric string. Money and times are the server's text. tencent_files are the
     * payment evidence pictures and deliver_tencent_files the delivery pictures; both use the
     * goods' file entry class.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Text, so an order number is shown exactly as sent, including any leading zeros or
         * letters.
         */
        private String order_number;
        /**
         * Numeric text, so a test on it must compare strings, e.g. "2".equals(status); an int
         * comparison would need parsing first.
         */
        private String status;
        private AddressBean address;
        /**
         * Money values are text and are not summed here; total_money is stored separately, so
         * nothing ties it to money plus express_price. Arithmetic needs parsing, e.g. new
         * BigDecimal("12.50").add(new BigDecimal("8.00")) gives 20.50 and keeps exact cents, which
         * a double cannot always hold.
         */
        private String money;
        private String express_price;
        private String total_money;
        private ExpressBean express;
        /**
         * Times are kept as the server's text with no parsing; an unset one is null, so check
         * before showing it.
         */
        private String created_at;
        private String pay_time;
        /**
         * Stored as received, with no length or empty-text check.
         */
        private String content;
        private String cancel_time;
        private String deliver_goods_time;
        /**
         * Text, so leading zeros in a tracking number stay as sent.
         */
        private String tracking_number;
        private String affirm_takedelivery_time;
        /**
         * Kept apart from express, with its own one-field class, so either can be null without the
         * other.
         */
        private DeliverExpressInfoBean deliver_express_info;
        /**
         * Null until set; a distinct nested class from the brand in the order list reply.
         */
        private BrandBean brand;
        /**
         * May be null or empty; the getter returns this list itself, not a copy.
         */
        private List<GoodsListBean> goods_list;
        /**
         * Typed as the goods' nested file entry, so payment pictures share its shape: a FileBean
         * holding a path.
         */
        private List<GoodsListBean.TencentFilesBean> tencent_files;
        /**
         * Same entry type as tencent_files; the two lists are separate and may differ in length or
         * be null independently.
         */
        private List<GoodsListBean.TencentFilesBean> deliver_tencent_files;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getDeliver_goods_time() {
            return deliver_goods_time;
        }

        public void setDeliver_goods_time(String deliver_goods_time) {
            this.deliver_goods_time = deliver_goods_time;
        }

        public String getTracking_number() {
            return tracking_number;
        }

        public void setTracking_number(String tracking_number) {
            this.tracking_number = tracking_number;
        }

        public String getAffirm_takedelivery_time() {
            return affirm_takedelivery_time;
        }

        public void setAffirm_takedelivery_time(String affirm_takedelivery_time) {
            this.affirm_takedelivery_time = affirm_takedelivery_time;
        }

        public DeliverExpressInfoBean getDeliver_express_info() {
            return deliver_express_info;
        }

        public void setDeliver_express_info(DeliverExpressInfoBean deliver_express_info) {
            this.deliver_express_info = deliver_express_info;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * order's data.
         */
        public List<GoodsListBean.TencentFilesBean> getTencent_files() {
            return tencent_files;
        }

        public void setTencent_files(List<GoodsListBean.TencentFilesBean> tencent_files) {
            this.tencent_files = tencent_files;
        }

        public List<GoodsListBean.TencentFilesBean> getDeliver_tencent_files() {
            return deliver_tencent_files;
        }

        public void setDeliver_tencent_files(List<GoodsListBean.TencentFilesBean> deliver_tencent_files) {
            this.deliver_tencent_files = deliver_tencent_files;
        }

        /**
         * The delivery address of the order.
         */
        public static class AddressBean implements Serializable {

            private String name;
            /**
             * Text, so a leading zero or plus sign stays as sent.
             */
            private String phone;
            private String province_name;
            private String city_name;
            private String area_name;
            /**
             * The street part only; province, city and area are in their own fields, and nothing
             * here joins them.
             */
            private String address;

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

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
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
        }

        /**
         * The delivery method chosen for the order.
         */
        public static class ExpressBean implements Serializable {

            /**
             * The only field, so a null express and an express with a null name are two different
             * cases for a reader.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The carrier that shipped the order.
         */
        public static class DeliverExpressInfoBean implements Serializable {

            /**
             * Same shape as ExpressBean but a distinct class, so one cannot be assigned to the
             * other.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The brand the order was placed with.
         */
        public static class BrandBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One ordered product with its specification, price and number.
         */
        public static class GoodsListBean implements Serializable {

            /**
             * Goods fields are text; the amount for one line is price times number after parsing
             * both, e.g. "15.00" and "3" give 45.00.
             */
            private String name;
            private String classify_name;
            private String specifications_name;
            /**
             * Text as received; nothing here splits or parses the specification attributes.
             */
            private String specifications_attribute;
            private String price;
            /**
             * Text; Integer.parseInt("3") gives 3, while empty text throws NumberFormatException.
             */
            private String number;
            /**
             * Per-product pictures; reuses the same nested entry class as the order-level picture
             * lists.
             */
            private List<TencentFilesBean> tencent_files;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getClassify_name() {
                return classify_name;
            }

            public void setClassify_name(String classify_name) {
                this.classify_name = classify_name;
            }

            public String getSpecifications_name() {
                return specifications_name;
            }

            public void setSpecifications_name(String specifications_name) {
                this.specifications_name = specifications_name;
            }

            public String getSpecifications_attribute() {
                return specifications_attribute;
            }

            public void setSpecifications_attribute(String specifications_attribute) {
                this.specifications_attribute = specifications_attribute;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public List<TencentFilesBean> getTencent_files() {
                return tencent_files;
            }

            public void setTencent_files(List<TencentFilesBean> tencent_files) {
                this.tencent_files = tencent_files;
            }

            /**
             * A stored picture: a product picture, or a payment or delivery evidence picture.
             */
            public static class TencentFilesBean implements Serializable {

                /**
                 * Null if the entry has no file; the path is only reachable through it.
                 */
                private FileBean file;

                public FileBean getFile() {
                    return file;
                }

                public void setFile(FileBean file) {
                    this.file = file;
                }

                /**
                 * One uploaded file; path is the address the image loader or viewer opens.
                 */
                public static class FileBean implements Serializable {

                    /**
                     * Stored as received, with no check that it is a well-formed address.
                     */
                    private String path;

                    public String getPath() {
                        return path;
                    }

                    public void setPath(String path) {
                        this.path = path;
                    }
                }
            }
        }
    }
}
