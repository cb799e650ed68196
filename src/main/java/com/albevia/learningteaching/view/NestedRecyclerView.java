/*
 * RecyclerView for use inside a scrolling parent. When its height is not fixed, it measures tall
 * enough for all its content. Nested scrolling is switched off, so it takes no part in
 * nested-scroll dispatch.
 */
package com.albevia.learningteaching.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌在别的列表（RecyclerView / ScrollView）的行里的RecyclerView：高度不定时按全部内容展开，自己不滚动
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            // 父布局给的高度不限（如外层列表的行），按最大值量出全部内容的高度
            heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
