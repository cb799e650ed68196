/*
 * Connects OrderTwoFragment's two @BindView fields to views in the inflated layout, throwing if
 * either id is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class OrderTwoFragment_ViewBinding implements Unbinder {
  private OrderTwoFragment target;

  @UiThread
  public OrderTwoFragment_ViewBinding(OrderTwoFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTwoFragment target = this.target;
    // A second unbind throws, so the fragment must unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's posted callbacks rely on these nulls to detect a destroyed view.
    target.mXListView = null;
    target.linearGone = null;
  }
}
