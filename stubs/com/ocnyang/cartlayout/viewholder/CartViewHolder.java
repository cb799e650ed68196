// Stand-in for CartLayout (com.ocnyang.cartlayout.viewholder): the holder of one cart row.
package com.ocnyang.cartlayout.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ocnyang.cartlayout.bean.ICartItem;

/**
 * Holds the row's check box (found by the id given, none for -1) and the item last bound to it.
 */
public class CartViewHolder extends RecyclerView.ViewHolder {

    public CheckBox mCheckBox;
    public ICartItem mICartItem;

    public CartViewHolder(View itemView, int checkBoxId) {
        super(itemView);
        if (checkBoxId != -1) {
            mCheckBox = (CheckBox) itemView.findViewById(checkBoxId);
        }
    }
}
