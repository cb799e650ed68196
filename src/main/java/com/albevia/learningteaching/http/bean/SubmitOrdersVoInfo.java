package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/teachingmaterial/order/create: whether the goods changed before the order was made.
 */
public class SubmitOrdersVoInfo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * goods_change is 1 when goods of the order changed since they were put in the cart;
     * goods_change_text then says what changed.
     */
    public static class ItemsBean implements Serializable {

        private int goods_change;
        private String goods_change_text;

        public int getGoods_change() {
            return goods_change;
        }

        public void setGoods_change(int goods_change) {
            this.goods_change = goods_change;
        }

        public String getGoods_change_text() {
            return goods_change_text;
        }

        public void setGoods_change_text(String goods_change_text) {
            this.goods_change_text = goods_change_text;
        }
    }
}
