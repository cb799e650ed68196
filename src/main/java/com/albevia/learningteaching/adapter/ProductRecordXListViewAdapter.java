/*
 * Lists Res1204Bean records, one row each, showing their surname, cellphone, money and create_at
 * fields in four TextViews. Rows reuse a ViewHolder kept in the view tag. setData replaces the
 * list and addData appends to it, and both refresh the whole list.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1204Bean;

import java.util.List;

public class ProductRecordXListViewAdapter extends BaseRefrenceAdapter<Res1204Bean> {

    public ProductRecordXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent; the holder stored in the tag lets recycled rows skip the
            // id lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_record_xlistview, null);

            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The fields are read directly from the bean with no null or format handling.
        viewHolder. mTvAvatar.setText(mDatas.get(i).surname);
        viewHolder. mTvPhone.setText(mDatas.get(i).cellphone);
        viewHolder. mTvMoney.setText(mDatas.get(i).money);
        viewHolder. mTvDate.setText(mDatas.get(i).create_at);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_avatar)
        TextView mTvAvatar;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which must be mutable.
     */
    public void addData(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
