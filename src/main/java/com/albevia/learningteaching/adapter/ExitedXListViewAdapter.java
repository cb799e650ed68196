/*
 * Shows one row per Res1207Bean, reusing rows through a tagged ViewHolder. getView copies the
 * title, the status text and invest_money directly, and shows apr and interest_money only when
 * status is 10. setData replaces the backing list and addData extends it.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1207Bean;

import java.util.List;

public class ExitedXListViewAdapter extends BaseRefrenceAdapter<Res1207Bean> {


    public ExitedXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exited_xlistview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvName.setText(mDatas.get(position).title);
        viewHolder.mTvStatus.setText(mDatas.get(position).status_show);
        // Status 10 shows the rate with a percent sign (apr 8.5 gives "8.5%") and an orange status
        // colour; any other status shows dashes in both fields and a grey colour. Both branches
        // set all three views, so recycled rows never keep stale values.
        if (mDatas.get(position).status == 10) {
            viewHolder.mTvEarnings.setText(mDatas.get(position).apr + "%");
            viewHolder.mTvEarningsMoney.setText(mDatas.get(position).interest_money);
            viewHolder.mTvStatus.setTextColor(parent.getResources().getColor(R.color.color_ff7c48));

        } else {
            viewHolder.mTvStatus.setTextColor(parent.getResources().getColor(R.color.color_c1c5c8));
            viewHolder.mTvEarnings.setText("-");
            viewHolder.mTvEarningsMoney.setText("-");
        }
        viewHolder.mTvInvestindMoney.setText(mDatas.get(position).invest_money);
        return convertView;
    }

    /**
     * Stores the given list itself, so addData later appends into the caller's list.
     */
    public void setData(List mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(List data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_earnings_money)
        TextView mTvEarningsMoney;
        @BindView(R.id.tv_investind_money)
        TextView mTvInvestindMoney;
        @BindView(R.id.tv_earnings)
        TextView mTvEarnings;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
