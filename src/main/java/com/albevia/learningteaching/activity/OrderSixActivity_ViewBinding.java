/*
 * Binds the two @BindView fields of OrderSixActivity. It finds each id in the given view, or in
 * the window's decor view, and assigns it to the activity's field. unbind nulls them again.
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

public class OrderSixActivity_ViewBinding implements Unbinder {
  private OrderSixActivity target;

  @UiThread
  public OrderSixActivity_ViewBinding(OrderSixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSixActivity_ViewBinding(OrderSixActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSixActivity target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
  }
}
