/*
 * Maps the user's schools as a list of ItemsBean, each carrying a school_code and a SchoolBean.
 * The SchoolBean's school_brand list holds SchoolBrandBean links, each pairing a code and brand id
 * with a BrandBean for the name. A reader picks a school from items, then walks school and
 * school_brand to reach its brands, and any hop may be null since nothing fills defaults. All
 * classes are Serializable holders that store values unchanged.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/school/mobile/list: the user's schools with their brands. items is an array.
 */
public class SchoolVo implements Serializable {

    /**
     * Null until set; getItems returns this list itself, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One school of the user, told apart by school_code.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The same code also appears on each SchoolBrandBean; nothing here keeps the two in step.
         */
        private String school_code;
        private SchoolBean school;

        public String getSchool_code() {
            return school_code;
        }

        public void setSchool_code(String school_code) {
            this.school_code = school_code;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        /**
         * The school and the brands it teaches.
         */
        public static class SchoolBean implements Serializable {

            private String name;
            /**
             * Null when the school has no brand list set; iterate only after a null check.
             */
            private List<SchoolBrandBean> school_brand;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SchoolBrandBean> getSchool_brand() {
                return school_brand;
            }

            public void setSchool_brand(List<SchoolBrandBean> school_brand) {
                this.school_brand = school_brand;
            }

            /**
             * One brand of the school; the codes are compared with the saved text values.
             */
            public static class SchoolBrandBean implements Serializable {

                private String school_code;
                /**
                 * Compare with a saved string using equals, so "7" matches "7"; == tests identity
                 * and can fail for equal text. Putting the non-null side first avoids a
                 * NullPointerException when this field is unset.
                 */
                private String brand_id;
                private BrandBean brand;

                public String getSchool_code() {
                    return school_code;
                }

                public void setSchool_code(String school_code) {
                    this.school_code = school_code;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }

                public BrandBean getBrand() {
                    return brand;
                }

                public void setBrand(BrandBean brand) {
                    this.brand = brand;
                }

                /**
                 * The brand itself.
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
            }
        }
    }
}
