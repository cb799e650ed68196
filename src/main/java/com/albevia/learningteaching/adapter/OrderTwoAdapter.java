/*
 * Fills each row of an order list from one order item and reuses a row's views through a holder
 * kept in the row's tag. getView reads the item at the given position from mDatas for the order
 * number, times, brand, quantity and amounts. For every row it also reads index 1 of the status
 * and text lists. Tapping details or upload-certificate starts OrderTwoActivity with the order id,
 * and tapping cancel passes the view and position to the listener. setData and addData replace or
 * extend mDatas and then redraw.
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

public class OrderTwoAdapter extends BaseRefrenceAdapter<OrderVo.ItemsBean.ListBean> {

    private Context context;
    /**
     * Only the element at index 1 is read, as the flag text of every row, so this list must hold
     * at least two elements.
     */
    private List status;
    /**
     * Only index 1 is read, as the text of textTwo in every row, so at least two elements are
     * needed.
     */
    private List text;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, in which case cancel taps do nothing.
     */
    public OnRecyclerViewItemClickListener listener;

    public OrderTwoAdapter(Context context, List status, List text, List list) {
        super(list);
        this.context = context;
        this.status = status;
        this.text = text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // tag so a reused row skips the view lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_info_list_item_two, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderNumberInfo.setText("订单单号:  " + mDatas.get(position).getOrder_number());
        holder.orderFlag.setText(status.get(1) + "");
        holder.orderNumberTime.setText("下单时间:  " + mDatas.get(position).getCreated_at());
        holder.orderBanrd.setText("所属品牌:  " + mDatas.get(position).getBrand().getName());
        holder.orderNumber.setText("商品数量:  " + mDatas.get(position).getGoods_number() + "件");
        holder.orderPrice.setText("商品总额:  " + mDatas.get(position).getMoney());
        holder.orderPriceTwo.setText("订单总额:  " + mDatas.get(position).getTotal_money());

        // TextUtils.isEmpty is true for both null and an empty string, so either case shows "--"
        // after the label.
        if (TextUtils.isEmpty(mDatas.get(position).getPay_time())) {
            holder.paymentTime.setText("付款时间:  " +"--");
        }else {
            holder.paymentTime.setText("付款时间:  " + mDatas.get(position).getPay_time());
        }
        if (TextUtils.isEmpty(mDatas.get(position).getDeliver_goods_time())) {
            holder.deliveryTime.setText("发货时间:  " + "--");
        }else {
            holder.deliveryTime.setText("发货时间:  " + mDatas.get(position).getDeliver_goods_time());
        }
        // String.valueOf turns a null element into the text "null", so only an empty string hides
        // textTwo.
        if (TextUtils.isEmpty(String.valueOf(text.get(1)))
                ) {
            holder.textTwo.setVisibility(View.GONE);
        }else {
            holder.textTwo.setText(text.get(1) + "");
            // Visibility is set back explicitly because a reused row may still be GONE from an
            // earlier item.
            holder.textTwo.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on each call, so a reused row acts on the position captured in
        // this call and not on the item it showed before.
        holder.seeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("id",mDatas.get(position).getId());
                // The details tap and the upload-certificate tap both send the same id with
                // flag_id 0, so they open OrderTwoActivity the same way.
                intent.putExtra("flag_id",0);
                intent.setClass(context, OrderTwoActivity.class);
                context.startActivity(intent);
            }
        });
        holder.uploadCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("id",mDatas.get(position).getId());
                intent.putExtra("flag_id",0);
                intent.setClass(context, OrderTwoActivity.class);
                context.startActivity(intent);
                }
        });
        // The adapter cancels nothing itself; it only passes the tapped view and row position to
        // the listener.
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v,position);
                }
            }
        });
        return convertView;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * @param view     View的布局对象
         * @param position 当前位置
         */
        abstract void onItemClick(View view, int position);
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
        @BindView(R.id.order_flag)
        TextView orderFlag;
        @BindView(R.id.text_two)
        TextView textTwo;
        @BindView(R.id.upload_certificate)
        TextView uploadCertificate;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void setData(List list) {
        // The given list becomes mDatas itself, so a later addData appends into the caller's list.
        this.mDatas = list;
        notifyDataSetChanged();
    }
    public void addData(List list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
