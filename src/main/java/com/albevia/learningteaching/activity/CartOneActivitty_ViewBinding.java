/*
 * Binds thirteen views of a CartOneActivitty to its fields, finding each one under the root view
 * passed in, and unbind sets them back to null. There is no one-argument constructor as in the
 * activity binding, so the caller must supply the root view that holds these ids, for example the
 * page's inflated layout.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;

public class CartOneActivitty_ViewBinding implements Unbinder {
  private CartOneActivitty target;

  /**
   * Each lookup raises an error naming the quoted field when its id is missing under source or the
   * view has another type, so the layout must contain all thirteen ids with the listed widget
   * classes.
   */
  @UiThread
  public CartOneActivitty_ViewBinding(CartOneActivitty target, View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.orderOne = Utils.findRequiredViewAsType(source, R.id.order_one, "field 'orderOne'", TextView.class);
    target.orderNumberTwo = Utils.findRequiredViewAsType(source, R.id.order_number_two, "field 'orderNumberTwo'", TextView.class);
    target.orderThree = Utils.findRequiredViewAsType(source, R.id.order_three, "field 'orderThree'", TextView.class);
    target.confirmReceipt = Utils.findRequiredViewAsType(source, R.id.confirm_receipt, "field 'confirmReceipt'", Button.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.relateOne = Utils.findRequiredViewAsType(source, R.id.relate_one, "field 'relateOne'", RelativeLayout.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
    // The field xlistview is bound to the id xlistview_two, so renaming either one means keeping
    // this pairing in step.
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview_two, "field 'xlistview'", SlideRecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'xRefreshView'", XRefreshView.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartOneActivitty target = this.target;
    // target is read and then cleared before any field is touched, so a second call throws here
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.orderOne = null;
    target.orderNumberTwo = null;
    target.orderThree = null;
    target.confirmReceipt = null;
    target.textNumber = null;
    target.relateOne = null;
    target.linearGone = null;
    target.xlistview = null;
    target.xRefreshView = null;
    target.imageBg = null;
    target.empty = null;
    target.linTwo = null;
  }
}
