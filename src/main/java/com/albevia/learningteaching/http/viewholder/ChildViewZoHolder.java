/*
 * Caches the subviews of a cart child row. The constructor looks each one up once by resource id
 * in the inflated item view and keeps it in a public field, so binding code can set text, images
 * and visibility without searching again. The type code is passed unchanged to the CartViewHolder
 * base.
 */
package com.albevia.learningteaching.http.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.albevia.learningteaching.R;

public class ChildViewZoHolder extends CartViewHolder {

    public TextView textView;
    public TextView textViewPrice;
    public ImageView textViewReduce;
    public ImageView image_icon;
    public TextView order_unit;
    public TextView order_nu;
    public TextView order_number_zo;
    public TextView order_number_two;
    public RelativeLayout relate_flag;
    public TextView brand_name;
    public TextView categories;


    public ChildViewZoHolder(View itemView, int TYPE) {
        super(itemView, TYPE);
        textView = (TextView) itemView.findViewById(R.id.title);
        // The field names do not follow the ids: textViewPrice holds the order_number view, and
        // textViewReduce is the iv_sub image.
        textViewPrice = (TextView) itemView.findViewById(R.id.order_number);
        textViewReduce = (ImageView) itemView.findViewById(R.id.iv_sub);
        image_icon = (ImageView) itemView.findViewById(R.id.image_icon);
        order_unit = (TextView) itemView.findViewById(R.id.order_unit);
        order_nu = (TextView) itemView.findViewById(R.id.order_nu);
        order_number_zo = (TextView) itemView.findViewById(R.id.order_number_zo);
        order_number_two = (TextView) itemView.findViewById(R.id.order_number_two);
        relate_flag = (RelativeLayout) itemView.findViewById(R.id.relate_flag);
        brand_name = (TextView) itemView.findViewById(R.id.brand_name);
        categories = (TextView) itemView.findViewById(R.id.categories);
    }
}
