/*
 * Finds SetPatternLockActivity's two pattern views and two text views in the layout and stores
 * them in the activity's fields; no click listeners are attached. unbind nulls those fields and
 * may be called only once, throwing IllegalStateException on a second call.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.albevia.learningteaching.R;

public class SetPatternLockActivity_ViewBinding implements Unbinder {
  private SetPatternLockActivity target;

  @UiThread
  public SetPatternLockActivity_ViewBinding(SetPatternLockActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPatternLockActivity_ViewBinding(SetPatternLockActivity target, View source) {
    this.target = target;

    target.mPatterLockViewShow = Utils.findRequiredViewAsType(source, R.id.patter_lock_view_show, "field 'mPatterLockViewShow'", PatternLockView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvSetTitle'", TextView.class);
    target.mPatterLockView = Utils.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mPatterLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPatternLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatterLockViewShow = null;
    target.mTvPhone = null;
    target.mTvSetTitle = null;
    target.mPatterLockView = null;
  }
}
