/*
 * Shows a product's complimentary goods in a RecyclerView; BaseQuickAdapter inflates zengping_item
 * and calls convert once per item.
 */
package com.albevia.learningteaching.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.GoodsInfoVo;

import java.util.List;

public class zengpinRevylerviewAdapter extends BaseQuickAdapter<GoodsInfoVo.ItemsBean.ComplimentaryBean, BaseViewHolder> {
    public zengpinRevylerviewAdapter(List<GoodsInfoVo.ItemsBean.ComplimentaryBean> data) {
        super(R.layout.zengping_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoVo.ItemsBean.ComplimentaryBean item) {
        TextView name=helper.getView(R.id.zengpin_name);
        TextView number=helper.getView(R.id.zengpin_number);
        // The name and the specification are joined with no separator.
        name.setText(item.getGoods().getName()+item.getSpecifications());
        // A price of 12.5 and a number of 2 display as ¥12.5x2.
        number.setText("¥"+item.getComplimentary_goods_price()+"x"+ item.getNumber());
    }
}
