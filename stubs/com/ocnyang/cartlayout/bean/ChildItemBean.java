// Stand-in for CartLayout (com.ocnyang.cartlayout.bean): a child (goods) row.
package com.ocnyang.cartlayout.bean;

/**
 * A child row. groupId is an id the app keeps with the row; which group the row is under is
 * given by its place in the list.
 */
public class ChildItemBean extends CartItemBean {

    private int groupId;

    public ChildItemBean() {
        setItemType(TYPE_CHILD);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
