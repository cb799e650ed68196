/*
 * Turns vertical finger movement into extra list size: at the top it grows the header container's
 * height, and at the bottom it grows the footer content's bottom margin, both reduced by
 * OFFSET_RADIO. On release those sizes are compared with thresholds to start a refresh or a
 * load-more. The size is then handed to a shared Scroller, and computeScroll writes the animated
 * value back to whichever one mScrollBack names. Scroll callbacks are forwarded to the caller's
 * listener, and onScroll also keeps the total item count used for bottom detection.
 * mPullRefreshing and mPullLoading stay true until the caller ends them.
 */
package com.albevia.learningteaching.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.albevia.learningteaching.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新头是列表的第一个header（位置0，不可点击），所以数据行的位置从1开始（调用者再加的header排在其后）。
 * 在列表顶部下拉超过刷新头高度后松手回调onRefresh；开启加载更多后，底部显示footer，
 * 滚动到底部、在底部上拉超过一定距离松手或点击footer都会回调onLoadMore。
 * 数据回来后调用stopRefresh / stopLoadMore（或setPullLoadEnable）结束刷新/加载状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Length in ms of the header/footer spring-back animation.
     */
    private static final int SCROLL_DURATION = 400;
    /** 手指移动距离与刷新头/footer伸展距离之比（阻尼） */
    private static final float OFFSET_RADIO = 1.8f;
    /** 底部上拉超过它（dp）松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    /**
     * Tells computeScroll whether the Scroller's value is a header height or a footer margin; both
     * share one Scroller, so only the last started animation runs.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    /**
     * Hint states used by both header and footer: normal, ready to release, and loading.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * -1 means no previous touch position; it is reset on UP/CANCEL and taken again from the next
     * gesture's first event.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // 刷新头
    private View mHeaderView;
    /** 高度即刷新头露出的高度 */
    private View mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHintView;
    private ProgressBar mHeaderProgressBar;
    /**
     * Full header height in px. Pulling past it arms a refresh, and a refreshing header settles
     * back to it.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from startRefresh until stopRefresh; while true, no second refresh can start.
     */
    private boolean mPullRefreshing = false;

    // 加载更多
    private View mFooterView;
    /** 底部外边距即上拉的距离 */
    private View mFooterContent;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgressBar;
    private boolean mEnablePullLoad = false;
    /**
     * True from startLoadMore until stopLoadMore or setPullLoadEnable; it blocks repeat loads and
     * footer pulling.
     */
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    /**
     * PULL_LOAD_MORE_DELTA_DP in px; e.g. at density 2 this is 100.
     */
    private int mPullLoadMoreDelta;

    /**
     * Latest totalItemCount from onScroll, counting headers and footers. It is 0 until the first
     * onScroll, so isAtBottom is false until then.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Uses super because the overridden setOnScrollListener only stores the caller's listener,
        // which this class then forwards to.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        // Added in the constructor before anything else, so it takes position 0; it cannot be
        // selected.
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad && !mPullLoading) {
                    startLoadMore();
                }
            }
        });
        mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * getResources().getDisplayMetrics().density);
        setFooterState(STATE_NORMAL);
        // The footer stays hidden until setPullLoadEnable(true).
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // footer只加一次，放在所有数据行之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter so the list is set up with the footer. The flag stops
            // repeated setAdapter calls from adding it again.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the content but keeps its space.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 开启或关闭加载更多；同时结束正在进行的加载状态
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears the loading flag without calling the listener.
        mPullLoading = false;
        setFooterState(STATE_NORMAL);
        if (!enable) {
            // Collapses any pulled-up footer margin at once.
            setFooterBottomMargin(0);
        }
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 结束刷新，刷新头收回
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // Because mPullRefreshing is now false, resetHeaderHeight animates the header back to
            // 0.
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not DOWN, this seeds mLastY so the first delta is 0 instead
        // of being measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved down since the last event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once the header shows, upward moves also land here and shrink it, clamped at 0.
                // E.g. deltaY 18 adds 10 px of header.
                if (mEnablePullRefresh && isAtTop() && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 顶部下拉：拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && isAtBottom()
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 底部上拉：拉高footer
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Must be strictly taller than the full header height.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    // After startRefresh this settles the header at full height; otherwise it
                    // collapses it to 0.
                    resetHeaderHeight();
                }
                if (isAtBottom()) {
                    // E.g. a 100 px threshold needs a margin of 101 or more, which takes about 182
                    // px of upward finger travel.
                    if (mEnablePullLoad && !mPullLoading && getFooterBottomMargin() > mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
            default:
                break;
        }
        // super still handles ordinary list scrolling for every event.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Repeats through postInvalidate until the Scroller reports it is finished.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停在底部时自动加载更多（需有数据行）
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading && isAtBottom()
                && mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isAtTop() {
        // Also requires the first child's top to be at or below the list padding, meaning the
        // header row is fully scrolled in.
        return getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getListPaddingTop();
    }

    private boolean isAtBottom() {
        // Compares against the last adapter position, which is the footer once it has been added.
        return mTotalItemCount > 0 && getLastVisiblePosition() == mTotalItemCount - 1;
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore(this);
        }
    }

    private int getHeaderVisibleHeight() {
        // The visible header size is the container's requested layout height in px, not its
        // measured height.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // The container's parent in the header layout must be a LinearLayout for this cast to
        // hold.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates the reduced delta toward zero; e.g. 5.5 becomes 5.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // While refreshing, the hint stays on loading however far the header is pulled.
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
    }

    /**
     * 刷新头收回：刷新中停在完整高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // A refreshing header at or below full height is left as it is; only an overstretched one
        // animates back to full height.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // E.g. height 300 with full height 150 animates from 300 by -150.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void setHeaderState(int state) {
        mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_LOADING) {
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
        }
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        mFooterContent.setLayoutParams(lp);
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // Compares the new margin before it is clamped; e.g. 120 against a 100 threshold shows
            // ready.
            setFooterState(margin > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            // Always springs back to 0; a running load-more is shown by the footer's state, not by
            // its margin.
            mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void setFooterState(int state) {
        mFooterProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mFooterHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mFooterHintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called from startRefresh after the header shows loading; the caller must call
         * stopRefresh when done.
         */
        void onRefresh(XListView xListView);

        /**
         * Called from startLoadMore, which can be reached by a footer click, a pull-up release or
         * scrolling to the bottom; the caller must call stopLoadMore.
         */
        void onLoadMore(XListView xListView);
    }
}
