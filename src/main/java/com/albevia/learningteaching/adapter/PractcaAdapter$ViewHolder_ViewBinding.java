/*
 * Binds each view field of PractcaAdapter.ViewHolder to its child in the row layout, looking each
 * one up by resource id, and clears them all again on unbind. The constructor must run before
 * unbind, and unbind may run only once per binding.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class PractcaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PractcaAdapter.ViewHolder target;

  @UiThread
  public PractcaAdapter$ViewHolder_ViewBinding(PractcaAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from the row or the view is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.textYaoqiu = Utils.findRequiredViewAsType(source, R.id.text_yaoqiu, "field 'textYaoqiu'", TextView.class);
    target.reyImg = Utils.findRequiredViewAsType(source, R.id.rey_img, "field 'reyImg'", RecyclerView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.textXiazai = Utils.findRequiredViewAsType(source, R.id.text_xiazai, "field 'textXiazai'", TextView.class);
    target.linearThree = Utils.findRequiredViewAsType(source, R.id.linear_three, "field 'linearThree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractcaAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.view = null;
    target.textYaoqiu = null;
    target.reyImg = null;
    target.view1 = null;
    target.textXiazai = null;
    target.linearThree = null;
  }
}
