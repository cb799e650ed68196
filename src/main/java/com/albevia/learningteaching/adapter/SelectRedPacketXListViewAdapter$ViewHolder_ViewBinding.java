/*
 * Connects each field of SelectRedPacketXListViewAdapter.ViewHolder to the view with the matching
 * id under a row view, and sets the fields back to null on unbind. All lookups happen together in
 * the constructor, so one missing or wrongly typed id makes construction throw. Unbind clears the
 * target first, so a second call throws IllegalStateException.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class SelectRedPacketXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRedPacketXListViewAdapter.ViewHolder target;

  @UiThread
  public SelectRedPacketXListViewAdapter$ViewHolder_ViewBinding(SelectRedPacketXListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // mLlItem is looked up as a LinearLayout, so the ll_item view in the row layout must be one.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRedPacketXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvName = null;
    target.mTvDescribe = null;
    target.mTvDate = null;
    target.mLlItem = null;
  }
}
