/*
 * Shows Res1401Bean messages in a list, one row per item of mDatas, with title, creation time and
 * content. Rows from item_message_xlistview are reused through the ViewHolder kept in each row's
 * tag. setData and addData change the list and then call notifyDataSetChanged.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1401Bean;

import java.util.List;

/**
 * 消息列表的适配器
 */

public class MessageAdapter extends BaseRefrenceAdapter<Res1401Bean> {

    public MessageAdapter(List datas) {
        super(datas);

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MessageAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_xlistview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so no view
            // lookups repeat here.
            viewHolder = (MessageAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.mTvName.setText(mDatas.get(i).title);//消息名称
        viewHolder.mTvDate.setText(mDatas.get(i).create_at);//消息的日期
        viewHolder.mTvDescribe.setText(mDatas.get(i).content);//消息描述
        return convertView;
    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        // Modifies the current list in place, which is the same object last passed to setData.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_describe)
        TextView mTvDescribe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
