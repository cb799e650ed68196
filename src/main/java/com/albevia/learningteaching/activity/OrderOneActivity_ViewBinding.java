/*
 * Binds the three @BindView fields of OrderOneActivity. The constructor looks each id up in the
 * given view, or in the window's decor view, and assigns it straight to the activity's field.
 * unbind sets those fields back to null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class OrderOneActivity_ViewBinding implements Unbinder {
  private OrderOneActivity target;

  @UiThread
  public OrderOneActivity_ViewBinding(OrderOneActivity target) {
    // The decor view holds what setContentView installed, so this constructor must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderOneActivity_ViewBinding(OrderOneActivity target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOneActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
    target.cancelOrder = null;
  }
}
