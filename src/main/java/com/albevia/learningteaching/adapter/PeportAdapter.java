/*
 * Shows one training report per row: the subject name, the participant, an optional training time,
 * whether a graduation certificate was obtained, and a qualified or not-qualified image. Rows are
 * reused through a holder stored in the view tag. The context given to the constructor supplies
 * the text colours. setData replaces the items and addData appends to them, and both then redraw.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ReportingVo;

import java.util.List;

public class PeportAdapter extends BaseRefrenceAdapter<ReportingVo.ItemsBean> {
    private Context context;

    public PeportAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_main_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tilte.setText(mDatas.get(position).getSubject().getName());
        holder.name.setText("参训人：" + mDatas.get(position).getName());
        // Any id greater than 0 counts as obtained and gets color_999999. Zero or a negative id
        // gets the other text in color_ff4600. For example, 7 takes the first branch and 0 takes
        // the second.
        if (Integer.valueOf(mDatas.get(position).getGraduation_card_id()) > 0) {
            holder.falgZhengshu.setText("(已获得毕业证)");
            holder.falgZhengshu.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            holder.falgZhengshu.setText("(未获得毕业证)");
            holder.falgZhengshu.setTextColor(context.getResources().getColor(R.color.color_ff4600));
        }
        // The time line is hidden when the start time is null or empty. Otherwise it is made
        // visible again, because a reused row may still have it hidden.
        if (TextUtils.isEmpty(mDatas.get(position).getCompletion_start_time())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText("参训时间：" + mDatas.get(position).getCompletion_start_time());
        }
        // Only 1 selects the hege image; 0 and every other value, such as 2 or -1, show buhege.
        if (Integer.valueOf(mDatas.get(position).getIs_qualified()) == 0) {
            holder.imageFalg.setImageResource(R.mipmap.buhege);
        } else if (Integer.valueOf(mDatas.get(position).getIs_qualified()) == 1) {
            holder.imageFalg.setImageResource(R.mipmap.hege);
        } else {
            holder.imageFalg.setImageResource(R.mipmap.buhege);

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tilte)
        TextView tilte;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.cechi)
        RelativeLayout cechi;
        @BindView(R.id.falg_zhengshu)
        TextView falgZhengshu;
        @BindView(R.id.image_falg)
        ImageView imageFalg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void setData(List list) {
        // The passed list replaces mDatas by reference, so later addData calls append into it.
        this.mDatas = list;
        notifyDataSetChanged();
    }
    public void addData(List list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
