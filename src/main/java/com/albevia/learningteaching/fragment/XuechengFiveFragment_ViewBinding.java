/*
 * Binds three views from the source layout into an XuechengFiveFragment: xlistview into
 * mXListView, iamge_cai into iamgeCai and linear_gone into linearGone. Each is checked against its
 * field type (XListView, ImageView, LinearLayout), and a lookup throws when the view is missing.
 * unbind reverses this by nulling all three fields and the target.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class XuechengFiveFragment_ViewBinding implements Unbinder {
  private XuechengFiveFragment target;

  @UiThread
  public XuechengFiveFragment_ViewBinding(XuechengFiveFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.iamgeCai = Utils.findRequiredViewAsType(source, R.id.iamge_cai, "field 'iamgeCai'", ImageView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuechengFiveFragment target = this.target;
    // Only the first unbind passes this check; target is nulled just below, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.iamgeCai = null;
    target.linearGone = null;
  }
}
