/*
 * Adapter that fills one item_exited_xlistview row per Res1207Bean, copying five bean fields into
 * TextViews found by id in that layout.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1207Bean;

import java.util.List;

/**
 * 回款中列表适配器: one investment being repaid per row (title, state, rate, profit still to
 * come, amount invested).
 */
public class RepaymentingXListViewAdapter extends BaseRefrenceAdapter<Res1207Bean> {

    public RepaymentingXListViewAdapter(List<Res1207Bean> datas) {
        super(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout must contain all five ids, because every row looks each one up. A new row is
        // inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exited_xlistview, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvStatus = ViewHolder.get(convertView, R.id.tv_status);
        TextView tvEarnings = ViewHolder.get(convertView, R.id.tv_earnings);
        TextView tvEarningsMoney = ViewHolder.get(convertView, R.id.tv_earnings_money);
        TextView tvInvestindMoney = ViewHolder.get(convertView, R.id.tv_investind_money);
        tvName.setText(mDatas.get(position).title);
        tvStatus.setText(mDatas.get(position).status_show);
        // Values are shown as received. Only apr is formatted, with a percent sign appended, so a
        // value of 8.5 shows as 8.5%.
        tvEarnings.setText(mDatas.get(position).apr + "%");
        tvEarningsMoney.setText(mDatas.get(position).wait_profit);
        tvInvestindMoney.setText(mDatas.get(position).invest_money);
        return convertView;
    }
}
