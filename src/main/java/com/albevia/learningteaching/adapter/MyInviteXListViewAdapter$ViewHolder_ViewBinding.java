/*
 * Binds the phone text and three amount TextViews of one invite row to a
 * MyInviteXListViewAdapter.ViewHolder, and unbind clears them. Once unbind has nulled the held
 * target, any later unbind throws IllegalStateException.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class MyInviteXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyInviteXListViewAdapter.ViewHolder target;

  @UiThread
  public MyInviteXListViewAdapter$ViewHolder_ViewBinding(MyInviteXListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTvPhone'", TextView.class);
    // The field names and ids differ: mTvCashProfitMoney comes from text_phone_one,
    // mTvCommissionProfitMoney from text_moneys_one and mTvRecommendAwardMoney from
    // text_money_one. A missing id makes the lookup throw.
    target.mTvCashProfitMoney = Utils.findRequiredViewAsType(source, R.id.text_phone_one, "field 'mTvCashProfitMoney'", TextView.class);
    target.mTvCommissionProfitMoney = Utils.findRequiredViewAsType(source, R.id.text_moneys_one, "field 'mTvCommissionProfitMoney'", TextView.class);
    target.mTvRecommendAwardMoney = Utils.findRequiredViewAsType(source, R.id.text_money_one, "field 'mTvRecommendAwardMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvCashProfitMoney = null;
    target.mTvCommissionProfitMoney = null;
    target.mTvRecommendAwardMoney = null;
  }
}
