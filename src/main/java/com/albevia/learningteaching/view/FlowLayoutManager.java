/*
 * RecyclerView layout that flows items left to right and wraps them into rows, placing every
 * adapter item on each layout pass. onLayoutChildren computes all positions and the total content
 * height. scrollVerticallyBy then shifts the already-placed children within 0 to content height
 * minus view height, with mScrollOffset as the shared scroll state.
 */
package com.albevia.learningteaching.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：各项按自身宽度从左到右排，一行放不下就换到下一行（行高取该行最高的项）。
 * 内容高于列表时可竖直滚动；列表高度为wrap_content时按全部内容的高度量出。
 * 用于规格值这类项数不多的列表，所有项都布局出来。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /** 内容总高度 */
    private int mContentHeight;
    /** 竖直滚动的距离 */
    private int mScrollOffset;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Auto-measure lets RecyclerView run this layout to size a wrap_content list from the
     * children's bounds.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left test keeps an item wider than the whole row at the row start, where it
            // overflows on the right instead of causing a wrap.
            if (x + width > right && x > left) {
                // 本行放不下，换行
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        // 数据变化后保持滚动位置在有效范围内
        int offset = mScrollOffset;
        mScrollOffset = 0;
        scrollVerticallyBy(offset, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        // Returning the clamped amount rather than dy tells RecyclerView how much of the scroll
        // was used, so it can detect reaching an edge.
        int consumed = target - mScrollOffset;
        if (consumed != 0) {
            mScrollOffset = target;
            offsetChildrenVertical(-consumed);
        }
        return consumed;
    }
}
