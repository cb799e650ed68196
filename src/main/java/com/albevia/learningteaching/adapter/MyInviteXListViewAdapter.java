/*
 * Lists invited users from Res1024Bean items, showing phone number, investment term, investment
 * price and reward in each row. Rows inflated from item_my_invite_xlistview_two carry their
 * ViewHolder in the tag and are refilled on reuse. setData and addData change mDatas and call
 * notifyDataSetChanged so the list redraws.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1024Bean;

import java.util.List;

/**
 * 我的人邀请适配器
 */

public class MyInviteXListViewAdapter extends BaseRefrenceAdapter<Res1024Bean> {

    public MyInviteXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_invite_xlistview_two, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvPhone.setText(mDatas.get(i).cellphone);
        // Go by the data, not the field names: mTvCashProfitMoney shows investment_term and
        // mTvCommissionProfitMoney shows investment_price.
        viewHolder.mTvCashProfitMoney.setText(mDatas.get(i).investment_term);
        viewHolder.mTvCommissionProfitMoney.setText(mDatas.get(i).investment_price);
        viewHolder.mTvRecommendAwardMoney.setText(mDatas.get(i).reward);//推荐奖励
        return convertView;
    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        // Appends to the list object already held, so any caller still holding that list sees the
        // added items too.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.text_phone)
        TextView mTvPhone;
        @BindView(R.id.text_phone_one)
        TextView mTvCashProfitMoney;
        @BindView(R.id.text_moneys_one)
        TextView mTvCommissionProfitMoney;
        @BindView(R.id.text_money_one)
        TextView mTvRecommendAwardMoney;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
