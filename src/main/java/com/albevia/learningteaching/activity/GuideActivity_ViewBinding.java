/*
 * Finds the guide screen's pager and start button under the given root, stores them in
 * GuideActivity's fields and hooks the button's click to start(). unbind undoes all of this.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

/**
 * Binds GuideActivity's pager and its start button, whose click runs start().
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searching from the decor view needs the layout to be in place, which onCreate sets before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'start'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    // Kept so unbind can still remove the click listener after the target's fields are nulled.
    btnStartView = view;
    // The debounced listener stops two fast taps from running start() twice and opening the login
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGuide = null;
    target.mBtnStart = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
