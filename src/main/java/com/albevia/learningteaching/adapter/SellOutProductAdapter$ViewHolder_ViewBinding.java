/*
 * Looks up the five views of one SellOutProductAdapter row by id, stores them in the holder's
 * fields, and sets them to null on unbind. A missing id or a view of the wrong type makes the
 * constructor throw with the field's name. Unbind drops its target before clearing, so it works
 * only once and a repeat call throws IllegalStateException.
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

/**
 * Binds the holder's five views; mTvResidue is the row's tv_invest_surplus.
 */
public class SellOutProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SellOutProductAdapter.ViewHolder target;

  @UiThread
  public SellOutProductAdapter$ViewHolder_ViewBinding(SellOutProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvInvestName = Utils.findRequiredViewAsType(source, R.id.tv_invest_name, "field 'mTvInvestName'", TextView.class);
    target.mTvInvestEarnings = Utils.findRequiredViewAsType(source, R.id.tv_invest_earnings, "field 'mTvInvestEarnings'", TextView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    target.mTvResidue = Utils.findRequiredViewAsType(source, R.id.tv_invest_surplus, "field 'mTvResidue'", TextView.class);
    // mIvState must be an ImageView in the row layout; the other four views are TextViews.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellOutProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvestName = null;
    target.mTvInvestEarnings = null;
    target.mTvDeadline = null;
    target.mTvResidue = null;
    target.mIvState = null;
  }
}
