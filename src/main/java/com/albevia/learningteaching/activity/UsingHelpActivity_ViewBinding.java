/*
 * Assigns UsingHelpActivity's title bar, list and empty-state layout by view id and sets them back
 * to null on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and calling unbind a
 * second time throws IllegalStateException because target has already been cleared.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class UsingHelpActivity_ViewBinding implements Unbinder {
  private UsingHelpActivity target;

  @UiThread
  public UsingHelpActivity_ViewBinding(UsingHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsingHelpActivity_ViewBinding(UsingHelpActivity target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingHelpActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.mXListView = null;
    target.linearGone = null;
  }
}
