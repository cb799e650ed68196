// Stand-in for CartLayout (com.ocnyang.cartlayout.bean): one row of a cart list.
package com.ocnyang.cartlayout.bean;

/**
 * A cart row: a plain (normal) row, a group (shop) header, or a child (goods) row under the
 * nearest group above it. Group and child rows can be checked.
 */
public interface ICartItem {
    int TYPE_NORMAL = 0;
    int TYPE_GROUP = 1;
    int TYPE_CHILD = 2;

    int getItemType();

    void setItemType(int itemType);

    boolean isChecked();

    void setChecked(boolean checked);
}
