/*
 * Binds each view field of OrderSexAdapter.ViewHolder to a child view of a row layout, and later
 * releases those fields. The constructor looks up twelve views by id in the source view and stores
 * them on the holder: eleven as TextView and one as RelativeLayout. unbind clears the same fields
 * along with the stored holder, and it may succeed only once per binding.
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

public class OrderSexAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private OrderSexAdapter.ViewHolder target;

  @UiThread
  public OrderSexAdapter$ViewHolder_ViewBinding(OrderSexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has a different type. So the row layout must provide every id below with these
    // widget types.
    target.orderNumberInfo = Utils.findRequiredViewAsType(source, R.id.order_number_info, "field 'orderNumberInfo'", TextView.class);
    target.orderNumberTime = Utils.findRequiredViewAsType(source, R.id.order_number_time, "field 'orderNumberTime'", TextView.class);
    target.orderBanrd = Utils.findRequiredViewAsType(source, R.id.order_banrd, "field 'orderBanrd'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderPriceTwo = Utils.findRequiredViewAsType(source, R.id.order_price_two, "field 'orderPriceTwo'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.payment_time, "field 'paymentTime'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
    target.seeDetails = Utils.findRequiredViewAsType(source, R.id.see_details, "field 'seeDetails'", TextView.class);
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
    target.orderFlag = Utils.findRequiredViewAsType(source, R.id.order_flag, "field 'orderFlag'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after this.target is cleared.
    OrderSexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any second unbind hits the null check above and throws.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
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
