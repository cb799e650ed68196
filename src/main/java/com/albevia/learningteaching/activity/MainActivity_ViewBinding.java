package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.albevia.learningteaching.R;

/**
 * Binds MainActivity's page container and its bottom tab strip. No click listeners are set, so
 * unbind only nulls the two fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so ButterKnife.bind must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    target.mAdvancedPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mAdvancedPagerSlidingTabStrip'", AdvancedPagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mAdvancedPagerSlidingTabStrip = null;
  }
}
