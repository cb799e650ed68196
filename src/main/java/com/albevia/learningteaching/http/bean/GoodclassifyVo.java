/*
 * Models the shop's brand list as a two-level tree: ItemsBean holds the brands, and each brand
 * holds its own goods classes. Classes are reached only through a BrandBean, so a class list
 * always belongs to one brand, and the same class under two brands appears as two separate
 * entries. Ids are ints and names are strings; the getters return the stored lists unchanged.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/brand/classify: brands and their goods classes, the options of the
 * shop's dropdown menus.
 */
public class GoodclassifyVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Holds the brands.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Null when unset; brands keep the order in which they were set.
         */
        private List<BrandBean> brand;

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        /**
         * One brand with its classes.
         */
        public static class BrandBean implements Serializable {

            /**
             * An int, so it reads 0 when unset. It is separate from the ids of the brand's
             * classes, which sit in their own ClassifyBean entries.
             */
            private int id;
            private String name;
            /**
             * Null or empty for a brand with no class, so code reading getClassify() must handle
             * both cases.
             */
            private List<ClassifyBean> classify;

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

            public List<ClassifyBean> getClassify() {
                return classify;
            }

            public void setClassify(List<ClassifyBean> classify) {
                this.classify = classify;
            }

            /**
             * One goods class of the brand.
             */
            public static class ClassifyBean implements Serializable {

                /**
                 * Nothing here enforces unique class ids, within one brand or across brands.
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
        }
    }
}
