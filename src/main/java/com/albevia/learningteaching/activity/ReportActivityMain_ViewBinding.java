/*
 * Looks up three views of a ReportActivityMain by id and stores them in its fields, and unbind
 * clears those fields and the held reference. Each lookup goes through
 * Utils.findRequiredViewAsType, which is given the field name for its error text.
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

/**
 * Binds ReportActivityMain's title, report list and empty view.
 */
public class ReportActivityMain_ViewBinding implements Unbinder {
  private ReportActivityMain target;

  @UiThread
  public ReportActivityMain_ViewBinding(ReportActivityMain target) {
    // Searches the window's decor view, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivityMain_ViewBinding(ReportActivityMain target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivityMain target = this.target;
    // target is nulled just below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.xlistview = null;
    target.linearGone = null;
  }
}
