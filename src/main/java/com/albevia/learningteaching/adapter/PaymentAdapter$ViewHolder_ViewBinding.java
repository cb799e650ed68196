/*
 * Binds the five text views of a payment account row into the fields of a
 * PaymentAdapter.ViewHolder by resource id, and clears them on unbind. The constructor needs a row
 * view that contains every listed id. unbind works once: it nulls the held target and throws if
 * called again.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.ViewHolder target;

  @UiThread
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not a
    // TextView.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bandNumber = Utils.findRequiredViewAsType(source, R.id.band_number, "field 'bandNumber'", TextView.class);
    target.bandNameInfo = Utils.findRequiredViewAsType(source, R.id.band_name_info, "field 'bandNameInfo'", TextView.class);
    target.bandBezhu = Utils.findRequiredViewAsType(source, R.id.band_bezhu, "field 'bandBezhu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankName = null;
    target.name = null;
    target.bandNumber = null;
    target.bandNameInfo = null;
    target.bandBezhu = null;
  }
}
