/*
 * Shows feedback entries in a list, one row each with the content, the update date and a status
 * badge. getView reuses the tagged ViewHolder of recycled rows and fills it from mDatas at the
 * given position. setData swaps the whole list and addData appends to it; both redraw every row.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.CustomerBean;
import com.albevia.learningteaching.utils.TimeUtil;

import java.util.List;

public class CustomerAdapter extends BaseRefrenceAdapter<CustomerBean.FeedbackBean> {
    public CustomerAdapter(List data) {
        super(data);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custoner_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.content.setText(mDatas.get(position).getContent());
        viewHolder.time.setText(TimeUtil.format(mDatas.get(position).getUpdated_at(),"yyyy-MM-dd"));
        // Status is compared as a string. "3" gets a grey badge, while "2" and "1" share the
        // orange badge with different text. Any other value sets nothing, so a recycled row keeps
        // its earlier badge. A null status throws NullPointerException.
        if(mDatas.get(position).getStatus().equals("3")){
            viewHolder.textOne.setText("已处理");
            viewHolder.textOne.setBackgroundResource(R.mipmap.disehui);
        }else  if(mDatas.get(position).getStatus().equals("2")){
            viewHolder.textOne.setText("处理中");
            viewHolder.textOne.setBackgroundResource(R.drawable.shape_flag_ff4600);
        }else  if(mDatas.get(position).getStatus().equals("1")){
            viewHolder.textOne.setText("未处理");
            viewHolder.textOne.setBackgroundResource(R.drawable.shape_flag_ff4600);
        }


        return convertView;
    }

    /**
     * Stores the caller's list object itself, so a later addData appends into that same list.
     */
    public void setData(List data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void addData(List data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.text_one)
        TextView textOne;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
