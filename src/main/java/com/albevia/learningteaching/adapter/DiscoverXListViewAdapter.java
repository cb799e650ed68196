/*
 * Fills the rows of a list of course entries, reusing each row's ViewHolder through the view tag.
 * getView turns the entry's numeric status into a badge and sets the certificate and study-time
 * lines. It shows a group heading only on entries flagged as first in their group, and the entry's
 * type decides the heading text. setData swaps the whole backing list, addData appends to it, and
 * both trigger a refresh.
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

import com.shehuan.niv.NiceImageView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.DiscoveVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class DiscoverXListViewAdapter extends BaseRefrenceAdapter<DiscoveVo.ItemsBean.CourseListBean> {

    private Context context;

    public DiscoverXListViewAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so binding runs only when a row is
        // first inflated; every visibility set below is therefore set in both branches, or a
        // reused row would keep its old state.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_xlistview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FileUtil.displayImageView(context, viewHolder.newImage, mDatas.get(position).getSubject().getCover_img(), 0);
        // Status picks the badge: 5 is open, below 5 is not yet open, 6 is ended and 7 is passed;
        // only 7 reveals newFlag. Values above 7 match no branch and leave flagText and newFlag as
        // they were.
        if (mDatas.get(position).getStatus() == 5) {//开放
            viewHolder.flagText.setText("已开放");
            viewHolder.flagText.setTextColor(context.getResources().getColor(R.color.color_fa9a3a));
            viewHolder.flagText.setBackgroundResource(R.drawable.shape_fa9a3a);
            viewHolder.newFlag.setVisibility(View.GONE);
        } else if (mDatas.get(position).getStatus() < 5) {//未开放
            viewHolder.flagText.setText("未开放");
            viewHolder.flagText.setTextColor(context.getResources().getColor(R.color.color_8ca9fa));
            viewHolder.flagText.setBackgroundResource(R.drawable.shape_8ca9fa);
            viewHolder.newFlag.setVisibility(View.GONE);
        } else if (mDatas.get(position).getStatus() == 6) {//结束
            viewHolder.flagText.setText("已结束");
            viewHolder.flagText.setTextColor(context.getResources().getColor(R.color.color_fa9a3a));
            viewHolder.flagText.setBackgroundResource(R.drawable.shape_fa9a3a);
            viewHolder.newFlag.setVisibility(View.GONE);
        } else if (mDatas.get(position).getStatus() == 7) {//通过
            viewHolder.flagText.setText("通过");
            viewHolder.flagText.setTextColor(context.getResources().getColor(R.color.color_50cc94));
            viewHolder.flagText.setBackgroundResource(R.drawable.shape_dcf5ea);
            viewHolder.newFlag.setVisibility(View.VISIBLE);
        }
        viewHolder.newTitle.setText(mDatas.get(position).getSubject().getName());
        // 是否获得毕业证书 >0 获得
        if (Integer.valueOf(mDatas.get(position).getGraduation_card_id()) > 0) {
            viewHolder.newFlag.setText("已获得毕业证书");
        } else {
            viewHolder.newFlag.setText("未获得毕业证书");
        }
        // Type 0 groups get the required-course heading with its completion note and divider;
        // other types get only the my-courses heading. Entries that are not first in their group
        // hide all three views.
        if (mDatas.get(position).getType() == 0) {
            if (mDatas.get(position).getIs_first() == 1) {//分组的第一项显示标题
                viewHolder.textTitle.setText("必修基础课程");
                viewHolder.textFlag.setText("参训结束前完成");
                viewHolder.textTitle.setVisibility(View.VISIBLE);
                viewHolder.textFlag.setVisibility(View.VISIBLE);
                viewHolder.viewOne.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textFlag.setVisibility(View.GONE);
                viewHolder.textTitle.setVisibility(View.GONE);
                viewHolder.viewOne.setVisibility(View.GONE);
            }
        } else {
            if (mDatas.get(position).getIs_first() == 1) {//分组的第一项显示标题
                viewHolder.textTitle.setText("我的课程");
                viewHolder.textTitle.setVisibility(View.VISIBLE);
                viewHolder.textFlag.setVisibility(View.GONE);
                viewHolder.viewOne.setVisibility(View.GONE);
            } else {
                viewHolder.textTitle.setVisibility(View.GONE);
                viewHolder.textFlag.setVisibility(View.GONE);
                viewHolder.viewOne.setVisibility(View.GONE);
            }
        }
        if (mDatas.get(position).getIs_learning_time()==0){//0学习时长未达到
            viewHolder.titmeNew.setText("学习时长未达到");
        }else {
            viewHolder.titmeNew.setText("学习时长已达到");
        }
        // Runs after the study-time text so that it overrides it: status 3 with is_learning_time 1
        // first sets the reached text, then replaces it with the under-review text.
        if (mDatas.get(position).getStatus() < 5) {//未开放
            viewHolder.titmeNew.setText("资格审核中");
        }
        return convertView;
    }

    /**
     * Stores the caller's list reference instead of copying it, so later changes to that list show
     * through; after a null is passed here, addData fails.
     */
    public void setData(List mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place, so it mutates whatever list setData last received.
     */
    public void addData(List data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the row views that ButterKnife.bind resolves through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.new_image)
        NiceImageView newImage;
        @BindView(R.id.flag_text)
        TextView flagText;
        @BindView(R.id.titme_new)
        TextView titmeNew;
        @BindView(R.id.new_title)
        TextView newTitle;
        @BindView(R.id.new_flag)
        TextView newFlag;
        @BindView(R.id.relate_two)
        RelativeLayout relateTwo;
        @BindView(R.id.text_title)
        TextView textTitle;//基础课程
        @BindView(R.id.text_flag)
        TextView textFlag;//参训结束前完成
        @BindView(R.id.view_one)
        View viewOne;//线

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
