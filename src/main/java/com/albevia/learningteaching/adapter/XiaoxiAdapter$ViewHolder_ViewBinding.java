/*
 * Binds the four views of a message row into XiaoxiAdapter.ViewHolder and clears them again. Each
 * view is looked up by id under the row's root and cast to its field's type. unbind nulls all four
 * fields and drops the holder, so calling it twice throws.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class XiaoxiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XiaoxiAdapter.ViewHolder target;

  @UiThread
  public XiaoxiAdapter$ViewHolder_ViewBinding(XiaoxiAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required view that is missing from the layout makes the lookup throw instead of leaving
    // the field null.
    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
    target.relatSex = Utils.findRequiredViewAsType(source, R.id.relat_sex, "field 'relatSex'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoxiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSex = null;
    target.sex = null;
    target.imageOne = null;
    target.relatSex = null;
  }
}
