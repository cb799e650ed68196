/*
 * Holds the shopping-cart reply as a tree of plain beans. ShopCartVo wraps ItemsBean, which holds
 * the list of cart entries; each entry points to a brand and a product, and each product points to
 * its class and its pictures. The classes only store values through getters and setters and make
 * no checks, so any object or list never set stays null and any int stays 0. Every nested class is
 * static and Serializable, so the whole cart serializes as one object graph and each level can be
 * built without an outer instance.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/shopcart: the goods in the school's shopping cart.
 */
public class ShopCartVo implements Serializable {

    /**
     * Null until set, so readers check it before reaching the entry list below it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Holds the cart entries; null or empty when the cart is empty.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The getter returns this same list object, so a caller that sorts it or removes from it
         * changes the bean too.
         */
        private List<ShopcartListBean> shopcart_list;

        public List<ShopcartListBean> getShopcart_list() {
            return shopcart_list;
        }

        public void setShopcart_list(List<ShopcartListBean> shopcart_list) {
            this.shopcart_list = shopcart_list;
        }

        /**
         * One cart entry: the product, its chosen specification and the number ordered.
         */
        public static class ShopcartListBean implements Serializable {

            /**
             * Id of the cart entry itself, which is a separate value from goods.id, the product's
             * id.
             */
            private int id;
            /**
             * A BrandBean of this file only; it shares its name, but not its type, with the brand
             * classes of the other replies, so values move between them only by copying fields.
             */
            private BrandBean brand;
            private GoodsBean goods;
            private String specifications_name;
            private String specifications_attribute;
            /**
             * The ordered count as text, for example "3". Any sum or check needs it parsed first,
             * and Integer.parseInt throws NumberFormatException on null, empty or non-digit text.
             */
            private String number;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public BrandBean getBrand() {
                return brand;
            }

            public void setBrand(BrandBean brand) {
                this.brand = brand;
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
             * The product's brand.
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
             * The product; price and minimum_order are the server's text.
             */
            public static class GoodsBean implements Serializable {

                private int id;
                private String name;
                /**
                 * Kept as a String, so the server's digits pass through unchanged; arithmetic on
                 * it needs parsing first.
                 */
                private String price;
                /**
                 * A text minimum, so checking number against it needs both values parsed: as
                 * strings "10" sorts before "9", which would wrongly put 10 below a minimum of 9.
                 */
                private String minimum_order;
                private ClassifyBean classify;
                /**
                 * May be null or empty. Taking the first picture needs a size check first, since
                 * get(0) on an empty list throws IndexOutOfBoundsException.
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

                public String getMinimum_order() {
                    return minimum_order;
                }

                public void setMinimum_order(String minimum_order) {
                    this.minimum_order = minimum_order;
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
                 * A product picture; the first one is shown in the cart.
                 */
                public static class TencentFilesBean implements Serializable {

                    /**
                     * Null until set, so a chain like getFile().getPath() needs a null check on
                     * the file first.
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
