/*
 * Shows a pull-to-refresh XListView from the fragment_exited layout, bound through ButterKnife in
 * onCreateView and released in onDestroyView. One listener object receives the list's refresh and
 * load-more callbacks: refresh has an empty body, and load-more returns at once while no adapter
 * is held. The same list is returned to the base class from getLoadingAndRetryView.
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
import com.albevia.learningteaching.adapter.ExitedXListViewAdapter;
import com.albevia.learningteaching.view.xlistview.XListView;

public class ExitedFragment extends BaseFragment {

  private static final int LIMIT = 20;

  public static ExitedFragment instance() {
    return new ExitedFragment();
  }


  //控件部分
  @BindView(R.id.xlistview) XListView mXListView;
  private ExitedXListViewAdapter mExitedXListViewAdapter;
  private Unbinder mUnbinder;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exited, container, false);
    // The Unbinder is kept so onDestroyView can clear mXListView. Binding has to happen before
    // initView, which reads that field.
    mUnbinder = ButterKnife.bind(this, view);
    initView();


    return view;
  }


  //初始化页面
  private void initView() {
    //初始化ListView
    mXListView.setXListViewListener(mIXListViewListener);
  }




  //设置XListViewListener()参数
  private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
    @Override public void onRefresh(XListView xListView) {//刷新
    }


    @Override public void onLoadMore(XListView xListView) {//加载更多
      if (mExitedXListViewAdapter == null) {
        return;
      }
    }
  };


  @Override public void onDestroyView() {
    // Resetting mUnbinder to null makes a second onDestroyView skip unbind, which would throw
    // IllegalStateException once the bindings are cleared.
    if (mUnbinder != null) {
      mUnbinder.unbind();
      mUnbinder = null;
    }
    super.onDestroyView();
  }


  @Override protected View getLoadingAndRetryView() {
    return mXListView;
  }


  @Override protected void onReload() {
    super.onReload();
  }
}
