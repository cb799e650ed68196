/*
 * Connects a SubmitOrders activity to the views in its layout and later releases them. The
 * constructor looks up each view by its resource id and stores it in a matching field of the
 * activity. unbind() sets each of those fields back to null. The two calls must come in that
 * order, and unbind() may run only once for each binding.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class SubmitOrders_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. It stays set until unbind(), and null then means this
   * binding has already been cleared.
   */
  private SubmitOrders target;

  /**
   * Uses the window's decor view as the root to search, so the activity must have set its content
   * view before this runs, or the lookups below find nothing.
   */
  @UiThread
  public SubmitOrders_ViewBinding(SubmitOrders target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, which lets the lookups run against any view tree that holds these
   * ids.
   */
  @UiThread
  public SubmitOrders_ViewBinding(SubmitOrders target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent or the view has another type, it fails, and the
    // quoted text names the field in the error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", TextView.class);
    // The field name differs from the layout id here, so renaming the xlistview id in the layout
    // means changing this line too.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'recyclerView'", RecyclerView.class);
    target.imageAdree = Utils.findRequiredViewAsType(source, R.id.image_adree, "field 'imageAdree'", TextView.class);
    target.textAdree = Utils.findRequiredViewAsType(source, R.id.text_adree, "field 'textAdree'", TextView.class);
    target.iamgeJianto = Utils.findRequiredViewAsType(source, R.id.iamge_jianto, "field 'iamgeJianto'", ImageView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderOne = Utils.findRequiredViewAsType(source, R.id.order_one, "field 'orderOne'", TextView.class);
    target.orderNumberTwo = Utils.findRequiredViewAsType(source, R.id.order_number_two, "field 'orderNumberTwo'", TextView.class);
    target.orderThree = Utils.findRequiredViewAsType(source, R.id.order_three, "field 'orderThree'", TextView.class);
    target.confirmReceipt = Utils.findRequiredViewAsType(source, R.id.confirm_receipt, "field 'confirmReceipt'", Button.class);
    target.relateAdress = Utils.findRequiredViewAsType(source, R.id.relate_adress, "field 'relateAdress'", RelativeLayout.class);
    target.relateDelivery = Utils.findRequiredViewAsType(source, R.id.relate_delivery, "field 'relateDelivery'", RelativeLayout.class);
    target.adreeTwo = Utils.findRequiredViewAsType(source, R.id.adree_two, "field 'adreeTwo'", RelativeLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrders target = this.target;
    // Calling unbind() a second time fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later call hit the check above.
    this.target = null;

    // Dropping every view reference keeps the activity from holding its views after it is torn
    // down. Any field added to the constructor needs a matching null here.
    target.baseTitle = null;
    target.weizhi = null;
    target.name = null;
    target.phone = null;
    target.flag = null;
    target.adress = null;
    target.recyclerView = null;
    target.imageAdree = null;
    target.textAdree = null;
    target.iamgeJianto = null;
    target.orderNumber = null;
    target.orderOne = null;
    target.orderNumberTwo = null;
    target.orderThree = null;
    target.confirmReceipt = null;
    target.relateAdress = null;
    target.relateDelivery = null;
    target.adreeTwo = null;
    target.beizhu = null;
  }
}
