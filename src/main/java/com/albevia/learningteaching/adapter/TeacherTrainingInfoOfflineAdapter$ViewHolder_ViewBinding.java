/*
 * Connects the views of one offline-training row to the fields of
 * TeacherTrainingInfoOfflineAdapter.ViewHolder, and clears those fields again on unbind.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class TeacherTrainingInfoOfflineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherTrainingInfoOfflineAdapter.ViewHolder target;

  @UiThread
  public TeacherTrainingInfoOfflineAdapter$ViewHolder_ViewBinding(
      TeacherTrainingInfoOfflineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type, and the quoted field name appears
    // in the error when it does not, so the row layout must hold all five ids.
    target.tilte = Utils.findRequiredViewAsType(source, R.id.tilte, "field 'tilte'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.falgZhengshu = Utils.findRequiredViewAsType(source, R.id.falg_zhengshu, "field 'falgZhengshu'", TextView.class);
    target.textXiazai = Utils.findRequiredViewAsType(source, R.id.text_xiazai, "field 'textXiazai'", TextView.class);
    target.cechi = Utils.findRequiredViewAsType(source, R.id.cechi, "field 'cechi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTrainingInfoOfflineAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilte = null;
    target.name = null;
    target.falgZhengshu = null;
    target.textXiazai = null;
    target.cechi = null;
  }
}
