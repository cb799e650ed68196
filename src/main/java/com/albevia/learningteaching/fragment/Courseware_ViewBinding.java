/*
 * Binds Courseware's list field to the R.id.xlistview view in the inflated layout and clears it
 * again on unbind. Courseware checks that field for null before any late UI update.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class Courseware_ViewBinding implements Unbinder {
  private Courseware target;

  @UiThread
  public Courseware_ViewBinding(Courseware target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Courseware target = this.target;
    // A second unbind fails fast; after the first one the target is dropped so the fragment can be
    // collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
  }
}
