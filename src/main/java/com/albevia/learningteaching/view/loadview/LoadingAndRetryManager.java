/*
 * Switches a screen area between its content and three placeholder states: loading, failed with
 * retry, and empty. The constructor moves the content view into a new FrameLayout that takes the
 * content's old index and layout parameters in the parent. Placeholders are inflated into that
 * frame on first use and reused afterwards. show makes exactly the target child visible and hides
 * every other child of the frame, first moving to the main thread when called from another thread.
 * The layout ids are static, so a change applies to every instance that has not yet inflated that
 * placeholder.
 */
package com.albevia.learningteaching.view.loadview;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albevia.learningteaching.R;

/**
 * 加载中、加载失败（重试）、空数据界面的切换。
 * generate把内容View从它的父布局中取出，换成一个FrameLayout，内容View和三个界面都放在里面，
 * 同一时刻只显示其中一个。三个界面的布局全局设置（见MainApplication），按需才inflate。
 */
public class LoadingAndRetryManager {
    /** 全局的加载失败（重试）布局 */
    public static int BASE_RETRY_LAYOUT_ID = R.layout.base_load_failed;
    /** 全局的加载中布局 */
    public static int BASE_LOADING_LAYOUT_ID = R.layout.base_loading;
    /** 全局的空数据布局 */
    public static int BASE_EMPTY_LAYOUT_ID = R.layout.base_no_data;

    /**
     * State codes used only inside show to pick the target view.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_RETRY = 2;
    private static final int STATE_EMPTY = 3;

    private FrameLayout mWrapper;
    private View mContentView;
    private View mLoadingView;
    private View mRetryView;
    private View mEmptyView;
    private OnLoadingAndRetryListener mListener;

    private LoadingAndRetryManager(View contentView, OnLoadingAndRetryListener listener) {
        mContentView = contentView;
        mListener = listener;
        // A content view with no parent cannot be wrapped, so construction fails fast instead.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent == null) {
            throw new IllegalArgumentException("the content view must have a parent");
        }
        Context context = contentView.getContext();
        // Index and params are read before removal so the wrapper can take the content's exact
        // slot.
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        parent.removeView(contentView);
        mWrapper = new FrameLayout(context);
        // 外层沿用内容View原来的位置和布局参数
        parent.addView(mWrapper, index, params);
        // The content fills the frame, so it looks the same as before it was wrapped.
        mWrapper.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 包裹内容View，初始显示内容
     *
     * @param content  要包裹的内容View，必须已在某个父布局中
     * @param listener 回调，可为null
     */
    public static LoadingAndRetryManager generate(View content, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(content, listener);
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showRetry() {
        show(STATE_RETRY);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    private View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = addLayout(BASE_LOADING_LAYOUT_ID);
        }
        return mLoadingView;
    }

    private View getRetryView() {
        if (mRetryView == null) {
            mRetryView = addLayout(BASE_RETRY_LAYOUT_ID);
            // The listener is called once, right after the retry view is first inflated, so its
            // click handlers are set only once.
            if (mListener != null) {
                mListener.setRetryEvent(mRetryView);
            }
        }
        return mRetryView;
    }

    private View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = addLayout(BASE_EMPTY_LAYOUT_ID);
        }
        return mEmptyView;
    }

    private View addLayout(int layoutId) {
        // Inflating against the frame without attaching lets the layout root's attributes resolve;
        // addView then replaces its params with full-size ones.
        View view = LayoutInflater.from(mWrapper.getContext()).inflate(layoutId, mWrapper, false);
        // New placeholders start hidden, and show sets the visibility of the one it targets.
        view.setVisibility(View.GONE);
        mWrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 只显示state对应的界面，其余隐藏；不在主线程时转到主线程执行
     */
    private void show(final int state) {
        // Off the main thread, the call is posted to the frame and this run returns; state is
        // final so the Runnable can capture it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mWrapper.post(new Runnable() {
                @Override
                public void run() {
                    show(state);
                }
            });
            return;
        }
        View target;
        if (state == STATE_LOADING) {
            target = getLoadingView();
        } else if (state == STATE_RETRY) {
            target = getRetryView();
        } else if (state == STATE_EMPTY) {
            target = getEmptyView();
        } else {
            target = mContentView;
        }
        // Looping over every child also hides placeholders inflated earlier, so only one view
        // shows at a time.
        for (int i = 0; i < mWrapper.getChildCount(); i++) {
            View child = mWrapper.getChildAt(i);
            child.setVisibility(child == target ? View.VISIBLE : View.GONE);
        }
    }
}
