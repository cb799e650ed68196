/*
 * Fills one list row per order from the order at that position, reusing row views through a holder
 * stored in each view's tag. The status and extra-text labels come from lists passed to the
 * constructor, and this adapter reads only their first entries. Tapping the details text starts
 * the order-detail screen with the order's id. Tapping the cancel text goes to the listener set
 * through setOnItemClickListener.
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

public class OrderOneAdapter extends BaseRefrenceAdapter<OrderVo.ItemsBean.ListBean>{

    private Context context;
    /**
     * Each list needs at least one entry, since getView reads index 0; an empty list makes getView
     * throw IndexOutOfBoundsException.
     */
    private List status,text;

    /**
     * Gets cancel taps with the row position. If it is never set, those taps are ignored.
     */
    public OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener=listener;
    }

    public OrderOneAdapter(Context context,List status,List text, List<OrderVo.ItemsBean.ListBean> datas) {
        super(datas);
        this.context = context;
        this.status = status;
        this.text = text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_list_item, null);
            holder = new ViewHolder(convertView);
            // The tag holds the holder, so a reused row needs neither inflation nor new view
            // lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.orderNumberInfo.setText("订单单号: "+" "+mDatas.get(position).getOrder_number());
        // Every row shows the same first status entry, whatever the order holds.
        holder.orderFlag.setText(""+status.get(0));
        holder.orderNumberTime.setText("下单时间: "+" "+mDatas.get(position).getCreated_at());
        // A brand must be present on each order, because its name is read without a null check.
        holder.orderBanrd.setText("所属品牌: "+" "+mDatas.get(position).getBrand().getName());

        holder.orderNumber.setText("商品数量: "+" "+mDatas.get(position).getGoods_number()+"件");
        holder.orderPrice.setText("商品总额: "+" "+mDatas.get(position).getMoney());
        holder.orderPriceTwo.setText("订单总额: "+" "+mDatas.get(position).getTotal_money());

        // A null or empty pay time shows a dash, so an order with no pay time reads as a dash
        // after the label.
        if(TextUtils.isEmpty(mDatas.get(position).getPay_time())){
            holder.paymentTime.setText("付款时间: "+" "+"--");
        }else{
            holder.paymentTime.setText("付款时间: "+" "+mDatas.get(position).getPay_time());
        }

        if(TextUtils.isEmpty(mDatas.get(position).getDeliver_goods_time())){
            holder.deliveryTime.setText("发货时间: "+" "+"--");
        }else{
            holder.deliveryTime.setText("发货时间: "+" "+mDatas.get(position).getDeliver_goods_time());
        }

        // The extra text is hidden only when the string form of the first text entry is empty. The
        // other branch sets VISIBLE again, because a recycled row may still be hidden from an
        // earlier call.
        if (TextUtils.isEmpty(String.valueOf(text.get(0)))) {
            holder.textTwo.setVisibility(View.GONE);
        }else{
            holder.textTwo.setText(""+text.get(0));
            holder.textTwo.setVisibility(View.VISIBLE);
        }

        //查看详情
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id",mDatas.get(position).getId());
                // The detail screen gets the order id as "id" and flag_id fixed at 0.
                intent.putExtra("flag_id",0);
                intent.setClass(context, OrderTwoActivity.class);
                context.startActivity(intent);
            }
        });

        //取消订单按钮
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are replaced on every getView call, so a reused row always reports
                // the position it now shows.
                if (listener!=null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.order_number_info)
        TextView orderNumberInfo;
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
        @BindView(R.id.cancel_order)
        TextView cancelOrder;
        @BindView(R.id.relate_two)
        RelativeLayout relateTwo;
        @BindView(R.id.text_two)
        TextView textTwo;
        @BindView(R.id.order_flag)
        TextView orderFlag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setData(List<OrderVo.ItemsBean.ListBean> orderTwoVos) {
        // Stores the given list itself, so addData afterwards appends to that same list.
        mDatas = orderTwoVos;
        this.notifyDataSetChanged();
    }

    public void addData(List<OrderVo.ItemsBean.ListBean> orderTwoVos) {
        // Adds to the current list in place and redraws all rows.
        mDatas.addAll(orderTwoVos);
        this.notifyDataSetChanged();
    }


    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }
}
