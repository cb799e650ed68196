/*
 * ButterKnife view binding for ResultActivity. The constructor finds each annotated view under a
 * root view and assigns it into the activity's package-visible fields, and unbind clears them. The
 * single-argument constructor uses the window's decor view as the root, which is the path taken by
 * ButterKnife.bind(this) from an activity.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.littlejie.circleprogress.WaveProgress;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not present under source or the view is not of
    // the given type, and the quoted field name is used in that error message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.waveProgressBar = Utils.findRequiredViewAsType(source, R.id.wave_progress_bar, "field 'waveProgressBar'", WaveProgress.class);
    target.textTraining = Utils.findRequiredViewAsType(source, R.id.text_training, "field 'textTraining'", TextView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.textThree = Utils.findRequiredViewAsType(source, R.id.text_three, "field 'textThree'", TextView.class);
    target.textCshi = Utils.findRequiredViewAsType(source, R.id.text_cshi, "field 'textCshi'", TextView.class);
    target.textCshiOne = Utils.findRequiredViewAsType(source, R.id.text_cshi_one, "field 'textCshiOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields so that
    // the guard holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.waveProgressBar = null;
    target.textTraining = null;
    target.textOne = null;
    target.textTwo = null;
    target.textThree = null;
    target.textCshi = null;
    target.textCshiOne = null;
  }
}
