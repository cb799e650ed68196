// Stand-in for CartLayout (com.ocnyang.cartlayout.bean): the base cart row bean.
package com.ocnyang.cartlayout.bean;

import java.io.Serializable;

/**
 * Base of the cart row beans; a row of this class itself is a normal (TYPE_NORMAL) row.
 */
public class CartItemBean implements ICartItem, Serializable {

    private long itemId;
    private int itemType = TYPE_NORMAL;
    private boolean checked;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
