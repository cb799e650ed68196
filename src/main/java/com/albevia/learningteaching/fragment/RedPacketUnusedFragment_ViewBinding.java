/*
 * Finds the view with id xlistview in the source layout, checks that it is an XListView and stores
 * it in RedPacketUnusedFragment.mXListView. unbind drops both that field and the target reference.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class RedPacketUnusedFragment_ViewBinding implements Unbinder {
  private RedPacketUnusedFragment target;

  @UiThread
  public RedPacketUnusedFragment_ViewBinding(RedPacketUnusedFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketUnusedFragment target = this.target;
    // Because target is cleared first, a second unbind throws here rather than touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
  }
}
