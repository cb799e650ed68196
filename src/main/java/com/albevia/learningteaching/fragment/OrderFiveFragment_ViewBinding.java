/*
 * Connects OrderFiveFragment to its layout for ButterKnife. The constructor finds the list and the
 * empty-state layout by id in the inflated view and stores them in the fragment's fields. unbind
 * sets both fields back to null. ButterKnife.bind in onCreateView creates this object, and
 * onDestroyView calls unbind on it.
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

public class OrderFiveFragment_ViewBinding implements Unbinder {
  private OrderFiveFragment target;

  @UiThread
  public OrderFiveFragment_ViewBinding(OrderFiveFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFiveFragment target = this.target;
    // A second unbind throws, so it may run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.linearGone = null;
  }
}
