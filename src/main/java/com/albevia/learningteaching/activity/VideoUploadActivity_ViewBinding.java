/*
 * Binds VideoUploadActivity's four @BindView fields to their views on construction and sets them
 * back to null on unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class VideoUploadActivity_ViewBinding implements Unbinder {
  private VideoUploadActivity target;

  @UiThread
  public VideoUploadActivity_ViewBinding(VideoUploadActivity target) {
    // Uses the activity's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoUploadActivity_ViewBinding(VideoUploadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing from the layout or has the wrong type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUploadActivity target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.recyclerView = null;
    target.ok = null;
    target.title = null;
  }
}
