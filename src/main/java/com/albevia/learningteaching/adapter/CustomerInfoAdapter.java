/*
 * Shows a feedback conversation as a list, rendering each reply as either a staff message or the
 * user's own message. getView reuses the tagged ViewHolder of recycled rows, picks the block by
 * the reply's type, and fills its name, date and text. The user's name comes from
 * SharedPrefenceUtil under the key name. setData and addData replace or extend mDatas and redraw
 * every row.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.CustomerInfoBean;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.utils.TimeUtil;

import java.util.List;

public class CustomerInfoAdapter extends BaseRefrenceAdapter<CustomerInfoBean.ReplyBean> {
    /**
     * Used only to read the stored user name while binding user rows.
     */
    protected Context mContext;
    public CustomerInfoAdapter(List data,Context mContext) {
        super(data);
        this.mContext=mContext;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custoner_info_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type is compared as a string: "1" shows the block with the fixed staff name "客服", and
        // anything else shows the user's block. A null type throws NullPointerException.
        if (mDatas.get(position).getType().equals("1")){
            // Only the matching block is made visible here. The other one is hidden.
            viewHolder.recycler.setVisibility(View.VISIBLE);
            viewHolder.recyclerMy.setVisibility(View.GONE);
            viewHolder.name.setText("客服");
            viewHolder.time.setText(TimeUtil.format(mDatas.get(position).getUpdated_at(),"yyyy-MM-dd"));
            viewHolder.kefContent.setText(mDatas.get(position).getContent());
            viewHolder.kefContent.setVisibility(View.VISIBLE);
        }else {
            // Both visibilities are set in each branch because a recycled row may have shown the
            // other block last time.
            viewHolder.recyclerMy.setVisibility(View.VISIBLE);
            viewHolder.recycler.setVisibility(View.GONE);
            viewHolder.nameMy.setText(SharedPrefenceUtil.read(mContext,"name","name"));
            viewHolder.timeMy.setText(TimeUtil.format(mDatas.get(position).getUpdated_at(),"yyyy-MM-dd"));
            viewHolder.content.setText(mDatas.get(position).getContent());

            viewHolder.content.setVisibility(View.VISIBLE);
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
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.recycler)
        RelativeLayout recycler;
        @BindView(R.id.kef_content)
        TextView kefContent;
        @BindView(R.id.name_my)
        TextView nameMy;
        @BindView(R.id.time_my)
        TextView timeMy;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.recycler_my)
        RelativeLayout recyclerMy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
