/*
 * Looks up the twelve views of a five-state order row by id, stores them in an
 * OrderFiveAdapter.ViewHolder, and sets them back to null on unbind. Every lookup is required and
 * type-checked, so a missing id or a view of the wrong class fails at bind time and names the
 * field.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class OrderFiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFiveAdapter.ViewHolder target;

  @UiThread
  public OrderFiveAdapter$ViewHolder_ViewBinding(OrderFiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // The third argument is used only in the failure message for this lookup.
    target.orderNumberInfo = Utils.findRequiredViewAsType(source, R.id.order_number_info, "field 'orderNumberInfo'", TextView.class);
    target.orderNumberTime = Utils.findRequiredViewAsType(source, R.id.order_number_time, "field 'orderNumberTime'", TextView.class);
    target.orderBanrd = Utils.findRequiredViewAsType(source, R.id.order_banrd, "field 'orderBanrd'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderPriceTwo = Utils.findRequiredViewAsType(source, R.id.order_price_two, "field 'orderPriceTwo'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.payment_time, "field 'paymentTime'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
    target.seeDetails = Utils.findRequiredViewAsType(source, R.id.see_details, "field 'seeDetails'", TextView.class);
    // This is the only lookup that expects a RelativeLayout. Every other view must be a TextView.
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
    target.orderFlag = Utils.findRequiredViewAsType(source, R.id.order_flag, "field 'orderFlag'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFiveAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call fails the check above instead of acting on
    // a ViewHolder that has already been cleared.
    this.target = null;

    target.orderNumberInfo = null;
    target.orderNumberTime = null;
    target.orderBanrd = null;
    target.orderNumber = null;
    target.orderPrice = null;
    target.orderPriceTwo = null;
    target.paymentTime = null;
    target.deliveryTime = null;
    target.seeDetails = null;
    target.relateTwo = null;
    target.orderFlag = null;
    target.textTwo = null;
  }
}
