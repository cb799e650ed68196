/*
 * Binds FailureActivity's text view and two buttons and wires both buttons' clicks to its
 * onViewClicked, then undoes all of it on unbind. The button views are also kept in fields of this
 * binding, so their listeners can still be removed after the activity's fields are set to null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class FailureActivity_ViewBinding implements Unbinder {
  private FailureActivity target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View btnNextView;
  private View btnBankView;

  @UiThread
  public FailureActivity_ViewBinding(FailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailureActivity_ViewBinding(final FailureActivity target, View source) {
    this.target = target;

    View view;
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    // findRequiredView throws if the id is missing, and castView then checks the type; the quoted
    // text names the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener forwards a click to doClick and drops repeat clicks until the main
    // thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank, "field 'btnBank' and method 'onViewClicked'");
    target.btnBank = Utils.castView(view, R.id.btn_bank, "field 'btnBank'", Button.class);
    btnBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FailureActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInfo = null;
    target.btnNext = null;
    target.btnBank = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity held through
    // target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBankView.setOnClickListener(null);
    btnBankView = null;
  }
}
