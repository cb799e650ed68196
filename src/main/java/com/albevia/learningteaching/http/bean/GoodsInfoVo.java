/*
 * Describes one teaching-material product: ItemsBean holds its name, price and minimum order as
 * strings, its brand and class, the free gifts, the specifications with their values, the pictures
 * and the product page address. Every nested type is declared here and is a different type from
 * the look-alike classes in GoodsVo, so moving a product between the list shape and the detail
 * shape means copying it field by field. Values only pass through: getters return the stored
 * references and setters replace them, with no parsing or checks.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/goods/info: one teaching-material product with its pictures,
 * specifications and free gifts.
 */
public class GoodsInfoVo implements Serializable {

    /**
     * Null until set; every product field is reached through it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Prices and the minimum order are kept as the server's text. detail_url is the product page
     * shown in the web view.
     */
    public static class ItemsBean implements Serializable {

        private String name;
        private BrandBean brand;
        private ClassifyBean classify;
        /**
         * price and minimum_order are strings, so arithmetic needs parsing. For example, price
         * "12.50" with minimum_order "3" gives at least 3 items costing 37.5.
         */
        private String price;
        private String minimum_order;
        /**
         * Null or empty when the product comes with no gift.
         */
        private List<ComplimentaryBean> complimentary;
        private String detail_url;
        /**
         * Null or empty when the product has no specifications; each entry carries its own list of
         * values.
         */
        private List<SpecificationsBean> specifications;
        /**
         * Null or empty when there is no picture, which leaves the banner with nothing to show.
         */
        private List<TencentFilesBean> tencent_files;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public ClassifyBean getClassify() {
            return classify;
        }

        public void setClassify(ClassifyBean classify) {
            this.classify = classify;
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

        public List<ComplimentaryBean> getComplimentary() {
            return complimentary;
        }

        public void setComplimentary(List<ComplimentaryBean> complimentary) {
            this.complimentary = complimentary;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        public List<TencentFilesBean> getTencent_files() {
            return tencent_files;
        }

        public void setTencent_files(List<TencentFilesBean> tencent_files) {
            this.tencent_files = tencent_files;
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
         * A free gift that comes with the product: the gift goods, its specification, price and
         * number.
         */
        public static class ComplimentaryBean implements Serializable {

            /**
             * Inside ComplimentaryBean, GoodsBean names the nested class below, not the package's
             * top-level GoodsBean, because Java resolves the member class first. The two are
             * unrelated types.
             */
            private GoodsBean goods;
            /**
             * A single string, unlike the list-shaped specifications of the product itself, so it
             * holds one text value rather than names with choices.
             */
            private String specifications;
            /**
             * Both this price and number are strings, so any total for the gift needs both parsed
             * first.
             */
            private String complimentary_goods_price;
            private String number;

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getComplimentary_goods_price() {
                return complimentary_goods_price;
            }

            public void setComplimentary_goods_price(String complimentary_goods_price) {
                this.complimentary_goods_price = complimentary_goods_price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            /**
             * The gift goods.
             */
            public static class GoodsBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * One specification with its possible values.
         */
        public static class SpecificationsBean implements Serializable {

            private String name;
            /**
             * Null or empty when the specification offers no value; values keep the order in which
             * they were set.
             */
            private List<String> attribute_arr;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getAttribute_arr() {
                return attribute_arr;
            }

            public void setAttribute_arr(List<String> attribute_arr) {
                this.attribute_arr = attribute_arr;
            }
        }

        /**
         * A product picture, shown in the banner.
         */
        public static class TencentFilesBean implements Serializable {

            /**
             * Null when a picture entry carries no file, so reading getFile().getPath() needs a
             * check first.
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
                 * Null until set; nothing here checks that it holds a usable address.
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
