/*
 * A generic pager adapter that keeps its own copy of the data list and leaves page creation,
 * binding and titles to subclasses. Each page is created and bound fresh in instantiateItem and
 * removed in destroyItem, and the page view itself serves as the page key.
 */
package com.albevia.learningteaching.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 的页面适配器：子类负责创建页面（instantiateView）、把数据绑定到页面（bindView）
 * 以及每页的标题（getTitle，空串表示不显示标题）
 *
 * @param <T> 每页的数据
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

    private List<T> mData = new ArrayList<>();

    /**
     * 替换全部数据并刷新页面；null按空列表处理
     */
    public void setData(List<T> data) {
        // Copying means later edits to the caller's list cannot change the count the pager has
        // already read; only another setData call changes the pages.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View instantiateView(Context context);

    public abstract void bindView(T item, View view, int position);

    public abstract String getTitle(int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = instantiateView(container.getContext());
        // A new view is inflated for every page the pager asks for, and bindView fills it before
        // it is attached.
        bindView(mData.get(position), view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据替换后所有页面重新创建
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
}
