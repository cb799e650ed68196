/*
 * Models the order-confirmation reply as nested beans. SubmitOrdersVo wraps ItemsBean, which joins
 * the delivery address, the brand, the goods to order and the order's totals. GoodsListBean
 * mirrors a cart entry and its GoodsBean mirrors a product with its class and pictures. These are
 * separate types from the classes of the same name in ShopCartVo, so a cart entry can't be passed
 * where an order line is expected and has to be copied field by field. The beans only hold values:
 * unset objects and lists stay null, ints stay 0, and every static nested class is Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/order/affirm/data: what the order page shows before the order is
 * made.
 */
public class SubmitOrdersVo implements Serializable {

    /**
     * Null until set; every other value of the reply hangs below it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * default_address is null (or empty) when the school has no default address. number and
     * total_price are the server's text.
     */
    public static class ItemsBean implements Serializable {

        /**
         * A single address object, not a list. Callers test it for null before reading any of its
         * fields.
         */
        private DefaultAddressBean default_address;
        private BrandBean brand;
        /**
         * The order lines in the reply's order. The getter returns this list itself, so changes
         * made through it change the bean.
         */
        private List<GoodsListBean> goods_list;
        /**
         * Both totals are text as the server wrote them. Showing them needs no parsing, but
         * comparing or adding them does.
         */
        private String number;
        private String total_price;

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public void setDefault_address(DefaultAddressBean default_address) {
            this.default_address = default_address;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        /**
         * The school's default delivery address; is_default is "1" or "0".
         */
        public static class DefaultAddressBean implements Serializable {

            /**
             * Stays 0 when never set, which a reader can't tell apart from a real id of 0.
             */
            private int id;
            private String name;
            private String phone;
            /**
             * The address comes in four text parts that are joined into one line, province first
             * and the street address last. Any part left unset is null, and joining with + would
             * print the word "null" in its place.
             */
            private String province_name;
            private String city_name;
            private String area_name;
            private String address;
            /**
             * A string flag, so test it as "1".equals(is_default), which also gives false when the
             * field is null instead of throwing.
             */
            private String is_default;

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

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }

        /**
         * The brand the order is placed with.
         */
        public static class BrandBean implements Serializable {

            /**
             * Brand id as an int, while UserInfoBean keeps the cached brand id as text, so
             * matching the two needs a conversion.
             */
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
         * One cart entry to be ordered.
         */
        public static class GoodsListBean implements Serializable {

            /**
             * Id of the cart entry being ordered; the product's own id is goods.id.
             */
            private int id;
            private GoodsBean goods;
            private String specifications_name;
            private String specifications_attribute;
            /**
             * Units of this line as text. As strings "10" sorts before "9", so any ordering or
             * comparison parses it first.
             */
            private String number;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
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

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            /**
             * The product; price is the server's text.
             */
            public static class GoodsBean implements Serializable {

                private int id;
                private String name;
                /**
                 * Unit price as text, kept exactly as sent; any calculation parses it first.
                 */
                private String price;
                private ClassifyBean classify;
                /**
                 * May be null or empty, so taking the first picture needs a size check before
                 * get(0).
                 */
                private List<TencentFilesBean> tencent_files;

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

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public ClassifyBean getClassify() {
                    return classify;
                }

                public void setClassify(ClassifyBean classify) {
                    this.classify = classify;
                }

                public List<TencentFilesBean> getTencent_files() {
                    return tencent_files;
                }

                public void setTencent_files(List<TencentFilesBean> tencent_files) {
                    this.tencent_files = tencent_files;
                }

                /**
                 * The product's class.
                 */
                public static class ClassifyBean implements Serializable {

                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * A product picture; the first one is shown.
                 */
                public static class TencentFilesBean implements Serializable {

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
}
