package com.albevia.learningteaching.http.bean;

import com.ocnyang.cartlayout.bean.CartItemBean;

import java.io.Serializable;

/**
 * The plain row at the top of a cart list (a normal row, not a shop or goods row). markdownNumber
 * is a number the row carries for its view.
 */
public class NormalBean extends CartItemBean implements Serializable {

    private int markdownNumber;

    public int getMarkdownNumber() {
        return markdownNumber;
    }

    public void setMarkdownNumber(int markdownNumber) {
        this.markdownNumber = markdownNumber;
    }
}
