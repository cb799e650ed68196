/*
 * Binds UpdateEmialActivity's title bar and email field from a root view and clears both in
 * unbind(). The one-argument constructor uses the window's decor view, so setContentView must run
 * first. Click handling lives in the activity's initView, so there are no listeners to detach
 * here.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.ClearableEditText;

public class UpdateEmialActivity_ViewBinding implements Unbinder {
  private UpdateEmialActivity target;

  @UiThread
  public UpdateEmialActivity_ViewBinding(UpdateEmialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateEmialActivity_ViewBinding(UpdateEmialActivity target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEmialActivity target = this.target;
    // A second unbind() throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.etPhone = null;
  }
}
