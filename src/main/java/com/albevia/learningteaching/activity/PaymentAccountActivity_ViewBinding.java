/*
 * Binds PaymentAccountActivity's title bar, list and empty-state layout to views in its layout by
 * id, and nulls them again on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType raises an error if an id is missing or has the wrong type. No click
 * listeners are set, so unbind only clears fields, and it throws if called twice.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class PaymentAccountActivity_ViewBinding implements Unbinder {
  private PaymentAccountActivity target;

  @UiThread
  public PaymentAccountActivity_ViewBinding(PaymentAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentAccountActivity_ViewBinding(PaymentAccountActivity target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.mXListView = null;
    target.linearGone = null;
  }
}
