/*
 * Holds the single text view of a group header row in the cart list. It is found by id once in the
 * constructor, and the type code goes to the base holder.
 */
package com.albevia.learningteaching.http.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.albevia.learningteaching.R;

public class GroupViewHolder extends CartViewHolder {

    public TextView textView;

    public GroupViewHolder(View itemView, int TYPE) {
        super(itemView, TYPE);
        textView = (TextView) itemView.findViewById(R.id.tv);
    }

}
