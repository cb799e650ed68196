/*
 * Fills each view field of OrderAllActivity by looking up its id in a view tree, and clears those
 * fields again on unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.albevia.learningteaching.R;

public class OrderAllActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private OrderAllActivity target;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    // With no explicit root, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so order_list must contain all seven ids.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.tvSxuan = Utils.findRequiredViewAsType(source, R.id.tv_sxuan, "field 'tvSxuan'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mNavMenuLayout = Utils.findRequiredViewAsType(source, R.id.nav_layout_two, "field 'mNavMenuLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSxuan = null;
    target.rlTitle = null;
    target.mNavMenuLayout = null;
    target.mViewPager = null;
  }
}
