// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView): pull-down refresh and pull-up load-more around one scrolling child.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps its content child (the first child in the layout). Pulling down while the child is at
 * its top shows a header and, when released far enough, calls
 * {@link XRefreshViewListener#onRefresh(boolean)}; pulling up at the bottom (with
 * {@link #setPullLoadEnable} true) calls {@link XRefreshViewListener#onLoadMore(boolean)}. The
 * header/footer stay until {@link #stopRefresh} / {@link #stopLoadMore}.
 */
public class XRefreshView extends FrameLayout {

    /** Refresh / load-more callbacks. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** Listener with empty methods, to override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final int indicatorHeight;
    private View content;
    private TextView header;
    private TextView footer;
    private XRefreshViewListener listener;

    private int pinnedTime;
    private boolean moveForHorizontal;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean releaseToLoadMore = true;
    private boolean recyclerViewPullUp;
    private boolean pullUpWhenLoadCompleted;
    private boolean moveFootWhenDisablePullLoadMore = true;

    private boolean refreshing;
    private boolean loading;
    private boolean loadCompleted;
    private int dragMode = NONE;
    private float downX;
    private float downY;
    private float offset;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (56 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    private void ensureIndicators() {
        if (header != null) {
            return;
        }
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        view.setTextSize(14);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        return view;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** How long (ms) the header stays after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Lets the child keep mostly horizontal drags. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Enables pull-up load-more. */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnable = pullLoadEnable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean releaseToLoadMore) {
        this.releaseToLoadMore = releaseToLoadMore;
    }

    public void enableRecyclerViewPullUp(boolean recyclerViewPullUp) {
        this.recyclerViewPullUp = recyclerViewPullUp;
    }

    /** true still allows pull-up after stopLoadMore(false) said there is no more data. */
    public void enablePullUpWhenLoadCompleted(boolean pullUpWhenLoadCompleted) {
        this.pullUpWhenLoadCompleted = pullUpWhenLoadCompleted;
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean moveFootWhenDisablePullLoadMore) {
        this.moveFootWhenDisablePullLoadMore = moveFootWhenDisablePullLoadMore;
    }

    /** Ends a refresh; success picks the message shown for the pinned time. */
    public void stopRefresh(boolean success) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        loadCompleted = false;
        header.setText(success ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && dragMode == NONE) {
                    moveTo(0);
                }
            }
        }, Math.max(pinnedTime, 0));
    }

    /** Ends a load-more; false means there is no more data. */
    public void stopLoadMore(boolean hasMore) {
        loadCompleted = !hasMore;
        if (!loading) {
            return;
        }
        loading = false;
        footer.setText(hasMore ? "加载完成" : "没有更多数据了");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loading && dragMode == NONE) {
                    moveTo(0);
                }
            }
        }, Math.max(pinnedTime, 0));
    }

    private boolean canPullUp() {
        return pullLoadEnable && !loading && !refreshing && (!loadCompleted || pullUpWhenLoadCompleted);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureIndicators();
        if (content == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Mostly horizontal drags stay with the child (e.g. swipe menus).
                if (Math.abs(dy) < touchSlop || Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if (dy > 0 && !refreshing && !loading && !content.canScrollVertically(-1)) {
                    dragMode = PULL_DOWN;
                } else if (dy < 0 && canPullUp() && !content.canScrollVertically(1)) {
                    dragMode = PULL_UP;
                }
                if (dragMode != NONE) {
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragMode == NONE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) / 2;
                if (dragMode == PULL_DOWN) {
                    moveTo(Math.max(0, Math.min(pulled, indicatorHeight * 2)));
                    header.setText(offset >= indicatorHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    moveTo(Math.min(0, Math.max(pulled, -indicatorHeight * 2)));
                    footer.setText(-offset >= indicatorHeight || !releaseToLoadMore ? "释放加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = NONE;
                boolean far = Math.abs(offset) >= indicatorHeight || (mode == PULL_UP && !releaseToLoadMore);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && far) {
                    if (mode == PULL_DOWN) {
                        refreshing = true;
                        moveTo(indicatorHeight);
                        header.setText("正在刷新...");
                        if (listener != null) {
                            listener.onRefresh(true);
                        }
                    } else {
                        loading = true;
                        moveTo(-indicatorHeight);
                        footer.setText("正在加载...");
                        if (listener != null) {
                            listener.onLoadMore(false);
                        }
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Shifts the content by offset px (down > 0, up < 0) and shows the header or footer in the gap. */
    private void moveTo(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(offset - indicatorHeight);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(indicatorHeight + offset);
    }
}
