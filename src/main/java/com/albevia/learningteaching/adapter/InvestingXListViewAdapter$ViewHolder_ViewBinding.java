/*
 * Wires the nine views of one investing row into the fields of an
 * InvestingXListViewAdapter.ViewHolder, and clears them again. ViewHolder's ButterKnife.bind call
 * runs the constructor once per holder, which looks up each id inside the row view passed as
 * source. unbind nulls the same fields and the stored target. The held target is the only state:
 * non-null means bound and null means cleared, so unbind succeeds once per instance.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class InvestingXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. The null check in unbind relies on this to
   * detect a second call.
   */
  private InvestingXListViewAdapter.ViewHolder target;

  @UiThread
  public InvestingXListViewAdapter$ViewHolder_ViewBinding(InvestingXListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The row layout must therefore contain all nine ids with matching widget types, and the
    // quoted string names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvEarningsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earnings_money, "field 'mTvEarningsMoney'", TextView.class);
    target.mTvInvestindMoney = Utils.findRequiredViewAsType(source, R.id.tv_investind_money, "field 'mTvInvestindMoney'", TextView.class);
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvScheduleRate = Utils.findRequiredViewAsType(source, R.id.tv_schedule_rate, "field 'mTvScheduleRate'", TextView.class);
    target.mPbScheduleRate = Utils.findRequiredViewAsType(source, R.id.pb_schedule_rate, "field 'mPbScheduleRate'", ProgressBar.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.oldTime = Utils.findRequiredViewAsType(source, R.id.old_time, "field 'oldTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestingXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvEarningsMoney = null;
    target.mTvInvestindMoney = null;
    target.mTvEarnings = null;
    target.mTvStatus = null;
    target.mTvScheduleRate = null;
    target.mPbScheduleRate = null;
    target.startTime = null;
    target.oldTime = null;
  }
}
