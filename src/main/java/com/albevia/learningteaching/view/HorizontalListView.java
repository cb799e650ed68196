/*
 * AdapterView that lays ListAdapter items side by side and scrolls them horizontally. Only items
 * that reach into the view are attached, anchored by mFirstPosition and child 0's left edge.
 * scrollByPixels shifts the children, adds newly exposed items at either end, clamps at the ends
 * and pools items that leave; obtainView reuses that pool. onLayout rebuilds from the saved anchor
 * after data or size changes. A GestureDetector turns drags into direct scrolls, flings into a
 * Scroller stepped in computeScroll, and taps into item clicks.
 */
package com.albevia.learningteaching.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向列表：ListAdapter的各项从左到右排列，手指左右拖动或快速滑动来滚动，点击某项回调OnItemClickListener。
 * 只创建屏幕内可见的项，移出的项回收给Adapter复用。高度为wrap_content时取第一项的高度。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /** 第一个子View对应的位置 */
    private int mFirstPosition;
    /** 第一个子View的左边（数据变化重建时用） */
    private int mFirstLeft;
    /**
     * Set by the data observer and setAdapter; tells onLayout to rebuild the children.
     */
    private boolean mDataChanged;
    /**
     * Detached item views that obtainView hands back to the adapter as convertView.
     */
    private final LinkedList<View> mRecycled = new LinkedList<>();

    private Scroller mScroller;
    /**
     * Scroller X at the previous computeScroll step. Flings start at 0, so each step scrolls by
     * the difference.
     */
    private int mLastFlingX;
    private GestureDetector mGesture;
    /**
     * True from the moment a gesture is judged horizontal until its up or cancel. While true,
     * onInterceptTouchEvent takes the rest of the gesture from the children.
     */
    private boolean mDragging;
    private final Rect mTouchFrame = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the current first position so the scroll spot survives an update, whereas
            // onInvalidated restarts from item 0.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mFirstPosition = 0;
            mFirstLeft = 0;
            removeAllViewsInLayout();
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mScroller.forceFinished(true);
        mFirstPosition = 0;
        mFirstLeft = 0;
        removeAllViewsInLayout();
        // The pool is emptied because its views came from the previous adapter.
        mRecycled.clear();
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // 高度不定时按第一项的高度
            View child = obtainView(0);
            measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mRecycled.offer(child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        if (mDataChanged || changed) {
            // 从原来的第一项起重建所有子View
            if (getChildCount() > 0) {
                // Saving child 0's left before recycling lets the rebuilt row start at the same
                // scroll spot.
                mFirstLeft = getChildAt(0).getLeft();
            }
            recycleAll();
            // If the data shrank below the saved first position, the row restarts at item 0.
            if (mFirstPosition >= mAdapter.getCount()) {
                mFirstPosition = 0;
                mFirstLeft = 0;
            }
            mDataChanged = false;
            fill(mFirstLeft);
            // A zero-pixel scroll fills any gaps and applies the end clamps without moving the
            // content.
            scrollByPixels(0);
        }
    }

    /**
     * 从mFirstPosition起、左边为firstLeft，向右填满
     */
    private void fill(int firstLeft) {
        // firstLeft is negative when the first item is partly scrolled off the left edge.
        int x = firstLeft;
        int position = mFirstPosition;
        while (x < getWidth() && position < mAdapter.getCount()) {
            View child = addItem(position, -1);
            layoutItem(child, x);
            x = child.getRight();
            position++;
        }
    }

    private View addItem(int position, int index) {
        View child = obtainView(position);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Uses the layout-suppressing add, because this runs during layout and scrolling.
        addViewInLayout(child, index, params, true);
        // Every item gets exactly the content height, whatever its own height parameter says.
        int heightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        measureItem(child, heightSpec);
        return child;
    }

    /**
     * 回收的View只在适配器只有一种类型时复用
     */
    private View obtainView(int position) {
        View convert = mRecycled.poll();
        // poll gives null on an empty pool. With more than one view type, the polled view is
        // dropped and the adapter builds a new one.
        return mAdapter.getView(position, mAdapter.getViewTypeCount() == 1 ? convert : null, this);
    }

    private void measureItem(View child, int heightSpec) {
        LayoutParams params = child.getLayoutParams();
        int widthSpec;
        // Only a positive width is honoured. MATCH_PARENT and WRAP_CONTENT are negative, so both
        // fall back to the item's natural width.
        if (params != null && params.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void layoutItem(View child, int left) {
        int top = getPaddingTop();
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    private void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    /**
     * 内容向左移动dx（dx为负则向右），补上露出的项、回收移出的项，并限制在两端之内
     *
     * @return 是否到达了某一端
     */
    private boolean scrollByPixels(int dx) {
        if (mAdapter == null || getChildCount() == 0) {
            return true;
        }
        // Positive dx moves content left, matching GestureDetector's distanceX, which is positive
        // when the finger moves left.
        offsetChildren(-dx);
        boolean atEdge = false;
        // 补右边
        View last = getChildAt(getChildCount() - 1);
        int lastPosition = mFirstPosition + getChildCount() - 1;
        while (last.getRight() < getWidth() && lastPosition + 1 < mAdapter.getCount()) {
            lastPosition++;
            View child = addItem(lastPosition, -1);
            layoutItem(child, last.getRight());
            last = child;
        }
        // 补左边
        View first = getChildAt(0);
        while (first.getLeft() > 0 && mFirstPosition > 0) {
            mFirstPosition--;
            View child = addItem(mFirstPosition, 0);
            layoutItem(child, first.getLeft() - child.getMeasuredWidth());
            first = child;
        }
        // 限制：最后一项的右边不离开右端，第一项的左边不离开左端
        if (lastPosition == mAdapter.getCount() - 1 && last.getRight() < getWidth()) {
            // The shift is capped by how far the first item sits left of 0, so content shorter
            // than the view stays anchored left. Width 300, last right 250 and first left -30 give
            // min(50, 30) = 30.
            int shift = Math.min(getWidth() - last.getRight(), -first.getLeft());
            if (shift > 0) {
                offsetChildren(shift);
            }
            atEdge = true;
        }
        // Scrolling past the start snaps item 0 back to x = 0.
        if (mFirstPosition == 0 && first.getLeft() > 0) {
            offsetChildren(-first.getLeft());
            atEdge = true;
        }
        // 回收移出左边和右边的项
        while (getChildCount() > 1 && getChildAt(0).getRight() <= 0) {
            mRecycled.offer(getChildAt(0));
            removeViewInLayout(getChildAt(0));
            mFirstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= getWidth()) {
            View child = getChildAt(getChildCount() - 1);
            mRecycled.offer(child);
            removeViewInLayout(child);
        }
        // Keeps the anchor current for the next rebuild in onLayout.
        mFirstLeft = getChildAt(0).getLeft();
        invalidate();
        return atEdge;
    }

    private void offsetChildren(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(offset);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int dx = x - mLastFlingX;
            mLastFlingX = x;
            // Reaching an end with real movement stops the fling; otherwise another frame is
            // requested to continue it.
            if (scrollByPixels(dx) && dx != 0) {
                mScroller.forceFinished(true);
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 所有事件先交给手势识别，再照常分发给子View
        mGesture.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing here ends interception, so the next gesture's down reaches the children
            // again.
            mDragging = false;
        }
        // Returning true keeps this view in the touch path for the whole gesture, whether or not a
        // child handled it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 开始横向拖动后，拦截事件，不再交给子View
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The drag starts on the first scroll step that is at least as horizontal as vertical.
            // Mostly vertical steps leave it off, and a later horizontal step can still start it.
            if (!mDragging && Math.abs(distanceX) >= Math.abs(distanceY)) {
                mDragging = true;
                // 横向拖动时不让外层（如列表）抢走事件
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            if (mDragging) {
                scrollByPixels((int) distanceX);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastFlingX = 0;
            // Velocity is negated so a leftward swipe moves content left, like a drag. The range
            // is unbounded because scrollByPixels enforces the ends.
            mScroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains((int) e.getX(), (int) e.getY())) {
                    // Child index plus mFirstPosition gives the adapter position.
                    int position = mFirstPosition + i;
                    performItemClick(child, position, mAdapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }
}
