/*
 * Binds the title, date and description TextViews of one message row to a
 * MessageAdapter.ViewHolder, and unbind nulls them again. The held target is non-null while bound.
 * A second unbind finds it null and throws IllegalStateException.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view there is not a TextView.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDate = null;
    target.mTvDescribe = null;
  }
}
