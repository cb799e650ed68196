/*
 * Binds the three views of XiaoXiListviewActivity by id into its fields and clears them again on
 * unbind; ButterKnife.bind(activity) in onCreate uses this class.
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

public class XiaoXiListviewActivity_ViewBinding implements Unbinder {
  private XiaoXiListviewActivity target;

  @UiThread
  public XiaoXiListviewActivity_ViewBinding(XiaoXiListviewActivity target) {
    // The one-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoXiListviewActivity_ViewBinding(XiaoXiListviewActivity target, View source) {
    this.target = target;

    // Each lookup requires a view of that id and type; the quoted text names the field in the
    // error raised when one is missing.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoXiListviewActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.xlistview = null;
    target.linearGone = null;
  }
}
