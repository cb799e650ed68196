/*
 * Connects SetActivity's view fields and click handling to its layout, and undoes that connection
 * in unbind. The constructor looks up each required view by id under the given root and stores the
 * typed views in the activity's fields. It attaches debouncing click listeners to six views, and
 * all six call the single onViewClicked(View), so the activity tells them apart by the view it
 * receives. The clicked views are kept here so unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private SetActivity target;

  /**
   * Kept so unbind can remove the listener from these views; two of them are also stored in
   * activity fields, the other four only here.
   */
  private View rlMyBankCardView;
  private View tvExitLoginView;
  private View rlUpdateLoginPasswordView;
  private View rlUpdateTradePasswordView;
  private View rlFeedbackView;
  private View rlAboutView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted description names the field in the error message.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSwitchSetGesturePassword = Utils.findRequiredViewAsType(source, R.id.switch_set_gesture_password, "field 'mSwitchSetGesturePassword'", Switch.class);
    target.mSwitchSetFingerprintPassword = Utils.findRequiredViewAsType(source, R.id.switch_set_fingerprint_password, "field 'mSwitchSetFingerprintPassword'", Switch.class);
    target.mSwitchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'mSwitchPush'", Switch.class);
    // Looked up once, then cast into the field and given the click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.rl_my_bank_card, "field 'rlMyBankCard' and method 'onViewClicked'");
    target.rlMyBankCard = Utils.castView(view, R.id.rl_my_bank_card, "field 'rlMyBankCard'", RelativeLayout.class);
    rlMyBankCardView = view;
    // The debouncing listener drops clicks that arrive before a pending one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'imageThree'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.imageFour = Utils.findRequiredViewAsType(source, R.id.image_four, "field 'imageFour'", ImageView.class);
    target.tvBankNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_name_info, "field 'tvBankNameInfo'", TextView.class);
    target.rlMyIdCard = Utils.findRequiredViewAsType(source, R.id.rl_my_id_card, "field 'rlMyIdCard'", RelativeLayout.class);
    target.textPasspord = Utils.findRequiredViewAsType(source, R.id.text_passpord, "field 'textPasspord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onViewClicked'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has a click handler but no activity field, so it is tracked only in
    // rlUpdateLoginPasswordView.
    view = Utils.findRequiredView(source, R.id.rl_update_login_password, "method 'onViewClicked'");
    rlUpdateLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_trade_password, "method 'onViewClicked'");
    rlUpdateTradePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    rlAboutView = view;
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
    SetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call hits the guard above.
    this.target = null;

    target.mTvPhone = null;
    target.mTvName = null;
    target.mSwitchSetGesturePassword = null;
    target.mSwitchSetFingerprintPassword = null;
    target.mSwitchPush = null;
    target.rlMyBankCard = null;
    target.imageThree = null;
    target.tvBankName = null;
    target.imageFour = null;
    target.tvBankNameInfo = null;
    target.rlMyIdCard = null;
    target.textPasspord = null;
    target.tvExitLogin = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from the views.
    rlMyBankCardView.setOnClickListener(null);
    rlMyBankCardView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    rlUpdateLoginPasswordView.setOnClickListener(null);
    rlUpdateLoginPasswordView = null;
    rlUpdateTradePasswordView.setOnClickListener(null);
    rlUpdateTradePasswordView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
