/*
 * Describes one cart product line as a ChildItemBean subclass with its own name, specification,
 * quantity, price and image-path fields. The plain getters and setters apply no checks, so every
 * constraint, such as a minimum order, rests with callers.
 */
package com.albevia.learningteaching.http.bean;

import com.ocnyang.cartlayout.bean.ChildItemBean;

import java.io.Serializable;

public class GoodBean extends ChildItemBean implements Serializable{
    private String goodsname_two;
    private String specifications_name;
    private String specifications_attribute;
    /**
     * Kept as text, separate from the int goods_amount; setting one does not change the other.
     */
    private String number;
    /**
     * Held as a string and never compared with goods_amount here.
     */
    private String minimum_order;
    private String path;
    private String name;
    private int flag;
    /**
     * Public as well as exposed through getId and setId, so code may also write it directly.
     */
    public int id;
    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }
    public void setNumber(String number) {
        this.number = number;
    }



    /**
     * Starts at 1 rather than 0, so a new line counts as one unit until set; the setter accepts
     * any int, including zero or negatives.
     */
    private int goods_amount=1;
    /**
     * Stored as a double, so totals built from prices can carry binary rounding error; round
     * before display.
     */
    private double goods_price;
    private String goods_name;

    public String getSpecifications_name() {
        return specifications_name;
    }

    public String getSpecifications_attribute() {
        return specifications_attribute;
    }

    public String getNumber() {
        return number;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public void setMinimum_order(String minimum_order) {
        this.minimum_order = minimum_order;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSpecifications_name(String specifications_name) {
        this.specifications_name = specifications_name;
    }

    public void setSpecifications_attribute(String specifications_attribute) {
        this.specifications_attribute = specifications_attribute;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsname_two() {
        return goodsname_two;
    }

    public void setGoodsname_two(String goodsname_two) {
        this.goodsname_two = goodsname_two;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(int goods_amount) {
        this.goods_amount = goods_amount;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }


}
