/*
 * Binds BigImageView's title and image fields by id, and clears them on unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class BigImageView_ViewBinding implements Unbinder {
  private BigImageView target;

  @UiThread
  public BigImageView_ViewBinding(BigImageView target) {
    // Uses the window's decor view as the search root, which covers the base layout and the added
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageView_ViewBinding(BigImageView target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, naming the field in the message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.iamge = Utils.findRequiredViewAsType(source, R.id.iamge, "field 'iamge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageView target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.iamge = null;
  }
}
