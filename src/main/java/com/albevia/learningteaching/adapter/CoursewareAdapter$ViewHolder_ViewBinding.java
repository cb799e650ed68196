/*
 * Connects a CoursewareAdapter.ViewHolder to the views of one inflated courseware row and later
 * detaches it. The constructor looks up six views by id in the source view and stores each one,
 * cast to its expected type, in the matching holder field. unbind then clears those fields. The
 * calls are meant to run in that order, with at most one unbind.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class CoursewareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursewareAdapter.ViewHolder target;

  @UiThread
  public CoursewareAdapter$ViewHolder_ViewBinding(CoursewareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type, so a layout change fails here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reyImg = Utils.findRequiredViewAsType(source, R.id.rey_img, "field 'reyImg'", RecyclerView.class);
    target.titleFlag = Utils.findRequiredViewAsType(source, R.id.title_flag, "field 'titleFlag'", TextView.class);
    target.titleTile = Utils.findRequiredViewAsType(source, R.id.title_tile, "field 'titleTile'", TextView.class);
    target.textXiazai = Utils.findRequiredViewAsType(source, R.id.text_xiazai, "field 'textXiazai'", TextView.class);
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursewareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.title = null;
    target.reyImg = null;
    target.titleFlag = null;
    target.titleTile = null;
    target.textXiazai = null;
    target.relateTwo = null;
  }
}
