/*
 * Renders each goods line of an order as a card showing a thumbnail, name, the shared brand name,
 * category, specification, price and quantity. BaseQuickAdapter inflates the row layout and calls
 * convert once for each item with that row's holder.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.OrderOneVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class OrderOneInfoAdapter extends BaseQuickAdapter<OrderOneVo.ItemsBean.GoodsListBean, BaseViewHolder>{

    private Context context;
    /**
     * One brand name for the whole order, shown unchanged on every goods row.
     */
    private String banrd_name;

    public OrderOneInfoAdapter(Context context, List<OrderOneVo.ItemsBean.GoodsListBean> datas,String banrd_name) {
        super(R.layout.order_info_item_list, datas);
        this.context = context;
        this.banrd_name = banrd_name;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOneVo.ItemsBean.GoodsListBean item) {
        ImageView image_icon = helper.getView(R.id.image_icon);
        // The first file is always used as the thumbnail. An empty file list shows no image, and the path
        // is passed on without an emptiness check.
        if (item.getTencent_files().isEmpty()) {
            // Clearing the drawable stops a reused row from keeping the previous item's picture.
            image_icon.setImageDrawable(null);
        } else {
            FileUtil.displayImageView(context, image_icon, item.getTencent_files().get(0).getFile().getPath(), 0);
        }

        TextView title = helper.getView(R.id.title);
        title.setText(item.getName());

        TextView brand_name = helper.getView(R.id.brand_name);
        brand_name.setText(banrd_name);

        TextView categories = helper.getView(R.id.categories);
        categories.setText(item.getClassify_name());

        TextView order_unit = helper.getView(R.id.order_unit);
        // Joins the specification name and attribute with a colon; for example, name "Size" and
        // attribute "L" give "Size:L".
        order_unit.setText(item.getSpecifications_name()+":"+item.getSpecifications_attribute());

        TextView order_number = helper.getView(R.id.order_number);
        order_number.setText(item.getPrice());

        TextView order_nu = helper.getView(R.id.order_nu);
        // Prefixes the count, so a quantity of 3 reads "x 3".
        order_nu.setText("x "+item.getNumber());

    }
}
