/*
 * Looks up the view with id xlistview in the inflated layout, requires it to be an XListView and
 * writes it into RepaymentingFragment.mXListView. unbind later nulls that field and forgets the
 * fragment.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class RepaymentingFragment_ViewBinding implements Unbinder {
  private RepaymentingFragment target;

  @UiThread
  public RepaymentingFragment_ViewBinding(RepaymentingFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepaymentingFragment target = this.target;
    // Clearing target before the field means any second unbind fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
  }
}
