/*
 * ItemDecoration that reserves a strip below each item except the last and paints it light grey.
 * getItemOffsets and onDraw apply the same position test, so the painted strip matches the
 * reserved space.
 */
package com.albevia.learningteaching.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：每两行之间一条给定高度的浅灰线（最后一行下面没有）
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = 0xFFEEEEEE;

    private int mDividerHeight;
    private Paint mPaint;

    /**
     * @param dividerHeight 分割线高度（px）
     */
    public MyDividerItemDecoration(int dividerHeight) {
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // state.getItemCount() is the count for this layout pass, so with 5 items, positions 0 to
        // 3 get the strip. Views without an adapter position get no offset.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and adds translationY, so the line moves with
            // animated items.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
