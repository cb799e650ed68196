/*
 * Builds the bill list from Res1013Bean items. getView reuses a tagged row or inflates
 * item_my_bill_xlistview, then shows or hides the month header per item. It fills the title,
 * description, date and amount, and colours the amount by its sign. setData replaces the list and
 * addData appends to it, each followed by notifyDataSetChanged.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1013Bean;

import java.util.List;

/**
 * 我的账单列表适配器
 */

public class MyBillXListViewAdapter extends BaseRefrenceAdapter<Res1013Bean> {

    public MyBillXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_bill_xlistview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a reused row keeps the state of the item it last
        // showed. An item with isShowDate false must hide a header that an earlier item turned on.
        if (mDatas.get(i).isShowDate) {
            viewHolder.mTvHeadTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvHeadTitle.setVisibility(View.GONE);
        }
        viewHolder.mTvHeadTitle.setText(mDatas.get(i).month);
        viewHolder.mTvTitle.setText(mDatas.get(i).title);//标题
        viewHolder.mTvDescribe.setText(mDatas.get(i).desc);//描述
        viewHolder.mTvDate.setText(mDatas.get(i).date);//时间
        viewHolder.mTvMoney.setText(mDatas.get(i).money);//金额
        // The sign is read from the text, so money must be non-null here. "-50.00" starts with a
        // minus and gets color_1ea174, while "120.00" gets color_ff3434.
        if(mDatas.get(i).money.startsWith("-")){
            viewHolder.mTvMoney.setTextColor(viewGroup.getResources().getColor(R.color.color_1ea174));
        }else{
            viewHolder.mTvMoney.setTextColor(viewGroup.getResources().getColor(R.color.color_ff3434));
        }
        return convertView;

    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_head_title)
        TextView mTvHeadTitle;
        @BindView(R.id.iv_type)
        ImageView mIvType;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_describe)
        TextView mTvDescribe;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        ViewHolder(View obj) {
            ButterKnife.bind(this, obj);

        }
    }
}
