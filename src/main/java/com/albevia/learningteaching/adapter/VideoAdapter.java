/*
 * Shows a grid of picked video thumbnails and, while under the limit, a trailing add tile.
 * setImages copies the given list and appends an empty VideoItemVo as the add tile when the count
 * is below maxImgCount, recording that in isAdded. getImages strips that tile again. Each holder
 * binds its position and reports taps to the registered listener, using -1 for the add tile.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.VideoItemVo;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter  extends RecyclerView.Adapter<VideoAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<VideoItemVo> mData;
    private OnRecyclerViewItemClickListener listener;

    private int maxImgCount;
    private boolean isAdded;

    //刷新数据
    public void setImages(List<VideoItemVo> data) {
        mData = new ArrayList<>(data);
        // getItemCount already counts the fresh copy. With maxImgCount 3, two items become three
        // entries with the add tile last and isAdded true. Three items stay three entries and
        // isAdded is false.
        if (getItemCount() < maxImgCount) {
            mData.add(new VideoItemVo());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    //返回list，如果图片没有达到最大数，去掉添加图片的那个item
    public List<VideoItemVo> getImages() {
        if (isAdded) {
            // Returns a copy without the trailing add tile. When there is no add tile, the
            // adapter's own list is returned.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public VideoAdapter(Context context,List<VideoItemVo> data,int maxSize){
        this.mContext = context;
        // maxImgCount must be set before setImages runs, because setImages compares against it.
        this.maxImgCount = maxSize;
        mInflater = LayoutInflater.from(context);

        setImages(data);
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private int clickPosition;
        private ImageView iv_img;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }


        public void bind(int position) {
            itemView.setOnClickListener(this);

            VideoItemVo itemVo = mData.get(position);

            // Only the last position is the add tile, and only when isAdded is set. Every other
            // position shows the item's bitmap and reports its own index.
            if (!isAdded || position != getItemCount() - 1) {//不是+号的item
                iv_img.setImageBitmap(itemVo.getBitmap());
                clickPosition = position;
            } else {//+号的item
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is registered.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }

        }
    }
}
