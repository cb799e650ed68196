/*
 * Looks up the five text views of an ExitedXListViewAdapter row by id, stores them in its
 * ViewHolder, and nulls them all on unbind. Each lookup throws if the id is missing or is not a
 * TextView, and unbind throws if called a second time.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class ExitedXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExitedXListViewAdapter.ViewHolder target;

  @UiThread
  public ExitedXListViewAdapter$ViewHolder_ViewBinding(ExitedXListViewAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind clears the same holder it filled.
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEarningsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earnings_money, "field 'mTvEarningsMoney'", TextView.class);
    target.mTvInvestindMoney = Utils.findRequiredViewAsType(source, R.id.tv_investind_money, "field 'mTvInvestindMoney'", TextView.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitedXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above instead of clearing the
    // fields again.
    this.target = null;

    target.mTvName = null;
    target.mTvEarningsMoney = null;
    target.mTvInvestindMoney = null;
    target.mTvEarnings = null;
    target.mTvStatus = null;
  }
}
