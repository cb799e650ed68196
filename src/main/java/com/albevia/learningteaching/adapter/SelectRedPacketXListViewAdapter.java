/*
 * Fills one list row per Res1210Bean entry with its money, display method, rules and expiry text,
 * and reuses inflated rows through a holder kept in each view's tag. The list lives in mDatas,
 * inherited from BaseRefrenceAdapter. setData swaps in a new list and addData appends to the
 * current one; both then redraw the list.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1210Bean;

import java.util.List;

/**
 * 选择红包XlistViewadapter
 */

public class SelectRedPacketXListViewAdapter extends BaseRefrenceAdapter<Res1210Bean> {
    public SelectRedPacketXListViewAdapter(List<Res1210Bean> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle; the holder is stored as the
        // tag so that later calls skip the id lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_red_packet_xlistview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvMoney.setText(mDatas.get(position).money);
        holder.mTvName.setText(mDatas.get(position).method_show);
        // Only the expiry date gets a fixed text prefix; the other fields are shown as they
        // arrive.
        holder.mTvDate.setText("到期时间："+mDatas.get(position).expire_at);
        holder.mTvDescribe.setText(mDatas.get(position).rules);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_describe)
        TextView mTvDescribe;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List<Res1210Bean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * addData changes the current list in place, so the list given to the constructor or to
     * setData must support addAll.
     */
    public void addData(List<Res1210Bean> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
