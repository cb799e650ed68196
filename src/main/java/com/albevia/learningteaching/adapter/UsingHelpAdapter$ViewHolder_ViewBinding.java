/*
 * Wires the three views of a help-list row into UsingHelpAdapter.ViewHolder and later clears them.
 * The constructor looks each view up by id under the row's root and stores it in the holder's
 * matching field. unbind nulls the same fields, so it can run only once per binding.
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

public class UsingHelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UsingHelpAdapter.ViewHolder target;

  @UiThread
  public UsingHelpAdapter$ViewHolder_ViewBinding(UsingHelpAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
    target.relatSex = Utils.findRequiredViewAsType(source, R.id.relat_sex, "field 'relatSex'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsingHelpAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSex = null;
    target.imageOne = null;
    target.relatSex = null;
  }
}
