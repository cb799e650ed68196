/*
 * Shows one XListView inflated from fragment_red_packet_unused. onCreateView binds it through
 * ButterKnife, then initView attaches a refresh and load-more listener, and onDestroyView releases
 * the binding through the stored Unbinder. The bound list is also the view BaseFragment uses for
 * its loading and retry state, so it is only usable between onCreateView and onDestroyView.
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
import com.albevia.learningteaching.adapter.RedPacketXListViewAdapter;
import com.albevia.learningteaching.view.xlistview.XListView;

public class RedPacketUnusedFragment extends BaseFragment {

    @BindView(R.id.xlistview)
    XListView mXListView;

    private RedPacketXListViewAdapter mRedPacketXListViewAdapter;
    private Unbinder mUnbinder;

    private static final int LIMIT = 20;

    public static RedPacketUnusedFragment instance() {
        return new RedPacketUnusedFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet_unused, container,
                false);
        // Binding must come before initView, which dereferences mXListView to register its
        // listener.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }



    private void initView() {

        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {

            }

            @Override
            public void onLoadMore(XListView xListView) {
                // Load-more requests end here while no adapter is set.
                if (mRedPacketXListViewAdapter == null) {
                    return;
                }





            }
        });

    }


    @Override
    protected View getLoadingAndRetryView() {
        return mXListView;
    }

    @Override
    protected void onReload() {
        super.onReload();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a repeated onDestroyView from calling unbind twice, which
        // throws IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
