/*
 * Connects PaymentSuccessfulActivity to its views: it looks up one text view and two buttons under
 * a root view, stores them in the activity's fields, and sends clicks on both buttons to the
 * activity's single onViewClicked method. The one-argument constructor uses the window's decor
 * view as that root. unbind reverses everything, and a second call throws.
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

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
  private PaymentSuccessfulActivity target;

  /**
   * Holds the btn_next view so that unbind can remove its listener after the activity's own field
   * has been cleared.
   */
  private View view2131230829;

  /**
   * Holds the btn_bank view for the same reason.
   */
  private View view2131230824;

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(final PaymentSuccessfulActivity target, View source) {
    this.target = target;

    View view;
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    // The description string names both the field and the click method, because the error raised
    // for a missing view reports every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230829 = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method with the clicked view, so onViewClicked has to tell
        // them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank, "field 'btnBank' and method 'onViewClicked'");
    target.btnBank = Utils.castView(view, R.id.btn_bank, "field 'btnBank'", Button.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInfo = null;
    target.btnNext = null;
    target.btnBank = null;

    // The kept views are used here because target.btnNext and target.btnBank were already set to
    // null above.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
  }
}
