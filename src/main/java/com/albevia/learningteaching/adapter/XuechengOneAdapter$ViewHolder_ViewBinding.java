/*
 * Binds the eight views of a course row, including a MaterialRatingBar, into
 * XuechengOneAdapter.ViewHolder and clears them later. The constructor looks each view up by id
 * under the row's root, casts it to its field's type, and throws if a view is missing. unbind
 * nulls every field and the target, so the binding is single-use and a second unbind throws
 * IllegalStateException.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class XuechengOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XuechengOneAdapter.ViewHolder target;

  @UiThread
  public XuechengOneAdapter$ViewHolder_ViewBinding(XuechengOneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.newImage = Utils.findRequiredViewAsType(source, R.id.new_image, "field 'newImage'", ImageView.class);
    target.newTitle = Utils.findRequiredViewAsType(source, R.id.new_title, "field 'newTitle'", TextView.class);
    target.libraryNormalRatingbar = Utils.findRequiredViewAsType(source, R.id.library_normal_ratingbar, "field 'libraryNormalRatingbar'", MaterialRatingBar.class);
    target.newFlag = Utils.findRequiredViewAsType(source, R.id.new_flag, "field 'newFlag'", TextView.class);
    target.newSiji = Utils.findRequiredViewAsType(source, R.id.new_siji, "field 'newSiji'", TextView.class);
    // The text id is bound as a RelativeLayout, matching the holder's field type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", RelativeLayout.class);
    target.textSore = Utils.findRequiredViewAsType(source, R.id.text_sore, "field 'textSore'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuechengOneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newImage = null;
    target.newTitle = null;
    target.libraryNormalRatingbar = null;
    target.newFlag = null;
    target.newSiji = null;
    target.text = null;
    target.textSore = null;
    target.number = null;
  }
}
