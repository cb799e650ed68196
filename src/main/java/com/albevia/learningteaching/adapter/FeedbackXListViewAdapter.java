/*
 * Renders a list of feedback entries, each row showing the feedback text and, when an answer
 * exists, a reply block above a divider line. Rows are recycled: a view is inflated only when none
 * is passed in, and its holder, filled through the generated binding class, is kept in the view's
 * tag for later reuse. setData swaps the whole list and asks the list to redraw.
 */
package com.albevia.learningteaching.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.Res1015Bean;

import java.util.List;

public class FeedbackXListViewAdapter extends BaseRefrenceAdapter<Res1015Bean> {

    public FeedbackXListViewAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_xlistview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(mDatas.get(position).content);

        //回复消息
        if (mDatas.get(position).status == 1 && !TextUtils.isEmpty(mDatas.get(position).reply)) {
            holder.llReply.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(mDatas.get(position).reply);//回复的内容
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.llReply.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference outright rather than copying into the old one.
     */
    public void setData(List mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
