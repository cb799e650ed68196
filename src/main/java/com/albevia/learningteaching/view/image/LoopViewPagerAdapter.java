/*
 * Feeds a ViewPager with one ImageView per image URL, loading each through ImageLoader over an
 * optional placeholder resource. When looping is on and there are at least two images, the adapter
 * reports Integer.MAX_VALUE pages and maps each page position back to an image with a modulo, so
 * the pager can keep scrolling. Setters change the list or display options and then call
 * notifyDataSetChanged so the pager rebuilds its pages. Taps report the image's list index, not
 * the pager position, to the registered listener.
 */
package com.albevia.learningteaching.view.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带左右轮播功能的广告效果：A B C - A B C
 */

public class LoopViewPagerAdapter extends PagerAdapter {

    /**
     * May be the caller's own list: the List setters adopt the argument directly when none is held
     * yet, so later adds also change that list.
     */
    private List<String> imageList;

    private Context context;

    private int defaultImg;
    private boolean isLoop = true;
    private OnItemClickListener listener;
    private ImageView.ScaleType scaleType;

    public LoopViewPagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public LoopViewPagerAdapter(Context context, List<String> imageList, boolean isLoop) {
        this.context = context;
        this.imageList = imageList;
        this.isLoop = isLoop;
    }


    /**
     * set data
     */
    public void setData(List<String> items) {
        // When a list is already held, its contents are replaced in place rather than swapping the
        // reference.
        if (imageList == null) {
            imageList = items;
        } else if (imageList != items) {
            // Clearing and then copying from items would empty both if they were the same list,
            // which is why the identity check comes first.
            imageList.clear();
            imageList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(List<String> items) {
        if (imageList == null) {
            // No copy is made here, so the adapter and the caller then share one list.
            imageList = items;
        } else {
            imageList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setData(String[] items) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        // A null or empty array keeps the current images and skips the refresh, unlike the List
        // overload, which always notifies.
        if (items != null && items.length > 0) {
            imageList.clear();
            for (int i = 0; i < items.length; i++) {
                imageList.add(items[i]);
            }

            notifyDataSetChanged();
        }
    }

    public void addData(String[] items) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                imageList.add(items[i]);
            }

            notifyDataSetChanged();
        }
    }

    public void addImage(String img) {

        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        // A string that StringUtil.notEmpty rejects is not added and causes no refresh.
        if (StringUtil.notEmpty(img)) {
            this.imageList.add(img);

            notifyDataSetChanged();
        }

    }


    public void setLoop(boolean loop) {
        isLoop = loop;
        notifyDataSetChanged();
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        notifyDataSetChanged();
    }

    /*
     * 得到总长度
     */
    public int getTotal() {
        // The real number of images, which differs from getCount when looping reports
        // Integer.MAX_VALUE.
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public int getCount() {

        if (isLoop) {
            // A single image never loops: one image gives a count of 1, three images give
            // Integer.MAX_VALUE, and no list gives 0.
            return imageList != null && imageList.size() > 1 ? Integer.MAX_VALUE
                    : imageList != null ? imageList.size() : 0;
        }
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP is used when no scale type has been set.
        imageView.setScaleType(this.scaleType != null ? this.scaleType : ImageView.ScaleType.CENTER_CROP);
        Log.i("logins", imageView.getWidth() + imageView.getHeight() + "==============================");
        // Folds the pager position into the list; for example, with 3 images, position 7 shows
        // image 1. Without looping, the position is already below the size, so it is unchanged.
        final int index = position % imageList.size();
        final String item = imageList.get(index);

        // The placeholder stays visible until the loader replaces it; 0 means no placeholder.
        if (defaultImg != 0) {
            imageView.setImageResource(defaultImg);
        }

        if (!TextUtils.isEmpty(item)) {
            ImageLoader.getInstance().displayImage(item, imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes index, so callers always see a value from 0 to size minus 1, even at very
                // large pager positions.
                if (listener != null) listener.onItemClick(LoopViewPagerAdapter.this, v, index);
            }
        });

        // The ImageView itself is the page key, which isViewFromObject matches by identity and
        // destroyItem removes from the container.
        container.addView(imageView);
        return imageView;
    }

    /**
     * Callback for a tap on a page, where position is the image's index in the list.
     */
    public interface OnItemClickListener {

        void onItemClick(LoopViewPagerAdapter adapter, View view, int position);
    }
}
