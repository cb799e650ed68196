package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods holder; only its specification class is used, by the specification picker.
 */
public class GoodsBean implements Serializable {

    /**
     * One specification of a product: its name, the values to pick from and the value picked. The
     * picker reads and writes the fields directly.
     */
    public static class SpecBean implements Serializable {

        public String name;
        public String value;
        public List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
