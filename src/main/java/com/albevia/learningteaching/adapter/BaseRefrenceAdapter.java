/*
 * Generic base for list adapters backed by a List: a null list counts as zero items, getItem reads
 * straight from the list and every item reports id 0.
 */
package com.albevia.learningteaching.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseRefrenceAdapter<T> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();
    protected List<T> mDatas;

    public BaseRefrenceAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }


    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


}
