/*
 * Binds the views of a report row into a PeportAdapter.ViewHolder by resource id and clears them
 * on unbind. Four of the views are TextViews, cechi is a RelativeLayout and imageFalg is an
 * ImageView. Each lookup throws with the quoted field name if the id is missing or the type
 * differs. unbind works once and throws on a repeat call because it nulls the held target first.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class PeportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the repeat-call check tests.
   */
  private PeportAdapter.ViewHolder target;

  @UiThread
  public PeportAdapter$ViewHolder_ViewBinding(PeportAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tilte = Utils.findRequiredViewAsType(source, R.id.tilte, "field 'tilte'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cechi = Utils.findRequiredViewAsType(source, R.id.cechi, "field 'cechi'", RelativeLayout.class);
    target.falgZhengshu = Utils.findRequiredViewAsType(source, R.id.falg_zhengshu, "field 'falgZhengshu'", TextView.class);
    target.imageFalg = Utils.findRequiredViewAsType(source, R.id.image_falg, "field 'imageFalg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilte = null;
    target.name = null;
    target.time = null;
    target.cechi = null;
    target.falgZhengshu = null;
    target.imageFalg = null;
  }
}
