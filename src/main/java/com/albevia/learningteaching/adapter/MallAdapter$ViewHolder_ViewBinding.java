/*
 * Binds the six views of one mall row to the fields of a MallAdapter.ViewHolder, and clears them
 * in unbind. The constructor finds each id inside the source row. unbind nulls those fields and
 * the held target, and throws if called a second time.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.albevia.learningteaching.R;

public class MallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallAdapter.ViewHolder target;

  @UiThread
  public MallAdapter$ViewHolder_ViewBinding(MallAdapter.ViewHolder target, View source) {
    this.target = target;

    // imageIcon is looked up as NiceImageView, so the row layout must declare that widget under
    // image_icon. A missing id or another view class makes the lookup throw.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", NiceImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", ImageView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'brandName'", TextView.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.title = null;
    target.orderNumber = null;
    target.cart = null;
    target.brandName = null;
    target.categories = null;
  }
}
