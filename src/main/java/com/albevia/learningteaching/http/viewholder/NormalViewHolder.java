/*
 * Holds the text view and close image of a normal cart row. Both are found by id once in the
 * constructor so binding code can reuse them, and the type code goes to the base holder.
 */
package com.albevia.learningteaching.http.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.albevia.learningteaching.R;

public class NormalViewHolder extends CartViewHolder {

    public TextView textView;
    public ImageView imgViewClose;
    public NormalViewHolder(View itemView, int TYPE) {
        super(itemView, TYPE);
        textView = (TextView) itemView.findViewById(R.id.tv);
        imgViewClose = (ImageView) itemView.findViewById(R.id.img_close);
    }
}
