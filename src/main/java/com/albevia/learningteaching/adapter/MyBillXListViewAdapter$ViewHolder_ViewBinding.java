/*
 * Binds the six views of one bill row, including the month header and a type icon, to a
 * MyBillXListViewAdapter.ViewHolder, and unbind clears them. The constructor finds each view by id
 * inside source. unbind nulls the fields and the held target, so it works once and throws if
 * called again.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class MyBillXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillXListViewAdapter.ViewHolder target;

  @UiThread
  public MyBillXListViewAdapter$ViewHolder_ViewBinding(MyBillXListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // The header view tv_head_title must exist in every row, even rows where the adapter hides it,
    // because each lookup here is required and throws when the id is absent.
    target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvHeadTitle'", TextView.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadTitle = null;
    target.mIvType = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
    target.mTvDescribe = null;
    target.mTvDate = null;
  }
}
