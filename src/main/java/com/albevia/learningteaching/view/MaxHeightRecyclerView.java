/*
 * RecyclerView whose height is capped: onMeasure rewrites the parent's height spec so it never
 * offers more than mMaxHeight, then RecyclerView measures as usual. The cap is read once in the
 * constructor.
 */
package com.albevia.learningteaching.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.albevia.learningteaching.R;

/**
 * 有最大高度的RecyclerView：内容少时随内容高度，多时不超过最大高度并在其中滚动。
 * 最大高度取布局里的android:maxHeight，未设置时为屏幕高度的一半。
 * 布局未指定LayoutManager时用竖直的LinearLayoutManager。
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private static final float DEFAULT_MAX_HEIGHT_RATIO = 0.5f;

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_android_maxHeight, 0);
        a.recycle();
        if (mMaxHeight <= 0) {
            mMaxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * DEFAULT_MAX_HEIGHT_RATIO);
        }
        // A layout manager named in the layout XML is already set by the superclass constructor;
        // this only supplies a default.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = View.MeasureSpec.getMode(heightSpec);
        int size = View.MeasureSpec.getSize(heightSpec);
        // With a cap of 800, UNSPECIFIED or AT_MOST 1200 becomes AT_MOST 800, and EXACTLY 1000
        // becomes EXACTLY 800. AT_MOST 600 and EXACTLY 600 pass through unchanged.
        if (mode == View.MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight,
                    mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
