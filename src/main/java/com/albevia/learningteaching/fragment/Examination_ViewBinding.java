/*
 * Created by ButterKnife.bind for Examination. The lookup throws if the layout has no view with
 * this id, or if that view is not an XListView. unbind nulls the field that Examination's reply
 * callbacks test before touching the list.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

/**
 * Binds Examination's list view from the inflated layout and clears it on unbind.
 */
public class Examination_ViewBinding implements Unbinder {
  private Examination target;

  @UiThread
  public Examination_ViewBinding(Examination target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Examination target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the reference is cleared, a second unbind throws at the guard above.
    this.target = null;

    target.mXListView = null;
  }
}
