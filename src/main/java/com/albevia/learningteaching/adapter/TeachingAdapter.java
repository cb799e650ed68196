/*
 * Shows comments as list rows with avatar, user name, date, star rating, score text, body and an
 * optional strip of images. Each row reuses a ButterKnife-bound ViewHolder kept in the view's tag,
 * and images load through the shared ImageLoader instance. Tapping a strip image turns that
 * comment's URLs into ImgPathM objects and opens BigPicActivity at the tapped index.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.BigPicActivity;
import com.albevia.learningteaching.http.bean.ImgPathM;
import com.albevia.learningteaching.http.bean.TeachingAreaBean;
import com.albevia.learningteaching.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TeachingAdapter extends BaseRefrenceAdapter<TeachingAreaBean.DataBean.CommentsBean> {
    protected Context mContext;

    public TeachingAdapter(List list, Context context) {
        super(list);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teach_info_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar loads only when a URL is present. Otherwise the layout's default avatar is shown.
        if (!TextUtils.isEmpty(mDatas.get(position).getFace())) {
            ImageLoader.getInstance().displayImage(mDatas.get(position).getFace(), viewHolder.iamge);
        } else {
            // Cancelling first stops an earlier load for this recycled view from replacing the
            // default avatar.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iamge);
            viewHolder.iamge.setImageResource(R.mipmap.icon_home_default);
        }
        viewHolder.name.setText(mDatas.get(position).getUsername());

        //评分
        if (mDatas.get(position).getScore() != null && !mDatas.get(position).getScore().equals("")) {
            // The bar steps in whole stars and is set to the score minus 5, so a score of "8"
            // gives 3 stars and the text "8.00"; a null or empty score gives 0 and "0.00".
            viewHolder.libraryNormalRatingbar.setStepSize(Float.valueOf(String.valueOf(1)));
            viewHolder.libraryNormalRatingbar.setRating(Float.valueOf(mDatas.get(position).getScore()) - 5f);
            viewHolder.score.setText(mDatas.get(position).getScore() + ".00");
        } else {
            viewHolder.libraryNormalRatingbar.setRating(0f);
            viewHolder.score.setText("0.00");
        }


        viewHolder.content.setText(mDatas.get(position).getContent());
        // addtime is shown as a date in the yyyy-MM-dd pattern through TimeUtil.format.
        viewHolder.time.setText(TimeUtil.format(mDatas.get(position).getAddtime(), "yyyy-MM-dd"));

        //图片
        final List<String> strings = mDatas.get(position).getImageUrl();
        RecyclerView reyImg = viewHolder.reyImg;

        // A new ImgAdapter is built on each bind; a null or empty URL list hides the strip
        // instead.
        if (strings != null && strings.size() > 0) {
            ImgAdapter imgAdapter = new ImgAdapter(mDatas.get(position).getImageUrl());
            reyImg.setAdapter(imgAdapter);
            reyImg.setVisibility(View.VISIBLE);

            imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row's whole URL list is wrapped in order as ImgPathM objects, so index i
                    // in the viewer matches image i in the strip.
                    List<ImgPathM> list = new ArrayList<>();
                    for (int i = 0; i < strings.size(); i++) {
                        ImgPathM imgPathM = new ImgPathM();
                        imgPathM.setImgPath(strings.get(i).toString());
                        list.add(imgPathM);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("strLst", (Serializable) list);
                    intent.putExtra("position", position);
                    intent.setClass(mContext, BigPicActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else {
            reyImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * setData swaps in a new list reference; addData appends to the list currently held.
     */
    public void setData(List datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Filled by ButterKnife.bind through the generated binding class; getView stores it in the
     * row's tag so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        @BindView(R.id.iamge)
        CircleImageView iamge;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.library_normal_ratingbar)
        MaterialRatingBar libraryNormalRatingbar;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.rey_img)
        RecyclerView reyImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Renders each image URL in an item_card_img cell; an empty URL shows the xinwen mipmap
     * instead of loading.
     */
    private class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImgAdapter(List<String> data) {
            super(R.layout.item_card_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_image);
            if (!TextUtils.isEmpty(item)) {
                ImageLoader.getInstance().displayImage(item, imageView);
            } else {
                imageView.setImageResource(R.mipmap.xinwen);
            }

        }
    }
}
