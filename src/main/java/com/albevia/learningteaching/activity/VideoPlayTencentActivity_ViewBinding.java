/*
 * Binds the activity's three annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. A required view that is missing or of the wrong type makes the bind fail.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class VideoPlayTencentActivity_ViewBinding implements Unbinder {
  private VideoPlayTencentActivity target;

  @UiThread
  public VideoPlayTencentActivity_ViewBinding(VideoPlayTencentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayTencentActivity_ViewBinding(VideoPlayTencentActivity target, View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'ijkVideoView'", IjkVideoView.class);
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayTencentActivity target = this.target;
    // A second call to unbind, after the target has been set to null, throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.ijkVideoView = null;
    target.baseTitle = null;
  }
}
