/*
 * Connects a CommentActivity's rating bar, list, title bar and text input fields to views in its
 * layout, then clears them again. The constructors look up each view by resource id under a root
 * view and store it in the activity's field. unbind drops the activity reference and nulls those
 * same fields, so it may run only once per binding.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity must already
    // have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain all four ids.
    target.libraryNormalRatingbar = Utils.findRequiredViewAsType(source, R.id.library_normal_ratingbar, "field 'libraryNormalRatingbar'", MaterialRatingBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libraryNormalRatingbar = null;
    target.recyclerView = null;
    target.baseTitle = null;
    target.etContent = null;
  }
}
