/*
 * Renders news items as rows with an image loaded from its URL, a title, a creation time and a
 * label. A row view is inflated only when none is passed in, and its holder, filled through the
 * generated binding, is kept in the tag for reuse. setData replaces the list, while addData
 * appends to the list already held and then redraws.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.NewInfoBean;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class HomeXListViewAdapter extends BaseRefrenceAdapter<NewInfoBean.ItemsBean.ListBean> {


    /**
     * Used only for image loading; rows are inflated with the parent's context instead.
     */
    private Context context;

    public HomeXListViewAdapter(Context context, List mDatas) {
        super(mDatas);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is requested on every bind, so a recycled row gets the current item's URL
        // rather than keeping the old picture.
        FileUtil.displayImageView(context, holder.newImage, mDatas.get(position).getImage_url(), 0);
        holder.newTitle.setText(mDatas.get(position).getName());

        holder.titmeNew.setText(mDatas.get(position).getCreated_at());
        holder.newFlag.setText(mDatas.get(position).getLabel());
        return convertView;
    }

    public void setData(List mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null, modifiable list already held. When that list came from setData, the
     * caller's own list object grows too.
     */
    public void addData(List mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }
    static class ViewHolder {
        @BindView(R.id.new_image)
        ImageView newImage;
        @BindView(R.id.new_title)
        TextView newTitle;
        @BindView(R.id.titme_new)
        TextView titmeNew;
        @BindView(R.id.new_flag)
        TextView newFlag;
        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
