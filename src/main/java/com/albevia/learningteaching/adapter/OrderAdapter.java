/*
 * Feeds a cart-style list with three row kinds: normal, group and child rows. The adapter supplies
 * the holder class and layout for each kind, and CartAdapter decides which kind a position is.
 * After the base binding, child rows are filled from a GoodBean and group rows from a ShopBean.
 * Normal rows get a close button that removes their own entry. The context passed in is kept for
 * image loading.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.ShopBean;
import com.albevia.learningteaching.http.viewholder.ChildViewZoHolder;
import com.albevia.learningteaching.http.viewholder.GroupViewHolder;
import com.albevia.learningteaching.http.viewholder.NormalViewHolder;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class OrderAdapter extends CartAdapter<CartViewHolder> {

    private Context context;
    public OrderAdapter(Context context, List dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    protected CartViewHolder getNormalViewHolder(View normalView) {
        // Group rows pass R.id.checkbox as the second holder argument, while normal and child rows
        // pass -1.
        return new NormalViewHolder(normalView, -1);
    }

    @Override
    protected CartViewHolder getGroupViewHolder(View groupView) {
        return new GroupViewHolder(groupView, R.id.checkbox);
    }

    @Override
    protected CartViewHolder getChildViewHolder(View childView) {
        return new ChildViewZoHolder(childView, -1);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder viewHolder, final int position) {
        // The base binding runs first, and the text set below then overwrites what it wrote.
        super.onBindViewHolder(viewHolder, position);
        // The holder type decides the cast, so the item at this position must be a GoodBean for a
        // child holder and a ShopBean for a group holder. Otherwise a ClassCastException is
        // thrown.
        if (viewHolder instanceof ChildViewZoHolder) {
            ChildViewZoHolder childViewZoHolder = (ChildViewZoHolder)viewHolder;
            ((ChildViewZoHolder) viewHolder).textView.setText(((GoodBean)mDatas.get(position)).getGoods_name());
            ((ChildViewZoHolder) viewHolder).textViewPrice.setText(((GoodBean)mDatas.get(position)).getGoods_price()+"");
            childViewZoHolder.brand_name.setText(((GoodBean)mDatas.get(position)).getName());
            childViewZoHolder.categories.setText(((GoodBean)mDatas.get(position)).getGoodsname_two());
            // Joins the specification name and attribute with a colon, so "Color" and "Red" show
            // as "Color:Red".
            childViewZoHolder.order_unit.setText(((GoodBean)mDatas.get(position)).getSpecifications_name()+":"+((GoodBean)mDatas.get(position)).getSpecifications_attribute());
            // A quantity of 3 shows as "x3".
            childViewZoHolder.order_nu.setText("x"+((GoodBean)mDatas.get(position)).getNumber());
            FileUtil.displayImageView(context,childViewZoHolder.image_icon,((GoodBean)mDatas.get(position)).getPath(),0);

        } else if (viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).textView.setText(((ShopBean)mDatas.get(position)).getShop_name());

        } else if (viewHolder instanceof NormalViewHolder) {
            ((NormalViewHolder) viewHolder).imgViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. Notifying the changed range
                    // from here to the new size rebinds the following rows, so their captured
                    // positions shift too. For example, removing index 2 of 5 leaves 4 items and
                    // rebinds from index 2 on.
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mDatas.size());
                }
            });
        }
    }

    @Override
    protected int getChildItemLayout() {
        // Child rows use this layout, group rows the next one and normal rows the last one.
        return R.layout.order_list_item;
    }

    @Override
    protected int getGroupItemLayout() {
        return R.layout.order_item;
    }

    @Override
    protected int getNormalItemLayout() {
        return R.layout.activity_main_item_normal;
    }
}
