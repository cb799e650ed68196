/*
 * Caches the result of each findViewById call by id in a SparseArray, so repeated binds of a
 * recycled row skip the view-tree search.
 */
package com.albevia.learningteaching.view.xlistview.list;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder：按id查找子View并缓存
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param viewId 子View的id
     * @return 子View，找不到时为null
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is stored as well, but reading it returns null again, so missing ids are
        // searched every time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
