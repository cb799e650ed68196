/*
 * Wires a DiscoverXListViewAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up each id in the source view and stores the view in the matching
 * holder field, and unbind nulls those same fields. This class must stay in step with the holder's
 * @BindView list, because a field added there but not here is never assigned.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;
import com.albevia.learningteaching.R;

public class DiscoverXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverXListViewAdapter.ViewHolder target;

  @UiThread
  public DiscoverXListViewAdapter$ViewHolder_ViewBinding(DiscoverXListViewAdapter.ViewHolder target,
      View source) {
    // target is kept so that unbind clears the same holder; it is the only state this object owns.
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not of
    // the given class, so a row layout missing any of these ids fails here rather than later with
    // a null field.
    target.newImage = Utils.findRequiredViewAsType(source, R.id.new_image, "field 'newImage'", NiceImageView.class);
    target.flagText = Utils.findRequiredViewAsType(source, R.id.flag_text, "field 'flagText'", TextView.class);
    target.titmeNew = Utils.findRequiredViewAsType(source, R.id.titme_new, "field 'titmeNew'", TextView.class);
    target.newTitle = Utils.findRequiredViewAsType(source, R.id.new_title, "field 'newTitle'", TextView.class);
    target.newFlag = Utils.findRequiredViewAsType(source, R.id.new_flag, "field 'newFlag'", TextView.class);
    target.relateTwo = Utils.findRequiredViewAsType(source, R.id.relate_two, "field 'relateTwo'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textFlag = Utils.findRequiredViewAsType(source, R.id.text_flag, "field 'textFlag'", TextView.class);
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverXListViewAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newImage = null;
    target.flagText = null;
    target.titmeNew = null;
    target.newTitle = null;
    target.newFlag = null;
    target.relateTwo = null;
    target.textTitle = null;
    target.textFlag = null;
    target.viewOne = null;
  }
}
