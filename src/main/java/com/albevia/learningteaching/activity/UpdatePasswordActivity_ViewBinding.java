/*
 * Binds the eight fields of UpdatePasswordActivity from a root view and sets each back to null in
 * unbind(). The one-argument constructor takes the window's decor view, so it works only after
 * setContentView. Each lookup throws with the quoted field name when the id is missing or the view
 * is not of the requested class. No click listeners are attached, because the activity sets its
 * title bar clicks itself.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.ClearableEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'textEmail'", TextView.class);
    // Ids map one to one onto fields, e.g. et_phone to etPhone, which the activity uses for the
    // new password.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
    target.textPasspord = Utils.findRequiredViewAsType(source, R.id.text_passpord, "field 'textPasspord'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearableEditText.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textEmailTwo = Utils.findRequiredViewAsType(source, R.id.text_email_two, "field 'textEmailTwo'", TextView.class);
    target.etPhoneTwo = Utils.findRequiredViewAsType(source, R.id.et_phone_two, "field 'etPhoneTwo'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A repeat call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.textEmail = null;
    target.etPhone = null;
    target.textPasspord = null;
    target.etPassword = null;
    target.textPhone = null;
    target.textEmailTwo = null;
    target.etPhoneTwo = null;
  }
}
