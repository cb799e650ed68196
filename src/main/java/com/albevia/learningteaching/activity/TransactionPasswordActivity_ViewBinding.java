/*
 * Wires TransactionPasswordActivity's five bound views and its two click handlers from a root
 * view, and undoes that wiring in unbind(). The one-argument constructor, which
 * ButterKnife.bind(activity) uses, takes the window's decor view as root, so setContentView must
 * run first. Each required lookup throws with the quoted description when the id is missing or the
 * view has the wrong type.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class TransactionPasswordActivity_ViewBinding implements Unbinder {
  private TransactionPasswordActivity target;

  private View viewSendAuthCode;

  private View viewNext;

  @UiThread
  public TransactionPasswordActivity_ViewBinding(TransactionPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPasswordActivity_ViewBinding(final TransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCode'", EditText.class);
    // One lookup serves as both the field and the click target; the view is kept in
    // viewSendAuthCode so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_auth_code, "field 'mSendAuthCode' and method 'sendAuthCode'");
    target.mSendAuthCode = Utils.castView(view, R.id.tv_send_auth_code, "field 'mSendAuthCode'", TextView.class);
    viewSendAuthCode = view;
    // DebouncingOnClickListener folds rapid repeat clicks into one call of sendAuthCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendAuthCode();
      }
    });
    target.textTarnsaction = Utils.findRequiredViewAsType(source, R.id.text_tarnsaction, "field 'textTarnsaction'", TextView.class);
    target.etTarnsaction = Utils.findRequiredViewAsType(source, R.id.et_tarnsaction, "field 'etTarnsaction'", EditText.class);
    // btn_next has no field, only a listener, so its view is held in viewNext alone.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionPasswordActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mAuthCode = null;
    target.mSendAuthCode = null;
    target.textTarnsaction = null;
    target.etTarnsaction = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewSendAuthCode.setOnClickListener(null);
    viewSendAuthCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
