// Stand-in for CartLayout (com.ocnyang.cartlayout.bean): a group (shop) header row.
package com.ocnyang.cartlayout.bean;

/**
 * A group header; the child rows that follow it in the list, up to the next group or normal row,
 * belong to it.
 */
public class GroupItemBean extends CartItemBean {

    public GroupItemBean() {
        setItemType(TYPE_GROUP);
    }
}
