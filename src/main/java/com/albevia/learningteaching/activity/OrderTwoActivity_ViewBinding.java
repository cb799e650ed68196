/*
 * Binds nine view fields of OrderTwoActivity by id: the list, the title bar, three RelativeLayouts
 * and four TextViews. Each lookup checks the view's type, and unbind sets all nine back to null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class OrderTwoActivity_ViewBinding implements Unbinder {
  private OrderTwoActivity target;

  @UiThread
  public OrderTwoActivity_ViewBinding(OrderTwoActivity target) {
    // Without a source view, the decor view is searched, so the activity's content view must be
    // set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTwoActivity_ViewBinding(OrderTwoActivity target, View source) {
    // The target is kept so unbind can later clear the same activity's fields.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at once, and the
    // quoted field name appears in the error message.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.relteOne = Utils.findRequiredViewAsType(source, R.id.relte_one, "field 'relteOne'", RelativeLayout.class);
    target.relteTwo = Utils.findRequiredViewAsType(source, R.id.relte_two, "field 'relteTwo'", RelativeLayout.class);
    target.relteThree = Utils.findRequiredViewAsType(source, R.id.relte_three, "field 'relteThree'", RelativeLayout.class);
    target.goPlayFour = Utils.findRequiredViewAsType(source, R.id.go_play_four, "field 'goPlayFour'", TextView.class);
    target.cancelOrderTwo = Utils.findRequiredViewAsType(source, R.id.cancel_order_two, "field 'cancelOrderTwo'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.goPlay = Utils.findRequiredViewAsType(source, R.id.go_play, "field 'goPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTwoActivity target = this.target;
    // Once the target is cleared, a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared so the activity holds no view references after unbinding.
    target.mXListView = null;
    target.baseTitle = null;
    target.relteOne = null;
    target.relteTwo = null;
    target.relteThree = null;
    target.goPlayFour = null;
    target.cancelOrderTwo = null;
    target.cancelOrder = null;
    target.goPlay = null;
  }
}
