/*
 * Binds the view fields of the holder for one order row and later releases them. Each field is
 * looked up by resource id and cast to its declared type when the binding is built. unbind nulls
 * all of them and is allowed only once for each binding.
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

public class OrderOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind clears this field, and a later unbind checks it to
   * detect a repeated call.
   */
  private OrderOneAdapter.ViewHolder target;

  @UiThread
  public OrderOneAdapter$ViewHolder_ViewBinding(OrderOneAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field's name, so
    // every one of these thirteen ids must be in the row layout.
    target.orderNumberInfo = Utils.findRequiredViewAsType(source, R.id.order_number_info, "field 'orderNumberInfo'", TextView.class);
    target.orderNumberTime = Utils.findRequiredViewAsType(source, R.id.order_number_time, "field 'orderNumberTime'", TextView.class);
    target.orderBanrd = Utils.findRequiredViewAsType(source, R.id.order_banrd, "field 'orderBanrd'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderPriceTwo = Utils.findRequiredViewAsType(source, R.id.order_price_two, "field 'orderPriceTwo'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.payment_time, "field 'paymentTime'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
    target.seeDetails = Utils.findRequiredViewAsType(source, R.id.see_details, "field 'seeDetails'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
    target.orderFlag = Utils.findRequiredViewAsType(source, R.id.order_flag, "field 'orderFlag'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the holder's views are nulled, so a second call throws at the
    // check below instead of running against a released holder.
    OrderOneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.cancelOrder = null;
    target.relateTwo = null;
    target.orderFlag = null;
    target.textTwo = null;
  }
}
