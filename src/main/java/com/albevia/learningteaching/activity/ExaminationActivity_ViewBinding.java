/*
 * Binds the six view fields of ExaminationActivity to views found by id under a source view, which
 * by default is the window's decor view, and unbind sets them back to null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mylibrary.paper.view.QuestionViewPager;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ExaminationActivity_ViewBinding implements Unbinder {
  private ExaminationActivity target;

  @UiThread
  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes it throw, with the
    // field named in the message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.questionViewPager = Utils.findRequiredViewAsType(source, R.id.readerViewPager, "field 'questionViewPager'", QuestionViewPager.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'shadowView'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.pb = null;
    target.questionViewPager = null;
    target.shadowView = null;
    target.number = null;
    target.timeText = null;
  }
}
