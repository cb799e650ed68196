/*
 * Connects each annotated view field of UpdatePersonnelActivity to the view with the matching id
 * inside a source view, and clears those fields again on unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class UpdatePersonnelActivity_ViewBinding implements Unbinder {
  private UpdatePersonnelActivity target;

  @UiThread
  public UpdatePersonnelActivity_ViewBinding(UpdatePersonnelActivity target) {
    // Uses the window's decor view as the source, so it finds views only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePersonnelActivity_ViewBinding(UpdatePersonnelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", TextView.class);
    target.nameInfo = Utils.findRequiredViewAsType(source, R.id.name_info, "field 'nameInfo'", TextView.class);
    target.textNameTwo = Utils.findRequiredViewAsType(source, R.id.text_name_two, "field 'textNameTwo'", TextView.class);
    target.textNameZhiweu = Utils.findRequiredViewAsType(source, R.id.text_name_zhiweu, "field 'textNameZhiweu'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.textPhoneFour = Utils.findRequiredViewAsType(source, R.id.text_phone_four, "field 'textPhoneFour'", TextView.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
    target.nameEmail = Utils.findRequiredViewAsType(source, R.id.name_email, "field 'nameEmail'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.timeDate = Utils.findRequiredViewAsType(source, R.id.time_date, "field 'timeDate'", TextView.class);
    target.imageType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'imageType'", ImageView.class);
    target.relEmail = Utils.findRequiredViewAsType(source, R.id.rel_email, "field 'relEmail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePersonnelActivity target = this.target;
    // A second call to unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object still exists.
    target.baseTitle = null;
    target.textName = null;
    target.name = null;
    target.textPassword = null;
    target.nameInfo = null;
    target.textNameTwo = null;
    target.textNameZhiweu = null;
    target.textPhone = null;
    target.textType = null;
    target.phone = null;
    target.textPhoneFour = null;
    target.textEmail = null;
    target.nameEmail = null;
    target.textTime = null;
    target.timeDate = null;
    target.imageType = null;
    target.relEmail = null;
  }
}
