/*
 * Adapter that fills one item_select_red_packet_xlistview row per Res1210Bean, copying the bean's
 * fields straight into four TextViews found by id.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1210Bean;

import java.util.List;

/**
 * 红包列表适配器: one red packet per row (amount, name, rules, expiry), in the row layout of the
 * red packet picker.
 */
public class RedPacketXListViewAdapter extends BaseRefrenceAdapter<Res1210Bean> {

    public RedPacketXListViewAdapter(List<Res1210Bean> datas) {
        super(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its texts are rewritten. A new row is
        // inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_red_packet_xlistview, null);
        }
        TextView tvMoney = ViewHolder.get(convertView, R.id.tv_money);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvDescribe = ViewHolder.get(convertView, R.id.tv_describe);
        TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
        // money, method_show and rules are shown exactly as received. Only the expiry gets a label
        // placed in front of it.
        tvMoney.setText(mDatas.get(position).money);
        tvName.setText(mDatas.get(position).method_show);
        tvDescribe.setText(mDatas.get(position).rules);
        tvDate.setText("到期时间：" + mDatas.get(position).expire_at);
        return convertView;
    }
}
