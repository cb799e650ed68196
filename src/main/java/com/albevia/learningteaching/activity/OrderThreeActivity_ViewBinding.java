/*
 * Binds OrderThreeActivity's two annotated fields, the XListView and the BaseTitle, by looking up
 * their ids in a source view and checking each view's type. unbind clears both fields and can
 * succeed only once.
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

public class OrderThreeActivity_ViewBinding implements Unbinder {
  private OrderThreeActivity target;

  @UiThread
  public OrderThreeActivity_ViewBinding(OrderThreeActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderThreeActivity_ViewBinding(OrderThreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderThreeActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
  }
}
