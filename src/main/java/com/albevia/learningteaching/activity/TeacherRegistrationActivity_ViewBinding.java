/*
 * Connects a TeacherRegistrationActivity to the views of its registration form and later releases
 * them. The constructor finds each widget by id and assigns it to a field of the activity. These
 * include the editable inputs, the label texts, the image icons and the RelativeLayout rows around
 * them, plus a second set of label views and the two action texts. unbind() clears all of those
 * fields and can succeed only once. Later code in the activity can read any bound field only
 * between these two calls.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class TeacherRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get assigned. Null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private TeacherRegistrationActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run on the
   * activity. Otherwise the required lookups below fail.
   */
  @UiThread
  public TeacherRegistrationActivity_ViewBinding(TeacherRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The overload that does the work. The single-argument constructor delegates here with the decor
   * view as the root.
   */
  @UiThread
  public TeacherRegistrationActivity_ViewBinding(TeacherRegistrationActivity target, View source) {
    this.target = target;

    // Every lookup is required and type-checked: a missing id or a widget of another class in the
    // layout fails here. The quoted string names the affected field in that error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textXiaoqu = Utils.findRequiredViewAsType(source, R.id.text_xiaoqu, "field 'textXiaoqu'", TextView.class);
    target.xiaoquName = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoquName'", TextView.class);
    // The declared class must match the widget in the layout. Name, id card, QQ, WeChat, age and
    // grade are bound as EditText, while sex, position, education, take and fraction are bound as
    // TextView with an ImageView and an enclosing RelativeLayout.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", EditText.class);
    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
    // The RelativeLayout rows are bound as separate fields, apart from the text inside them.
    target.relatSex = Utils.findRequiredViewAsType(source, R.id.relat_sex, "field 'relatSex'", RelativeLayout.class);
    target.textIdCard = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'textIdCard'", EditText.class);
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    target.imageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'imageTwo'", ImageView.class);
    target.relatPosition = Utils.findRequiredViewAsType(source, R.id.relat_position, "field 'relatPosition'", RelativeLayout.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.xiaoquPhone = Utils.findRequiredViewAsType(source, R.id.xiaoqu_phone, "field 'xiaoquPhone'", TextView.class);
    target.textQq = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'textQq'", EditText.class);
    target.textWx = Utils.findRequiredViewAsType(source, R.id.text_wx, "field 'textWx'", EditText.class);
    target.textEducation = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'textEducation'", TextView.class);
    target.imageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'imageThree'", ImageView.class);
    target.relatEducation = Utils.findRequiredViewAsType(source, R.id.relat_education, "field 'relatEducation'", RelativeLayout.class);
    target.textAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'textAge'", EditText.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.relatAge = Utils.findRequiredViewAsType(source, R.id.relat_age, "field 'relatAge'", RelativeLayout.class);
    target.textGrade = Utils.findRequiredViewAsType(source, R.id.text_grade, "field 'textGrade'", EditText.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.relatGrade = Utils.findRequiredViewAsType(source, R.id.relat_grade, "field 'relatGrade'", RelativeLayout.class);
    target.textTake = Utils.findRequiredViewAsType(source, R.id.text_take, "field 'textTake'", TextView.class);
    target.imageFour = Utils.findRequiredViewAsType(source, R.id.image_four, "field 'imageFour'", ImageView.class);
    target.relatTake = Utils.findRequiredViewAsType(source, R.id.relat_take, "field 'relatTake'", RelativeLayout.class);
    target.textFraction = Utils.findRequiredViewAsType(source, R.id.text_fraction, "field 'textFraction'", TextView.class);
    target.imageFive = Utils.findRequiredViewAsType(source, R.id.image_five, "field 'imageFive'", ImageView.class);
    target.relatFraction = Utils.findRequiredViewAsType(source, R.id.relat_fraction, "field 'relatFraction'", RelativeLayout.class);
    // ok and noOk are both bound as TextView rather than Button. Code that handles them should
    // treat them as TextView.
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.noOk = Utils.findRequiredViewAsType(source, R.id.no_ok, "field 'noOk'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    // From here on, the fields bind a further group of label views that sit alongside the inputs
    // above, under their own ids.
    target.linearOne = Utils.findRequiredViewAsType(source, R.id.linear_one, "field 'linearOne'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.zhiw = Utils.findRequiredViewAsType(source, R.id.zhiw, "field 'zhiw'", TextView.class);
    target.teacherAge = Utils.findRequiredViewAsType(source, R.id.teacher_age, "field 'teacherAge'", TextView.class);
    target.daiTeacher = Utils.findRequiredViewAsType(source, R.id.dai_teacher, "field 'daiTeacher'", TextView.class);
    target.textFive = Utils.findRequiredViewAsType(source, R.id.text_five, "field 'textFive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherRegistrationActivity target = this.target;
    // A second call fails with IllegalStateException, which guards against clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order. Any new binding needs a
    // matching line here, or that view would still be held after unbind().
    target.baseTitle = null;
    target.textXiaoqu = null;
    target.xiaoquName = null;
    target.textName = null;
    target.textSex = null;
    target.imageOne = null;
    target.relatSex = null;
    target.textIdCard = null;
    target.textPosition = null;
    target.imageTwo = null;
    target.relatPosition = null;
    target.textPhone = null;
    target.xiaoquPhone = null;
    target.textQq = null;
    target.textWx = null;
    target.textEducation = null;
    target.imageThree = null;
    target.relatEducation = null;
    target.textAge = null;
    target.textOne = null;
    target.relatAge = null;
    target.textGrade = null;
    target.textTwo = null;
    target.relatGrade = null;
    target.textTake = null;
    target.imageFour = null;
    target.relatTake = null;
    target.textFraction = null;
    target.imageFive = null;
    target.relatFraction = null;
    target.ok = null;
    target.noOk = null;
    target.sex = null;
    target.education = null;
    target.linearOne = null;
    target.name = null;
    target.idCard = null;
    target.zhiw = null;
    target.teacherAge = null;
    target.daiTeacher = null;
    target.textFive = null;
  }
}
