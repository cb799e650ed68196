/*
 * Connects TeacherRegistrationBaomingActivity's view fields to views by id. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. unbind nulls every field once, and a second call throws.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

/**
 * Binds TeacherRegistrationBaomingActivity's title, registration lines, subject list and the
 * audit buttons; their clicks are set in code.
 */
public class TeacherRegistrationBaomingActivity_ViewBinding implements Unbinder {
  private TeacherRegistrationBaomingActivity target;

  @UiThread
  public TeacherRegistrationBaomingActivity_ViewBinding(TeacherRegistrationBaomingActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherRegistrationBaomingActivity_ViewBinding(TeacherRegistrationBaomingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from the layout or the view is not of the given type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textTraining = Utils.findRequiredViewAsType(source, R.id.text_training, "field 'textTraining'", TextView.class);
    target.textXiaoqu = Utils.findRequiredViewAsType(source, R.id.text_xiaoqu, "field 'textXiaoqu'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    target.textIdCard = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'textIdCard'", TextView.class);
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textEducation = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'textEducation'", TextView.class);
    target.textAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'textAge'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linearAudit = Utils.findRequiredViewAsType(source, R.id.linear_audit, "field 'linearAudit'", LinearLayout.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.noOk = Utils.findRequiredViewAsType(source, R.id.no_ok, "field 'noOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherRegistrationBaomingActivity target = this.target;
    // Only the first unbind succeeds; a second one finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so this binding holds no reference to
    // the activity afterwards.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so after unbind none of
    // them can be used through these fields.
    target.baseTitle = null;
    target.textTraining = null;
    target.textXiaoqu = null;
    target.textName = null;
    target.textSex = null;
    target.textIdCard = null;
    target.textPosition = null;
    target.textPhone = null;
    target.textEducation = null;
    target.textAge = null;
    target.textStatus = null;
    target.recycler = null;
    target.linearAudit = null;
    target.ok = null;
    target.noOk = null;
  }
}
