/*
 * Connects OrderFiveActivity's two annotated fields to views: a constructor looks up the XListView
 * and the BaseTitle by id under a root view and assigns them, and unbind clears both fields along
 * with the held activity.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class OrderFiveActivity_ViewBinding implements Unbinder {
  private OrderFiveActivity target;

  @UiThread
  public OrderFiveActivity_ViewBinding(OrderFiveActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFiveActivity_ViewBinding(OrderFiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFiveActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
  }
}
