/*
 * Supplies banner pages as full-width ImageViews. instantiateView creates a stretched image view
 * and records the context, and bindView shows a default image, then loads the banner's image URL
 * over it when one is set.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.BannerVo;
import com.albevia.learningteaching.http.util.DisplayUtils;
import com.albevia.learningteaching.utils.FileUtil;
import com.albevia.learningteaching.view.banner.AutoFlingPagerAdapter;

public class BannerAdapter extends AutoFlingPagerAdapter<BannerVo.ItemsBean.ListBean> {
    private Context context;
    @Override
    public View instantiateView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // bindView loads images with this stored context, so a view must be instantiated before
        // any bind.
        this.context = context;
        return imageView;
    }

    @Override
    public void bindView(final BannerVo.ItemsBean.ListBean bean, View view, final int i) {
        ImageView imageView = (ImageView) view;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageView.setMaxWidth(DisplayUtils.getDeviceWidth(view.getContext()));
        // The default image is set first so that a bean without a URL shows it instead of an
        // earlier image.
        imageView.setImageResource(R.mipmap.icon_home_default);
        if (!TextUtils.isEmpty(bean.getImage_url())) {
            FileUtil.displayImageView(context,imageView, bean.getImage_url(), 0);
        }
    }

    private void onItemClickListener(Context context, BannerVo.ItemsBean.ListBean bannerItem) {
    }

    @Override
    public String getTitle(int position) {
        return "";
    }
}
