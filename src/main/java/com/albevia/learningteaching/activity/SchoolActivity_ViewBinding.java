/*
 * ButterKnife view binding for SchoolActivity: the constructor assigns the RecyclerView and title
 * bar found under the root view into the activity's fields, and unbind sets them back to null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    // The field is typed RecyclerView, so the view with id xlistview in the layout must be a
    // RecyclerView or this lookup throws.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", RecyclerView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.baseTitle = null;
  }
}
