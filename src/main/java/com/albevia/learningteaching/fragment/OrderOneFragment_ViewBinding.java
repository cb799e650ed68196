/*
 * Looks up the list and the empty-state layout in the inflated view, stores them in an
 * OrderOneFragment's fields, and clears them again on unbind.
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

public class OrderOneFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as released.
   */
  private OrderOneFragment target;

  @UiThread
  public OrderOneFragment_ViewBinding(OrderOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or holds another type
    // there, so the fragment can use both fields right after binding.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOneFragment target = this.target;
    // A second unbind throws, so the fragment must call unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the fragment's mXListView null checks detect when a reply arrives
    // after onDestroyView.
    target.mXListView = null;
    target.linearGone = null;
  }
}
