/*
 * Lists orders as rows with labelled text: order number, creation time, brand name, item count,
 * goods and order totals, payment and delivery times. The status label and the extra text for
 * every row come from index 5 of the status and text lists given to the constructor. The details
 * link opens OrderTwoActivity with the order id and flag_id 0. setData swaps in a new list and
 * addData appends to the current one, and both redraw the whole list.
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

public class OrderFiveAdapter extends BaseRefrenceAdapter<OrderVo.ItemsBean.ListBean> {
    private Context context;
    /**
     * Only index 5 of status and of text is ever read, so each list needs at least six elements or
     * binding throws IndexOutOfBoundsException.
     */
    private List status;
    private List text;

    /**
     * Only stores the listener. The shown getView does not call it.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public OnRecyclerViewItemClickListener listener;

    public OrderFiveAdapter(Context context,List status,List text,List datas) {
        super(datas);
        this.context = context;
        this.status = status;
        this.text = text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_list_item_five, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderNumberInfo.setText("订单单号:  "+mDatas.get(position).getOrder_number());
        // Adding "" turns the element into its string form, so a null element shows as "null".
        holder.orderFlag.setText(status.get(5)+"");
        holder.orderNumberTime.setText("下单时间:  "+mDatas.get(position).getCreated_at());
        // getBrand() must be non-null here, or binding throws a NullPointerException.
        holder.orderBanrd.setText("所属品牌:  "+mDatas.get(position).getBrand().getName());
        holder.orderNumber.setText("商品数量:  "+mDatas.get(position).getGoods_number()+"件");
        holder.orderPrice.setText("商品总额:  "+mDatas.get(position).getMoney());
        holder.orderPriceTwo.setText("订单总额:  "+mDatas.get(position).getTotal_money());

        // A null or empty payment time shows "--". The delivery time below follows the same rule.
        if (TextUtils.isEmpty(mDatas.get(position).getPay_time())){
            holder.paymentTime.setText("付款时间:  "+"--");
        }else {
            holder.paymentTime.setText("付款时间:  "+mDatas.get(position).getPay_time());
        }
        if (TextUtils.isEmpty(mDatas.get(position).getDeliver_goods_time())){
            holder.deliveryTime.setText("发货时间:  "+"--");
        }else {
            holder.deliveryTime.setText("发货时间:  "+mDatas.get(position).getDeliver_goods_time());
        }
        // String.valueOf turns a null element into "null", which is not empty. Only an empty
        // string hides the extra text.
        if (TextUtils.isEmpty(String.valueOf(text.get(5)))){
            holder.textTwo.setVisibility(View.GONE);
        }else {
            holder.textTwo.setText(text.get(5)+"");
            // Visibility is reset explicitly because a recycled row may have been hidden by an
            // earlier item.
            holder.textTwo.setVisibility(View.VISIBLE);
        }
        // The click reads the order id from mDatas at click time, using the position captured at
        // bind time.
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", mDatas.get(position).getId());
                intent.putExtra("flag_id",0);
                intent.setClass(context, OrderTwoActivity.class);
                context.startActivity(intent);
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
        @BindView(R.id.relate_two)
        RelativeLayout relateTwo;
        @BindView(R.id.order_flag)
        TextView orderFlag;
        @BindView(R.id.text_two)
        TextView textTwo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This is the callback shape accepted by setOnItemClickListener: the clicked view and its
     * position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to that list by the caller
     * appear on the next redraw.
     */
    public void setData(List list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * This appends to whatever list mDatas currently refers to, which may be a list the caller
     * passed in earlier, so that list grows as well.
     */
    public void addData(List list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
