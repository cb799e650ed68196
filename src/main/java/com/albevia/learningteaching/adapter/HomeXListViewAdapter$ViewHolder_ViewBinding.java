/*
 * Finds the news row's image, title, time and label views by resource id and stores them in the
 * holder, then clears them on unbind. The constructor must run before the holder's views are read.
 * A second unbind call throws because the target was already set to null by the first.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class HomeXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeXListViewAdapter.ViewHolder target;

  @UiThread
  public HomeXListViewAdapter$ViewHolder_ViewBinding(HomeXListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or the
    // view has another type.
    target.newImage = Utils.findRequiredViewAsType(source, R.id.new_image, "field 'newImage'", ImageView.class);
    target.newTitle = Utils.findRequiredViewAsType(source, R.id.new_title, "field 'newTitle'", TextView.class);
    target.titmeNew = Utils.findRequiredViewAsType(source, R.id.titme_new, "field 'titmeNew'", TextView.class);
    target.newFlag = Utils.findRequiredViewAsType(source, R.id.new_flag, "field 'newFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newImage = null;
    target.newTitle = null;
    target.titmeNew = null;
    target.newFlag = null;
  }
}
