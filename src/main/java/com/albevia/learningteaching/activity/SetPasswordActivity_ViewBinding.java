/*
 * Ties SetPasswordActivity's password field, heading and confirm button to its layout and routes
 * clicks: the confirm button calls ok() and the eye icon calls passwordEye with the clicked view
 * cast to ImageView. Both listeners drop repeated quick taps. The clicked views are kept here so
 * unbind can remove the listeners and clear the fields, once only.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View btnOkView;
  private View ivPasswordEyeView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvSetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'ok'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_eye, "method 'passwordEye'");
    ivPasswordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not an ImageView, naming the parameter and both
        // methods in the message.
        target.passwordEye(Utils.castParam(p0, "doClick", 0, "passwordEye", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws IllegalStateException rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mTvSetTitle = null;
    target.mBtnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivPasswordEyeView.setOnClickListener(null);
    ivPasswordEyeView = null;
  }
}
