package com.albevia.learningteaching.http.bean;

import com.ocnyang.cartlayout.bean.GroupItemBean;

import java.io.Serializable;

/**
 * The shop (brand) header row of a cart list; the goods rows below it belong to it.
 */
public class ShopBean extends GroupItemBean implements Serializable {

    private String shop_name;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
