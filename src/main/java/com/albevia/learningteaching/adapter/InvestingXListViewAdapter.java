/*
 * Fills investing-record rows of a list from the Res1207Bean items held in mDatas. getView
 * inflates item_investing_xlistview only when no row is offered for reuse, and stores a ViewHolder
 * in the row's tag. On reuse it takes the holder back from that tag, then writes every field of
 * the item at position i. setData swaps the list and addData appends to it, and both call
 * notifyDataSetChanged so the list redraws.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1207Bean;

import java.util.List;

/**
 * 投资信息列表适配器
 */

public class InvestingXListViewAdapter extends BaseRefrenceAdapter<Res1207Bean> {

    public InvestingXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_investing_xlistview, null);
            viewHolder = new ViewHolder(convertView);
            // The tag is the only link from a recycled row back to its holder. The else branch
            // casts it, so every row handed back here must have come from this branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvEarningsMoney.setText(mDatas.get(i).interest_money);//待收益
        viewHolder.mTvName.setText(mDatas.get(i).title);//标题
        viewHolder.mTvStatus.setText(mDatas.get(i).status_show);//状态
        viewHolder.mTvEarnings.setText(mDatas.get(i).apr+"%");//收益率
        viewHolder.mTvInvestindMoney.setText(mDatas.get(i).invest_money);//投资的金额
        // invest_rate drives both the label and the bar. A rate of 45 shows "45%" and sets the
        // progress to 45, which fills the bar relative to the bar's maximum.
        viewHolder.mTvScheduleRate.setText(mDatas.get(i).invest_rate+"%");
        viewHolder.mPbScheduleRate.setProgress(mDatas.get(i).invest_rate);
        viewHolder.startTime.setText((String.valueOf(mDatas.get(i).sell_at)));
        viewHolder.oldTime.setText((String.valueOf(mDatas.get(i).full_at)));
        return convertView;
    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        // Appends in place to the current list, so a list passed earlier to setData grows too.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_earnings_money)
        TextView mTvEarningsMoney;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_earnings)
        TextView mTvEarnings;
        @BindView(R.id.tv_investind_money)
        TextView mTvInvestindMoney;
        @BindView(R.id.tv_schedule_rate)
        TextView mTvScheduleRate;
        @BindView(R.id.pb_schedule_rate)
        ProgressBar mPbScheduleRate;
        @BindView(R.id.start_time)
        TextView startTime;
        @BindView(R.id.old_time)
        TextView oldTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
