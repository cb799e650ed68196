/*
 * Shows one XListView inflated from the fragment_investing layout, bound by ButterKnife in
 * onCreateView and released in onDestroyView through the stored Unbinder. Its refresh and
 * load-more listener is a field built with the fragment and attached by initView once the list is
 * bound. BaseFragment receives the same list as its loading and retry view.
 */
package com.albevia.learningteaching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.adapter.RepaymentingXListViewAdapter;
import com.albevia.learningteaching.view.xlistview.XListView;

public class RepaymentingFragment extends BaseFragment {

    @BindView(R.id.xlistview)
    XListView mXListView;

    private RepaymentingXListViewAdapter mRepaymentingXListViewAdapter;
    private Unbinder mUnbinder;

    private static final int LIMIT = 20;

    public static RepaymentingFragment instance() {
        return new RepaymentingFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investing, container,
                false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mXListView.setXListViewListener(mIXListViewListener);
    }

    /**
     * Built at construction, before any view exists; it reads the adapter field from the enclosing
     * fragment only when a callback fires.
     */
    private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh(XListView xListView) {

        }

        @Override
        public void onLoadMore(XListView xListView) {
            // Load-more callbacks return at once while no adapter is set.
            if (mRepaymentingXListViewAdapter == null) {
                return;
            }


        }
    };


    @Override
    public void onDestroyView() {
        // Resetting to null lets a repeated onDestroyView skip unbind, whose second call would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    protected View getLoadingAndRetryView() {
        return mXListView;
    }

    @Override
    protected void onReload() {
        super.onReload();
    }

}
