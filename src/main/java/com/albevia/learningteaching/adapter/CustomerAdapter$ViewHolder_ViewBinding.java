/*
 * Attaches a CustomerAdapter.ViewHolder to its row. The constructor looks up the content, text_one
 * and time views by id and type and stores each one in the holder; unbind clears them. A missing
 * or wrongly typed view fails in the constructor. A second unbind throws because target is nulled
 * first.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class CustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAdapter.ViewHolder target;

  @UiThread
  public CustomerAdapter$ViewHolder_ViewBinding(CustomerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.textOne = null;
    target.time = null;
  }
}
