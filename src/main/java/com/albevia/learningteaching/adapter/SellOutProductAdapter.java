/*
 * Draws one list row per Res1201Bean with its title, rate, term and remaining amount, and recycles
 * rows through a holder stored in each view's tag. setData replaces mDatas and addData appends to
 * it; each then triggers a redraw.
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
import com.albevia.learningteaching.http.bean.Res1201Bean;

import java.util.List;

/**
 * 已售罄产品XListViewAdapter
 */

public class SellOutProductAdapter extends BaseRefrenceAdapter<Res1201Bean> {
    public SellOutProductAdapter(List<Res1201Bean> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and holder creation happen once for each new row view; later calls reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sellout_product_xlistview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvInvestName.setText(mDatas.get(position).title);
        holder.mTvInvestEarnings.setText(mDatas.get(position).apr);
        // The term text gets a fixed prefix placed before term_show.
        holder.mTvDeadline.setText("期限" + mDatas.get(position).term_show);
        // Remaining amount, shown as currency followed by the rate in brackets. For example,
        // money_surplus "5000" and money_surplus_rate "20" give "¥5000 (20%)".
        holder.mTvResidue.setText("¥" + mDatas.get(position).money_surplus + " (" + mDatas.get(position).money_surplus_rate + "%)");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_invest_name)
        TextView mTvInvestName;
        @BindView(R.id.tv_invest_earnings)
        TextView mTvInvestEarnings;
        @BindView(R.id.tv_deadline)
        TextView mTvDeadline;
        @BindView(R.id.tv_invest_surplus)
        TextView mTvResidue;
        @BindView(R.id.iv_state)
        ImageView mIvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List<Res1201Bean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appending changes the current list in place, so the list given to the constructor or to
     * setData must allow addAll.
     */
    public void addData(List<Res1201Bean> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
