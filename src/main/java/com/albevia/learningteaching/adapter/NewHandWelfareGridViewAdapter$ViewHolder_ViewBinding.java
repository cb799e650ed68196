/*
 * Looks up the five views of a welfare grid item by id, stores them in the matching fields of a
 * NewHandWelfareGridViewAdapter.ViewHolder, and sets those fields back to null on unbind.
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

public class NewHandWelfareGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHandWelfareGridViewAdapter.ViewHolder target;

  @UiThread
  public NewHandWelfareGridViewAdapter$ViewHolder_ViewBinding(NewHandWelfareGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not an
    // ImageView, and the quoted field name goes into that failure message.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvReward1 = Utils.findRequiredViewAsType(source, R.id.tv_reward_1, "field 'mTvReward1'", TextView.class);
    target.mTvReward2 = Utils.findRequiredViewAsType(source, R.id.tv_reward_2, "field 'mTvReward2'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHandWelfareGridViewAdapter.ViewHolder target = this.target;
    // Unbind may run only once per binding, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the check
    // above.
    this.target = null;

    target.mIvImg = null;
    target.mTvName = null;
    target.mTvReward1 = null;
    target.mTvReward2 = null;
    target.mTvStatus = null;
  }
}
