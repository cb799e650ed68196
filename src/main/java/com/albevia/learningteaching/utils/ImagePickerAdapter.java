/*
 * Feeds a RecyclerView with the picked images plus, while there is room, one trailing "add" cell.
 * setImages copies the caller's list and appends a blank ImageItem as the add cell, and the
 * isAdded flag records that it is there. getImages removes the add cell again, and each view
 * holder reports clicks through the shared listener, using the position it recorded at bind time.
 */
package com.albevia.learningteaching.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.ImagePickerAdapterToxiang;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款凭证图片的选择列表：已选的图片，未达到上限时最后再加一个"添加"格。
 * 点击图片回调它的位置，点击"添加"格回调 IMAGE_ITEM_ADD（-1）。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    public static final int IMAGE_ITEM_ADD = -1;

    private Context mContext;
    private List<ImageItem> mData;
    /**
     * Upper bound checked by setImages; it must be set before setImages runs.
     */
    private int maxImgCount;
    /**
     * 最后一格是否为"添加"格
     */
    private boolean isAdded;
    private LayoutInflater mInflater;
    /**
     * May be null, in which case clicks are ignored.
     */
    private OnRecyclerViewItemClickListener listener;

    /**
     * 点击监听。继承 ImagePickerAdapterToxiang 的监听，实现它的页面（如 MyFragment）也可以交给头像列表使用。
     */
    public interface OnRecyclerViewItemClickListener extends ImagePickerAdapterToxiang.OnRecyclerViewItemClickListener {
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        // Must come before setImages: with maxImgCount still 0, no add cell would ever be
        // appended.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 复制一份数据显示，之后调用方对列表的修改不影响这里
     */
    public void setImages(List<ImageItem> data) {
        // data must not be null. Example with maxImgCount 3: 2 images give 3 cells, the last one
        // "add"; 3 or more images give only image cells.
        mData = new ArrayList<>(data);
        if (mData.size() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 已选的图片（不含"添加"格）
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            // subList drops the trailing blank ImageItem; wrapping it in a new list keeps callers
            // from changing mData.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return new ArrayList<>(mData);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.image_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Includes the add cell when isAdded is true.
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        /**
         * Set in bind, so a click reports the position as it was at the last bind.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.image_picker_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            // The add cell is always the last position, and only while isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                ImageItem item = mData.get(position);
                // 每次都交给图片加载器，复用的格子会取消之前未完成的加载
                iv_img.setImageDrawable(null);
                FileUtil.displayImageView(mContext, iv_img, item.path, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The add cell reports IMAGE_ITEM_ADD, and image cells report their index in the
                // list.
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
