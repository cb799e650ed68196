/*
 * Copies four view fields of TeachingArea from a root view, namely an XListView, two
 * RelativeLayouts and a BaseTitle, and sets them back to null in unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class TeachingArea_ViewBinding implements Unbinder {
  private TeachingArea target;

  @UiThread
  public TeachingArea_ViewBinding(TeachingArea target) {
    // Searches the target's window decor view, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingArea_ViewBinding(TeachingArea target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type; the quoted name labels
    // that error.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.relateDown = Utils.findRequiredViewAsType(source, R.id.relate_down, "field 'relateDown'", RelativeLayout.class);
    target.relateComment = Utils.findRequiredViewAsType(source, R.id.relate_comment, "field 'relateComment'", RelativeLayout.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingArea target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each bound view so the target no longer refers to them.
    target.mXListView = null;
    target.relateDown = null;
    target.relateComment = null;
    target.baseTitle = null;
  }
}
