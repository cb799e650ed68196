/*
 * Connects PatternLockLoginActivity's annotated fields and click handler to views in its layout,
 * and undoes this on unbind. The one-argument constructor searches the window's decor view. Both
 * login text views send clicks to onViewClicked through debouncing listeners, and those views are
 * kept so unbind can detach the listeners.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.albevia.learningteaching.R;

public class PatternLockLoginActivity_ViewBinding implements Unbinder {
  private PatternLockLoginActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view2131231710;

  private View view2131231732;

  @UiThread
  public PatternLockLoginActivity_ViewBinding(PatternLockLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatternLockLoginActivity_ViewBinding(final PatternLockLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mPatterLockView = Utils.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mPatterLockView'", PatternLockView.class);
    view = Utils.findRequiredView(source, R.id.tv_fingerprintidentify_login, "method 'onViewClicked'");
    view2131231710 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onViewClicked'");
    view2131231732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternLockLoginActivity target = this.target;
    // Binding can be cleared only once; the target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvError = null;
    target.mPatterLockView = null;

    view2131231710.setOnClickListener(null);
    view2131231710 = null;
    view2131231732.setOnClickListener(null);
    view2131231732 = null;
  }
}
