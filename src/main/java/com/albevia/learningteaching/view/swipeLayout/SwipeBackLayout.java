/*
 * An edge-swipe-to-close wrapper that takes the activity's page out of the window's decor view and
 * holds it as its content. A ViewDragHelper handles drags that start at the left edge; its
 * callback keeps the page between 0 and the layout width horizontally and records the offset and
 * the fraction dragged. On release the page settles either fully to the right or back to 0, with
 * computeScroll driving the settle animation. When the fraction reaches 1, the activity finishes
 * with no transition. drawChild darkens the strip left of the page and lightens it as the page
 * slides out.
 */
package com.albevia.learningteaching.view.swipeLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回布局：从屏幕左边缘向右拖动页面，松手时超过阈值（或速度够快）就滑出屏幕并关闭Activity，
 * 否则弹回原位。
 */
public class SwipeBackLayout extends FrameLayout {
    /** 拖过宽度的这个比例松手即关闭 */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /** 松手速度超过它（dp/s）即关闭 */
    private static final int MIN_FLING_VELOCITY_DP = 400;
    /** 露出区域上遮罩的最大透明度 */
    private static final int SCRIM_MAX_ALPHA = 0x99;

    private Activity mActivity;
    private View mContentView;
    private ViewDragHelper mDragHelper;
    private boolean mEnable = true;
    /** 页面已拖出的比例 0~1 */
    private float mScrollPercent;
    private int mContentLeft;
    /**
     * Fling threshold in pixels: 400 dp/s at density 3 is 1200 px/s. It is also set as the
     * helper's minimum velocity.
     */
    private float mFlingVelocity;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mFlingVelocity = MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density;
        mDragHelper.setMinVelocity(mFlingVelocity);
    }

    /**
     * 把Activity的页面（DecorView的子View）移入本布局，本布局再放回DecorView
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is taken as the page root; this layout takes its place, so
        // the window shows the same content, now draggable.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 开启或关闭滑动返回手势
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 不经手势，直接把页面滑出屏幕并关闭Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return;
        }
        // Slides the page to the right edge; onViewPositionChanged then finishes the activity when
        // the fraction reaches 1, and invalidate starts the computeScroll frames.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 多指触摸时ViewDragHelper可能取不到指针
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving here even before the helper
        // captures the page.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持页面已拖出的位置
        if (mContentView != null && mContentLeft != 0) {
            // Moves by the difference, so a layout pass that puts the page back at 0 does not snap
            // a dragged page home: from left 0 with a saved 300, it shifts by 300.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mScrollPercent > 0) {
            // 页面左侧露出的区域盖一层随拖动变浅的遮罩
            int alpha = (int) (SCRIM_MAX_ALPHA * (1 - mScrollPercent));
            canvas.save();
            // Clipping from 0 to the page's left edge limits the darkening to the exposed strip.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            // alpha << 24 is black at that alpha: at half dragged, 0x99 * 0.5 gives 76, or
            // 0x4C000000.
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; true means it is still moving, so another frame is
        // requested.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag that starts at the left edge, while enabled, captures the page.
            return mEnable && child == mContentView
                    && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range for the page lets the helper treat horizontal motion on it as a
            // drag.
            return child == mContentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamp example at width 1080: a proposed left of -20 becomes 0, and 1200 becomes
            // 1080.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The page never moves vertically.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Fraction example: left 540 on width 1080 gives 0.5; a zero width yields 0 instead of
            // dividing.
            mScrollPercent = getWidth() == 0 ? 0 : Math.abs((float) left / getWidth());
            invalidate();
            // The isFinishing check stops finish from being called again on later position updates
            // at the edge.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                // No exit animation is run, since the page is already off screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // The page closes if released faster than the fling velocity to the right, or not
            // moving left with more than 30% dragged: at width 1080, left 400 (0.37) with xvel 0
            // closes, while left 200 (0.19) springs back.
            int finalLeft = (xvel > mFlingVelocity || (xvel >= 0 && mScrollPercent > SCROLL_THRESHOLD))
                    ? width : 0;
            mDragHelper.settleCapturedViewAt(finalLeft, 0);
            invalidate();
        }
    }
}
