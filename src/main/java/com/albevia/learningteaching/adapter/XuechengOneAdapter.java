/*
 * Renders course entries as rows with a cover image, title, score, class and season names, and
 * download and browse counts. getView reuses a row through the ViewHolder in its tag and loads the
 * image through the shared ImageLoader. It takes the rating from the score string when one is
 * present. setData replaces the backing list and addData appends to it, each followed by a
 * refresh.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.XuechengOneBean;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class XuechengOneAdapter extends BaseRefrenceAdapter<XuechengOneBean.DataBean> {
    public XuechengOneAdapter(List listInfos) {
        super(listInfos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xuecheng_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image loads asynchronously into the reused ImageView, keyed by the item's image
        // address.
        ImageLoader.getInstance().displayImage(mDatas.get(position).getImg(), viewHolder.newImage);
        viewHolder.newTitle.setText(mDatas.get(position).getTitle());
        // A null or empty score falls through to a zero rating and the text 0.00. Any other score
        // must parse as a float, or Float.valueOf throws NumberFormatException.
        if (mDatas.get(position).getScore()!=null && !mDatas.get(position).getScore().equals("")){
            viewHolder.libraryNormalRatingbar.setStepSize(Float.valueOf(String.valueOf(1)));
            viewHolder.libraryNormalRatingbar.setRating(Float.valueOf(mDatas.get(position).getScore())-5f);
            viewHolder.textSore.setText(mDatas.get(position).getScore());
        }else {
            // Both branches set the rating and the score text, so a recycled row never shows the
            // previous item's score.
            viewHolder.libraryNormalRatingbar.setRating(0);
            viewHolder.textSore.setText("0.00");
        }

        // Builds one line such as 下载  12  浏览  30 from the download and browse counts.
        viewHolder.number.setText("下载  "+mDatas.get(position).getDownnum()+"  浏览  "+mDatas.get(position).getBrowsenum());
        viewHolder.newFlag.setText(mDatas.get(position).getClassname());
        viewHolder.newSiji.setText(mDatas.get(position).getSeasonname());
        return convertView;
    }

    public void setData(List<XuechengOneBean.DataBean> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }
    public void addData(List<XuechengOneBean.DataBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.new_image)
        ImageView newImage;
        @BindView(R.id.new_title)
        TextView newTitle;
        @BindView(R.id.library_normal_ratingbar)
        MaterialRatingBar libraryNormalRatingbar;
        @BindView(R.id.new_flag)
        TextView newFlag;
        @BindView(R.id.new_siji)
        TextView newSiji;
        @BindView(R.id.text)
        RelativeLayout text;
        @BindView(R.id.text_sore)
        TextView textSore;
        @BindView(R.id.number)
        TextView number;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
