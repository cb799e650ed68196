/*
 * Supplies the pages of an auto-scrolling banner that shows a goods item's image files. The base
 * adapter gets a bare view from instantiateView and fills it per item through bindView. bindView
 * sets a placeholder, loads the file path when there is one, and makes a tap open the photo viewer
 * with that path in the "Path" extra. Page titles are always empty.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.PhotoViewActivity;
import com.albevia.learningteaching.http.bean.GoodsInfoVo;
import com.albevia.learningteaching.http.util.DisplayUtils;
import com.albevia.learningteaching.utils.FileUtil;
import com.albevia.learningteaching.view.banner.AutoFlingPagerAdapter;

public class GoodInfoBannerAdapter extends AutoFlingPagerAdapter<GoodsInfoVo.ItemsBean.TencentFilesBean> {
    /**
     * Set by each instantiateView call and used for image loading in bindView, so at least one
     * page view must be created before any bind.
     */
    private Context context;

    @Override
    public View instantiateView(Context context) {
        ImageView iv = new ImageView(context);
        this.context = context;

        return iv;
    }

    @Override
    public void bindView(final GoodsInfoVo.ItemsBean.TencentFilesBean bean, View view, int position) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(v.getContext(), bean);
            }
        });
        //以手机宽度作为最大宽度显示
        imageView.setMaxWidth(DisplayUtils.getDeviceWidth(view.getContext()));
        // The placeholder goes in first so a page whose path is empty does not keep an image
        // loaded for an earlier item.
        imageView.setImageResource(R.mipmap.icon_home_default);
        if (!TextUtils.isEmpty(bean.getFile().getPath())) {
            FileUtil.displayImageView(context, imageView, bean.getFile().getPath(), 0);
        }
    }

    /**
     * 点击轮播的页面
     */
    private void onItemClickListener(Context context, GoodsInfoVo.ItemsBean.TencentFilesBean bean) {
        Intent intent = new Intent();
        intent.putExtra("Path", bean.getFile().getPath());
        // The target class is resolved against the application instance, but the activity is
        // started from the tapped view's context.
        intent.setClass(MainApplication.getInstance(), PhotoViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitle(int position) {
        return "";
    }
}
