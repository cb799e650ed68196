/*
 * Caches a row's child views by id in a SparseArray kept as the row view's tag, so findViewById
 * runs only on the first lookup of each id. The tag must hold nothing else, or the cast fails.
 */
package com.albevia.learningteaching.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
