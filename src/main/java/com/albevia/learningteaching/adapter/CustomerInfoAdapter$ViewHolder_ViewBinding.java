/*
 * Attaches a CustomerInfoAdapter.ViewHolder to a row with two message blocks: one with name, time
 * and kef_content, the other with name_my, time_my and content. The constructor looks up all eight
 * views by id and type and stores them in the holder; unbind nulls the fields and the target.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class CustomerInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerInfoAdapter.ViewHolder target;

  @UiThread
  public CustomerInfoAdapter$ViewHolder_ViewBinding(CustomerInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.kefContent = Utils.findRequiredViewAsType(source, R.id.kef_content, "field 'kefContent'", TextView.class);
    target.nameMy = Utils.findRequiredViewAsType(source, R.id.name_my, "field 'nameMy'", TextView.class);
    target.timeMy = Utils.findRequiredViewAsType(source, R.id.time_my, "field 'timeMy'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // recycler and recycler_my are the two block containers and must be RelativeLayouts; a layout
    // using another type for either id fails here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RelativeLayout.class);
    target.recyclerMy = Utils.findRequiredViewAsType(source, R.id.recycler_my, "field 'recyclerMy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.kefContent = null;
    target.nameMy = null;
    target.timeMy = null;
    target.content = null;
    target.recycler = null;
    target.recyclerMy = null;
  }
}
