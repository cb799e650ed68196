/*
 * Copies the seven annotated view fields of TrainingActivity out of a root view and sets them back
 * to null in unbind. The one-argument form searches the activity's window, so the activity's
 * content view must already be set.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.albevia.learningteaching.R;

public class TrainingActivity_ViewBinding implements Unbinder {
  private TrainingActivity target;

  @UiThread
  public TrainingActivity_ViewBinding(TrainingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingActivity_ViewBinding(TrainingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or has the wrong view type; the quoted field name
    // labels that error.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.tvSxuan = Utils.findRequiredViewAsType(source, R.id.tv_sxuan, "field 'tvSxuan'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to these views.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvSxuan = null;
    target.rlTitle = null;
    target.viewpagertab = null;
    target.viewpager = null;
  }
}
