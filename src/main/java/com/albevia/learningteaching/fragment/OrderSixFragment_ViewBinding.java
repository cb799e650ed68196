/*
 * Binds the fragment's list and empty-state views by id when constructed and clears them on
 * unbind. ButterKnife.bind in OrderSixFragment builds it, and onDestroyView calls unbind.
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

public class OrderSixFragment_ViewBinding implements Unbinder {
  private OrderSixFragment target;

  @UiThread
  public OrderSixFragment_ViewBinding(OrderSixFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSixFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's reply handlers test before touching the views.
    target.mXListView = null;
    target.linearGone = null;
  }
}
