/*
 * Shows picked images as circular thumbnails in a RecyclerView, with a trailing add slot while
 * fewer than maxImgCount images are present. setImages copies the list, appends an empty ImageItem
 * as that slot when there is room, and records it in isAdded. getImages returns the list without
 * the slot. Each holder binds by position: the slot shows a fixed icon and reports -1 on click.
 * Items with a mime type are decoded from their file path. Other items are loaded by path, or show
 * the icon when the path is empty. Clicks go to the one registered listener.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.bean.ImageItem;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.FileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class            ImagePickerAdapterToxiang extends RecyclerView.Adapter<ImagePickerAdapterToxiang.SelectedPicViewHolder> {

    private Context mContext;

    private List<ImageItem> mData;
    private int maxImgCount;
    /**
     * True exactly when the last entry of mData is the empty placeholder.
     */
    private boolean isAdded;//是否额外添加了最后一个图片
    private LayoutInflater mInflater;

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * getItemCount reads the fresh copy, so only real images are counted: with maxImgCount 3, two
     * images become three entries with the slot, while three images stay three with none.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if(getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With the slot present a trimmed copy is returned; otherwise the adapter's own list is
        // returned, so edits to it change what is shown.
        if(isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    public ImagePickerAdapterToxiang(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        // Must be set before setImages, whose room check reads it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_toxiang, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CircleImageView iv_img;
        /**
         * Adapter position captured at bind time, or -1 for the add slot.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (CircleImageView) itemView.findViewById(R.id.profile_image);
        }

        public void bind(int position) {
            // onClick reads the listener field when the click happens, so a listener set after
            // binding still receives clicks.
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if(isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.mipmap.image_info);
                clickPosition = -1;
            } else {
                if(item.getMimeType()!=null&&!item.getMimeType().equals("")){
                    FileInputStream fis=null;
                    try {
                        // If the file cannot be opened, fis stays null and decodeStream returns
                        // null, leaving the thumbnail empty.
                        fis=new FileInputStream(item.path);
                    }catch (FileNotFoundException ex){
                        ex.printStackTrace();
                    }
                    Bitmap bitmap;
                    try {
                        bitmap= BitmapFactory.decodeStream(fis);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    iv_img.setImageBitmap(bitmap);
                    clickPosition = position;
                }else {
                    clickPosition = position;
                    // An empty path shows the same icon as the add slot but still reports its real
                    // position.
                    if (item.path.equals("")){
                        iv_img.setImageResource(R.mipmap.image_info);
                    }else {
                        FileUtil.displayImageView(mContext, iv_img, item.path, 0);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Position -1 tells the listener the add slot was tapped.
            if(listener != null) listener.onItemClick(v, clickPosition);
        }
    }



    /**
     * Receives the tapped view and either the image's position or -1 for the add slot.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
