/*
 * Renders investment product rows with a title, the annual rate with a percent label, the term,
 * the remaining amount with its share, and a button or state image chosen by status. A row view is
 * inflated only when none is passed in. Its child views are then fetched through ViewHolder.get on
 * every call, not from a holder built here. A total count is stored alongside the list by the
 * constructor, setData and addData. setData replaces both the list and the total, while addData
 * appends to the list already held.
 */
package com.albevia.learningteaching.adapter;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1201Bean;

import java.util.List;

public class InvestXListViewAdapter extends BaseRefrenceAdapter<Res1201Bean> {

    private int mTotal;

    public InvestXListViewAdapter(int total, List mDatas) {
        super(mDatas);
        mTotal = total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sellout_product_xlistview, null);
        }
        // The trailing comments on these lookups name each view's role in Chinese.
        TextView tvInvestName = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.tv_invest_name);//标题
        TextView tv_invest_earnings = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.tv_invest_earnings);//年利率
        TextView tvDeadline = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.tv_deadline);//期限
        TextView tvBaifenhao = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.tv_baifenhao);//百分号
        TextView tv_invest_surplus = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.tv_invest_surplus);//剩余金额
        Button button = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.btn_invest);//按钮
        ImageView imageView = ViewHolder.get(convertView, com.albevia.learningteaching.R.id.iv_state);//完成状态


        if (mDatas.get(position).tags != null) {
            for (String tag : mDatas.get(position).tags) {
                TextView textView = new TextView(parent.getContext());
                textView.setText(tag);
                textView.setBackgroundResource(R.drawable.icon_prompts);
                textView.setPadding(28, 1, 28, 1);
                textView.setTextSize(12);
                textView.setMaxLines(1);
                textView.setTextColor(parent.getResources().getColor(R.color.color_ff5039));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                param.setMargins(10, 0, 0, 0);
                param.gravity = Gravity.CENTER;

            }

        }

        tvInvestName.setText(mDatas.get(position).title);

        // apr arrives as a string; a null value makes the parse throw a NullPointerException and
        // non-numeric text throws a NumberFormatException, so every item needs a numeric rate.
        float apr = Float.valueOf(mDatas.get(position).apr);
        Log.i("logins", apr + "==========" + mDatas.get(position).apr);
        // Both branches show the same rate text; only the percent label differs. For example,
        // "8.5" parses to 8.5, which is at most 9, so the label gets trailing spaces, while "9.5"
        // and "12" get a bare "%".
        if (apr <= 9) {
            tv_invest_earnings.setText(mDatas.get(position).apr);
            tvBaifenhao.setText("%    ");
        } else {
            tv_invest_earnings.setText(mDatas.get(position).apr);
            tvBaifenhao.setText("%");
        }


        // The term text is shown after a fixed label, with no separator.
        tvDeadline.setText("期限" + mDatas.get(position).term_show);
        // For example, money_surplus 5000 and money_surplus_rate 50 produce "¥5000 (50%)".
        tv_invest_surplus.setText("¥" + mDatas.get(position).money_surplus + " (" + mDatas.get(position).money_surplus_rate + "%)");

        // Status 9 and 10 show the state image instead of the button. Status 5 shows the button
        // only when is_recommend is 1. Any other status hides both views.
        if (mDatas.get(position).status == 9) {
            // Every branch sets both views, because a recycled row may still carry the visibility
            // chosen for another status.
            button.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else if (mDatas.get(position).status == 10) {
            button.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else if ((mDatas.get(position).status == 5)) {
            if (mDatas.get(position).is_recommend == 1) {
                button.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List mDatas, int total) {
        this.mDatas = mDatas;
        mTotal = total;
        notifyDataSetChanged();
    }

    /**
     * With no list held the call does nothing at all: the new items are dropped, mTotal keeps its
     * old value and no redraw happens.
     */
    public void addData(List mDatas, int total) {

        if (this.mDatas != null) {
            this.mDatas.addAll(mDatas);
            mTotal = total;
            notifyDataSetChanged();
        }
    }
}
