/*
 * Lets the user swipe a row left to slide the row itself with scrollTo, which reveals the part of
 * the row's last child that sticks out past its right edge. On DOWN the touched row and its menu
 * width are recorded. A MOVE that passes the touch slop and is more horizontal than vertical
 * starts a slide, and onTouchEvent then drags the row between 0 and the menu width. On release,
 * fling velocity or the halfway point decides open or closed, and one shared Scroller animates the
 * chosen row through computeScroll. The touch handlers, closeMenu and the detach handler all share
 * mFlingView, mScrollTarget and the Scroller.
 */
package com.albevia.learningteaching.view.xlistview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单RecyclerView：向左滑动一行露出它的菜单（如删除按钮）。
 * 行布局的最后一个子View就是菜单，它放在行的右边缘之外（如横向LinearLayout里内容宽度match_parent、
 * 菜单固定宽度），滑动行本身（scrollTo）把它露出来。最后一个子View不在右边缘之外的行不能侧滑。
 * 同一时刻最多一行展开，触摸别的行时先收起它。
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Length in ms of the open/close animation started by smoothScrollMenu.
     */
    private static final int SNAP_DURATION = 250;
    /** 松手速度超过它（dp/s）按方向展开或收起 */
    private static final int SNAP_VELOCITY_DP = 600;

    /**
     * Horizontal travel in px that a drag must exceed before it counts as a slide.
     */
    private int mTouchSlop;
    private float mSnapVelocity;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    /** 正在滑动或已展开的行 */
    private View mFlingView;
    /** mFlingView的菜单宽度 */
    private int mMenuWidth;
    /**
     * DOWN position; slide direction is judged by the total offset from here, while mLastX is the
     * previous x used for step-by-step dragging.
     */
    private float mFirstX;
    private float mFirstY;
    private float mLastX;
    /**
     * Set once a horizontal slide starts and cleared on UP/CANCEL; while it is false, onTouchEvent
     * passes events to RecyclerView.
     */
    private boolean mIsSliding;
    /** 展开/收起动画作用的行（动画中mFlingView可能已换成别的行） */
    private View mScrollTarget;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converted to px/s to match VelocityTracker; e.g. at density 2 the threshold is 1200
        // px/s.
        mSnapVelocity = SNAP_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context);
    }

    /**
     * 收起已展开的菜单
     */
    public void closeMenu() {
        // A running animation is cut short and its row jumps to closed; then the current row is
        // closed at once, with no animation.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            if (mScrollTarget != null) {
                mScrollTarget.scrollTo(0, 0);
            }
        }
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ends a running animation at its final position, so the row's scrollX is settled
                // before the checks below read it.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    if (mScrollTarget != null) {
                        mScrollTarget.scrollTo(mScroller.getFinalX(), 0);
                    }
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                // Null when the touch lands on empty space; mMenuWidth then becomes 0 and no slide
                // can start.
                View touched = findChildViewUnder(x, y);
                if (mFlingView != null && mFlingView.getScrollX() != 0 && touched != mFlingView) {
                    // 触摸别的行：收起已展开的行，这次触摸不再传给子View
                    smoothScrollMenu(0);
                    mFlingView = null;
                    mMenuWidth = 0;
                    releaseVelocity();
                    // Consuming DOWN here keeps the row's children from receiving this gesture, so
                    // a tap outside the open row only closes it.
                    return true;
                }
                mFlingView = touched;
                mMenuWidth = getMenuWidth(touched);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                // Only rows that have a menu can slide, and a mostly vertical drag is left for
                // normal list scrolling.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSliding = true;
                    mLastX = x;
                    // Intercepting cancels the child's gesture and sends the following events to
                    // onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsSliding && e.getActionMasked() == MotionEvent.ACTION_MOVE && mMenuWidth > 0) {
            // 子View没有消费DOWN时后续事件不经过onInterceptTouchEvent，这里同样判断是否开始侧滑
            float dx = e.getX() - mFirstX;
            float dy = e.getY() - mFirstY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mIsSliding = true;
                mLastX = e.getX();
            }
        }
        if (!mIsSliding || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        obtainVelocity(e);
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX; e.g. mLastX 300 and x 280 add 20. The clamp
                // stops the row at closed and at the menu width.
                int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                mFlingView.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units are px/s; a negative value means the finger moved left.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                boolean open;
                // A fast left fling opens and a fast right fling closes. Otherwise position
                // decides: with menu 200, scrollX 100 opens and 99 closes.
                if (velocityX < -mSnapVelocity) {
                    open = true;
                } else if (velocityX > mSnapVelocity) {
                    open = false;
                } else {
                    open = mFlingView.getScrollX() >= mMenuWidth / 2;
                }
                smoothScrollMenu(open ? mMenuWidth : 0);
                mIsSliding = false;
                releaseVelocity();
                break;
            default:
                break;
        }
        // Consumes every event while sliding, so the list does not scroll vertically at the same
        // time.
        return true;
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        // 移出屏幕的行会被复用，复用前收起
        if (child.getScrollX() != 0) {
            child.scrollTo(0, 0);
        }
        // Stops the animation on a row that is being recycled, so computeScroll no longer moves
        // it.
        if (child == mScrollTarget && !mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves mScrollTarget to the current x and invalidates to request the next
        // frame, until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollTarget != null) {
                mScrollTarget.scrollTo(mScroller.getCurrX(), 0);
            }
            invalidate();
        }
    }

    private void smoothScrollMenu(int targetX) {
        if (mFlingView == null) {
            return;
        }
        // Kept separately so a later DOWN that replaces mFlingView does not redirect this
        // animation.
        mScrollTarget = mFlingView;
        int startX = mFlingView.getScrollX();
        // startScroll takes a distance, not an end point; e.g. going from 150 to 200 passes 50.
        mScroller.startScroll(startX, 0, targetX - startX, 0, SNAP_DURATION);
        invalidate();
    }

    /**
     * 菜单宽度：行的最后一个子View伸出行右边缘的部分，没有则为0
     */
    private int getMenuWidth(View itemView) {
        if (!(itemView instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) itemView;
        if (group.getChildCount() < 2) {
            return 0;
        }
        View menu = group.getChildAt(group.getChildCount() - 1);
        if (menu.getVisibility() == View.GONE) {
            return 0;
        }
        // E.g. row width 1080 and menu right 1320 give 240. A menu that fits inside the row gives
        // 0, which blocks sliding.
        return Math.max(0, menu.getRight() - group.getWidth());
    }

    /**
     * Creates the tracker lazily and feeds it every event seen by either touch method.
     */
    private void obtainVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    /**
     * A recycled tracker must not be reused, so the field is nulled and obtainVelocity gets a new
     * one.
     */
    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
