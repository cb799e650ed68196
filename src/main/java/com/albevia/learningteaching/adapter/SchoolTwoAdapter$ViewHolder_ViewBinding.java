/*
 * Connects each field of SchoolTwoAdapter.ViewHolder to the view with the matching id under a
 * source view, and clears the fields again on unbind. The constructor looks up all four views at
 * once. Unbind can run only once, because a second call finds the target already null and throws.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class SchoolTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolTwoAdapter.ViewHolder target;

  @UiThread
  public SchoolTwoAdapter$ViewHolder_ViewBinding(SchoolTwoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout that lacks any of these four ids cannot be bound.
    target.text_password = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'text_password'", TextView.class);
    target.relat_password = Utils.findRequiredViewAsType(source, R.id.relat_password, "field 'relat_password'", RelativeLayout.class);
    target.jiant = Utils.findRequiredViewAsType(source, R.id.jiant, "field 'jiant'", ImageView.class);
    target.reyImg = Utils.findRequiredViewAsType(source, R.id.rey_img, "field 'reyImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolTwoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_password = null;
    target.relat_password = null;
    target.jiant = null;
    target.reyImg = null;
  }
}
