/*
 * Finds the login screen's phone field, password field and login button under the given root and
 * stores them in LoginActivity. It routes the button's click to login(), and unbind clears the
 * fields and the listener.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.ClearableEditText;

/**
 * Binds LoginActivity's two input fields and the login button, whose click runs login().
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearableEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearableEditText.class);
    // One lookup of the button serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    // Kept so unbind can reach the button after the target's fields are nulled.
    btnLoginView = view;
    // Quick double taps send one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;

    // Dropping the listener stops the button from still pointing at the activity through the
    // callback.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
