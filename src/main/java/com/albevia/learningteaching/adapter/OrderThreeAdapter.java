/*
 * Shows one order per row in a list, filling a recycled row layout from an OrderVo list item. The
 * seeDetails button opens OrderTwoActivity for that order. The constructor passes the item list to
 * the base adapter and keeps the context plus two side lists. getView reads the current item from
 * mDatas and the entry at index 3 from each side list, so every row shows the same flag text and
 * the same extra line. setData and addData change the item list and then call notifyDataSetChanged
 * so the list redraws.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.http.bean.OrderVo;

import java.util.List;

public class OrderThreeAdapter extends BaseRefrenceAdapter<OrderVo.ItemsBean.ListBean> {

    /**
     * Used by each row's click handler to start the detail activity.
     */
    private Context context;
    /**
     * Only entry 3 is read, as the flag text for every row, so this list needs at least four
     * entries or getView throws IndexOutOfBoundsException.
     */
    private List status;
    /**
     * Entry 3 supplies the optional line in textTwo, so this list also needs at least four
     * entries.
     */
    private List text;

    /**
     * Set through setOnItemClickListener and null until then.
     */
    public OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.listener = listener;

    }

    /**
     * Callback that receives the clicked view and its row position.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);
    }

    public OrderThreeAdapter(Context context, List status, List text, List mDatas) {
        super(mDatas);
        this.context = context;
        this.status = status;
        this.text = text;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        OrderThreeAdapter.ViewHolder holder;
        // A new holder is inflated and tagged only for a fresh row. A recycled convertView already
        // holds its ViewHolder in the tag, so the view lookups are not repeated on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_list_item_three, null);
            holder = new OrderThreeAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderThreeAdapter.ViewHolder) convertView.getTag();
        }
        holder.orderNumberInfo.setText("订单单号:  " + mDatas.get(i).getOrder_number());
        holder.orderFlag.setText("" + status.get(3));
        holder.orderNumberTime.setText("下单时间:  " + mDatas.get(i).getCreated_at());
        // Each item needs a non-null brand, because getName is called on it without a check.
        holder.orderBanrd.setText("所属品牌:  " + mDatas.get(i).getBrand().getName());
        holder.orderNumber.setText("商品数量:  " + mDatas.get(i).getGoods_number() + "件");
        holder.orderPrice.setText("商品总额:  " + mDatas.get(i).getMoney());
        holder.orderPriceTwo.setText("订单总额:  " + mDatas.get(i).getTotal_money());
        // TextUtils.isEmpty treats null and "" alike, so a missing payment time shows "--".
        if (TextUtils.isEmpty(mDatas.get(i).getPay_time())) {
            holder.paymentTime.setText("付款时间:  --");
        } else {
            holder.paymentTime.setText("付款时间:  " + mDatas.get(i).getPay_time());
        }
        if (TextUtils.isEmpty(mDatas.get(i).getDeliver_goods_time())) {
            holder.deliveryTime.setText("发货时间:  --");
        } else {
            holder.deliveryTime.setText("发货时间:  " + mDatas.get(i).getDeliver_goods_time());
        }
        // String.valueOf makes a null entry the text "null", which is not empty, so only an empty
        // string hides the line. GONE also frees the line's space in the layout.
        if (TextUtils.isEmpty(String.valueOf(text.get(3)))) {
            holder.textTwo.setVisibility(View.GONE);
        } else {
            holder.textTwo.setText("" + text.get(3));
            // Set to VISIBLE explicitly because a recycled row may have been hidden for an earlier
            // item.
            holder.textTwo.setVisibility(View.VISIBLE);
        }
        // Replaced on every bind, so a recycled row's button uses the position i it was bound with
        // last.
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent=new Intent();
                // Sends the item id and a flag_id of 0 to OrderTwoActivity through an explicit
                // Intent.
                intent.putExtra("id",mDatas.get(i).getId());
                intent.putExtra("flag_id",0);
                intent.setClass(context,OrderTwoActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setData(List datas) {
        // Keeps the caller's list object itself, so later addData calls append to that same list.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        // mDatas must be non-null and modifiable, or addAll throws.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    static class ViewHolder {
        @BindView(R.id.order_number_info)
        TextView orderNumberInfo;
        @BindView(R.id.order_flag)
        TextView orderFlag;
        @BindView(R.id.order_number_time)
        TextView orderNumberTime;
        @BindView(R.id.order_banrd)
        TextView orderBanrd;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.order_price)
        TextView orderPrice;
        @BindView(R.id.order_price_two)
        TextView orderPriceTwo;
        @BindView(R.id.payment_time)
        TextView paymentTime;
        @BindView(R.id.delivery_time)
        TextView deliveryTime;
        @BindView(R.id.see_details)
        TextView seeDetails;
        @BindView(R.id.relate_two)
        RelativeLayout relateTwo;
        @BindView(R.id.text_two)
        TextView textTwo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
