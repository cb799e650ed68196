/*
 * Connects the views of one comment row (avatar, name, time, rating bar, score, text and image
 * list) to the fields of TeachingAdapter.ViewHolder, and clears those fields again on unbind.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TeachingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeachingAdapter.ViewHolder target;

  @UiThread
  public TeachingAdapter$ViewHolder_ViewBinding(TeachingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is absent or of another type,
    // so the row layout must hold all seven ids.
    target.iamge = Utils.findRequiredViewAsType(source, R.id.iamge, "field 'iamge'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.libraryNormalRatingbar = Utils.findRequiredViewAsType(source, R.id.library_normal_ratingbar, "field 'libraryNormalRatingbar'", MaterialRatingBar.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.reyImg = Utils.findRequiredViewAsType(source, R.id.rey_img, "field 'reyImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iamge = null;
    target.name = null;
    target.time = null;
    target.libraryNormalRatingbar = null;
    target.score = null;
    target.content = null;
    target.reyImg = null;
  }
}
