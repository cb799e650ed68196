/*
 * Holds one page of the shop's products: ItemsBean carries the total over all pages and the
 * current page's rows, and each row holds its id, name, price text, brand, class, specifications
 * and pictures. The nested types mirror those of GoodsInfoVo but are separate classes, so a row
 * cannot be passed where a GoodsInfoVo type is expected. Values only pass through; getters return
 * the stored references.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/goods: one page of the shop's product list.
 */
public class GoodsVo implements Serializable {

    /**
     * Null until set, so a reply without items leaves every product read to check it first.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total is the number of products over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * An int, so it reads 0 when unset, the same as an empty shop. For example, total 23 with
         * 10 rows per page gives pages of 10, 10 and 3; once 23 rows are loaded, no page is left.
         */
        private int total;
        /**
         * Only the current page's rows; null when unset rather than an empty list.
         */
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
         * One product row. id opens the product page; price is the server's text.
         */
        public static class ListBean implements Serializable {

            /**
             * An int and 0 when unset, so a row without an id still yields 0 if that value is used
             * to open a product page.
             */
            private int id;
            private String name;
            private BrandBean brand;
            private ClassifyBean classify;
            /**
             * Text as sent, so sorting or summing needs parsing: compared as strings, "10" sorts
             * before "9".
             */
            private String price;
            private List<SpecificationsBean> specifications;
            /**
             * A null or empty list leaves the row without an image; calling get(0) on an empty
             * list throws IndexOutOfBoundsException, so check the size first.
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
             * One specification with its possible values.
             */
            public static class SpecificationsBean implements Serializable {

                private String name;
                /**
                 * Null or empty when the specification offers no value.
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
             * A product picture; the first one is the row's image.
             */
            public static class TencentFilesBean implements Serializable {

                /**
                 * Null when the entry has no file; check it before reading the path.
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
                     * Null until set; the getter returns it as stored, with no check.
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
