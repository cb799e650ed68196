/*
 * Binds PracticalOperation's single list field to the xlistview view, throwing if it is missing or
 * of another type, and sets it back to null on unbind.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class PracticalOperation_ViewBinding implements Unbinder {
  private PracticalOperation target;

  @UiThread
  public PracticalOperation_ViewBinding(PracticalOperation target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticalOperation target = this.target;
    // Calling unbind twice throws; after the first call the fragment's mXListView is null, which
    // its callbacks check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
  }
}
