/*
 * Looks up CartActivity's five bound views by id and assigns them to its fields; unbind sets the
 * same fields back to null and can run only once per binding.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.ViewPagerSlide;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Uses the window's decor view as the search root, so the whole content layout is searched. It
    // must run after setContentView, as it does in CartActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.mNavMenuLayout = Utils.findRequiredViewAsType(source, R.id.nav_layout, "field 'mNavMenuLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerSlide.class);
    // The view with id view is stored as a plain View, with no type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.linThree = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'linThree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.mNavMenuLayout = null;
    target.mViewPager = null;
    target.view = null;
    target.linThree = null;
  }
}
