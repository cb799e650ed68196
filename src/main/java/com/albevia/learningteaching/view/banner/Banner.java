/*
 * An auto-advancing banner built from a ViewPager and a bottom bar that holds the page title and
 * one dot per page. A single Runnable drives playback: schedule cancels any pending run and posts
 * it again after INTERVAL while playback is on and there are at least two pages, and each run
 * moves to the next page and then calls schedule. A touch-down cancels the pending run, and a
 * release, reattachment or adapter data change calls schedule, so at most one run is pending at a
 * time. The dots and title are rebuilt on each data change and recolored on each page selection.
 */
package com.albevia.learningteaching.view.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自动轮播的广告条：内部是一个ViewPager，底部显示当前页的标题和页码圆点。
 * setAdapter 设置页面，start 开始每隔几秒自动翻到下一页（最后一页之后回到第一页）；
 * 手指按住时暂停，松开后继续。
 */
public class Banner extends FrameLayout {

    /**
     * 自动翻页的间隔（毫秒）
     */
    private static final long INTERVAL = 4000;

    private ViewPager mViewPager;
    private LinearLayout mBottomBar;
    private TextView mTitleView;
    private LinearLayout mIndicatorLayout;
    /**
     * The wildcard type is enough because the banner reads only counts and titles, never item
     * data.
     */
    private AutoFlingPagerAdapter<?> mAdapter;
    /**
     * Set by start; schedule posts nothing while it is false, so attaching or touching does not
     * begin playback on its own.
     */
    private boolean isAutoPlay = false;

    /**
     * Registered on the adapter in setAdapter, so each setData call rebuilds the dots and restarts
     * the countdown.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateIndicators();
            if (isAutoPlay) {
                schedule();
            }
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                // Wraps with modulo: with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // 回到第一页时不做滑动动画，避免倒着划过所有页面
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Calling schedule with one page posts nothing, so playback idles until a data change
            // makes the count 2 or more.
            schedule();
        }
    };

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        // The pager fills the frame, and the bottom bar is added after it so it draws over the
        // pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all the space left of the dots, where it
        // ellipsizes.
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        mBottomBar.addView(mIndicatorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // onPageSelected fires for both swipes and automatic moves, which keeps the dots and title
        // in step.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelected(position);
            }
        });
    }

    /**
     * 设置页面适配器，之后适配器 setData 时标题和圆点随之刷新
     */
    public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
        // Unregistering from the old adapter stops its later data changes from affecting this
        // banner.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        // Refreshes at once so the dots and title match the new adapter, or clears them when it is
        // null.
        updateIndicators();
    }

    /**
     * 开始自动轮播（只有一页时不翻页）；重复调用会重新计时
     */
    public void start() {
        isAutoPlay = true;
        schedule();
    }

    private void schedule() {
        // Cancelling first keeps repeated calls from stacking runnables, so a second start simply
        // restarts the 4 s countdown.
        removeCallbacks(mFlingRunnable);
        if (isAutoPlay && getCount() > 1) {
            postDelayed(mFlingRunnable, INTERVAL);
        }
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the ViewPager gets the event, so auto-paging pauses for the whole
        // press, including a drag between pages.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mFlingRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback resumes after reattaching, since detaching removed the pending run.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is removed before detaching so it does not keep changing pages of a view
        // that is off screen.
        removeCallbacks(mFlingRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 按页数重建圆点（一页或没有时不显示）
     */
    private void updateIndicators() {
        mIndicatorLayout.removeAllViews();
        int count = getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, lp);
            }
        }
        // The clamp keeps the highlight valid when the data shrinks: a pager on page 4 with a new
        // count of 3 highlights page 2, and an empty adapter uses 0.
        int current = count == 0 ? 0 : Math.min(mViewPager.getCurrentItem(), count - 1);
        updateSelected(current);
    }

    /**
     * 当前页的圆点为白色，其余为半透明白色；标题为空时隐藏标题
     */
    private void updateSelected(int position) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval drawable; the selected one is opaque white and 0x80FFFFFF
            // is white at about half alpha.
            circle.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackgroundDrawable(circle);
        }
        // Position is checked against getCount, which is 0 without an adapter, so mAdapter is read
        // only when it is set.
        String title = position < getCount() ? mAdapter.getTitle(position) : null;
        mTitleView.setText(title);
        // INVISIBLE rather than GONE keeps the title's weighted space, so the dots stay at the
        // right edge.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
    }

    private int dp(float value) {
        // Converts dp to pixels by screen density and truncates: at density 2, dp(6) is 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
