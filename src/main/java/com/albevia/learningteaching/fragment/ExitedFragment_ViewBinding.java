/*
 * Sets the fragment's mXListView to the XListView with id xlistview inside the given root view,
 * and fails if that view is absent or of another type. unbind clears both the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class ExitedFragment_ViewBinding implements Unbinder {
  private ExitedFragment target;

  @UiThread
  public ExitedFragment_ViewBinding(ExitedFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
  }
}
