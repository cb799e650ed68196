/*
 * Binds the activity's three annotated views by id, either from its window's decor view or from a
 * given root, and assigns them to its fields. unbind sets those fields back to null and can
 * succeed only once.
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

public class OrderFourActivity_ViewBinding implements Unbinder {
  private OrderFourActivity target;

  @UiThread
  public OrderFourActivity_ViewBinding(OrderFourActivity target) {
    // With no root given, the lookup searches the activity's whole window, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFourActivity_ViewBinding(OrderFourActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type,
    // using the quoted field name in the message.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.goPlay = Utils.findRequiredViewAsType(source, R.id.go_play, "field 'goPlay'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderFourActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
    target.goPlay = null;
  }
}
