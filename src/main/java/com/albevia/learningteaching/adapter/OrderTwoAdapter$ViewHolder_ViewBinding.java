/*
 * Looks up each view of an order list row by its resource id inside the given root view and stores
 * it in the matching field of an OrderTwoAdapter.ViewHolder, then clears those fields again on
 * unbind. The holder passed to the constructor is the only state. The constructor fills all
 * fourteen fields in one pass. unbind can succeed once; a second call throws.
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

public class OrderTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  private OrderTwoAdapter.ViewHolder target;

  @UiThread
  public OrderTwoAdapter$ViewHolder_ViewBinding(OrderTwoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and its error message reports the quoted field name.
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
    // relateTwo is bound as a RelativeLayout; every other field here is a TextView.
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
    target.orderFlag = Utils.findRequiredViewAsType(source, R.id.order_flag, "field 'orderFlag'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.uploadCertificate = Utils.findRequiredViewAsType(source, R.id.upload_certificate, "field 'uploadCertificate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTwoAdapter.ViewHolder target = this.target;
    // Because the value is read into a local and this.target is set to null before the fields are
    // cleared, any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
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
    target.uploadCertificate = null;
  }
}
