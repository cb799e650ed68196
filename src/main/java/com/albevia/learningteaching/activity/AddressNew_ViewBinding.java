/*
 * Connects AddressNew's view fields to the views in its layout and releases them again. The
 * constructor finds each id under a root view and assigns it to the matching field after checking
 * its type. unbind nulls the target and then every field, so the activity no longer holds
 * references to its views. A binding can be undone only once.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class AddressNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private AddressNew target;

  @UiThread
  public AddressNew_ViewBinding(AddressNew target) {
    // The window's decor view is used as the root, so this must run after setContentView, or the
    // lookups will find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressNew_ViewBinding(AddressNew target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSxuan = Utils.findRequiredViewAsType(source, R.id.tv_sxuan, "field 'tvSxuan'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imageOrder = Utils.findRequiredViewAsType(source, R.id.image_order, "field 'imageOrder'", TextView.class);
    target.textOrder = Utils.findRequiredViewAsType(source, R.id.text_order, "field 'textOrder'", EditText.class);
    target.relatOrder = Utils.findRequiredViewAsType(source, R.id.relat_order, "field 'relatOrder'", RelativeLayout.class);
    target.imagePhone = Utils.findRequiredViewAsType(source, R.id.image_phone, "field 'imagePhone'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", EditText.class);
    target.relatPhone = Utils.findRequiredViewAsType(source, R.id.relat_phone, "field 'relatPhone'", RelativeLayout.class);
    target.imageAdree = Utils.findRequiredViewAsType(source, R.id.image_adree, "field 'imageAdree'", TextView.class);
    target.textAdree = Utils.findRequiredViewAsType(source, R.id.text_adree, "field 'textAdree'", TextView.class);
    target.relatAdree = Utils.findRequiredViewAsType(source, R.id.relat_adree, "field 'relatAdree'", RelativeLayout.class);
    target.imageAdreeInfo = Utils.findRequiredViewAsType(source, R.id.image_adree_info, "field 'imageAdreeInfo'", TextView.class);
    target.textAdreeInfo = Utils.findRequiredViewAsType(source, R.id.text_adree_info, "field 'textAdreeInfo'", EditText.class);
    target.relatAdreeInfo = Utils.findRequiredViewAsType(source, R.id.relat_adree_info, "field 'relatAdreeInfo'", RelativeLayout.class);
    target.imageFlag = Utils.findRequiredViewAsType(source, R.id.image_flag, "field 'imageFlag'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.relatFlag = Utils.findRequiredViewAsType(source, R.id.relat_flag, "field 'relatFlag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressNew target = this.target;
    // A second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so even a partly finished unbind counts as
    // done.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvSxuan = null;
    target.rlTitle = null;
    target.imageOrder = null;
    target.textOrder = null;
    target.relatOrder = null;
    target.imagePhone = null;
    target.textPhone = null;
    target.relatPhone = null;
    target.imageAdree = null;
    target.textAdree = null;
    target.relatAdree = null;
    target.imageAdreeInfo = null;
    target.textAdreeInfo = null;
    target.relatAdreeInfo = null;
    target.imageFlag = null;
    target.flag = null;
    target.relatFlag = null;
  }
}
