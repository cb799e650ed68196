/*
 * Binds the four TextView fields of ProductRecordXListViewAdapter.ViewHolder to their children in
 * the row layout by resource id, and nulls them on unbind. unbind may run only once per binding.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class ProductRecordXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductRecordXListViewAdapter.ViewHolder target;

  @UiThread
  public ProductRecordXListViewAdapter$ViewHolder_ViewBinding(ProductRecordXListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the quoted field if the id is absent or the view is not a
    // TextView.
    target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'mTvAvatar'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecordXListViewAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAvatar = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mTvMoney = null;
  }
}
