/*
 * Binds BigPicActivity's title, pager and page-count text by id, and clears those fields on
 * unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.image.HackyViewPager;

public class BigPicActivity_ViewBinding implements Unbinder {
  private BigPicActivity target;

  @UiThread
  public BigPicActivity_ViewBinding(BigPicActivity target) {
    // Uses the window's decor view as the search root, covering the base layout and the content
    // added into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPicActivity_ViewBinding(BigPicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", HackyViewPager.class);
    target.tvCountTotal = Utils.findRequiredViewAsType(source, R.id.tv_count_total, "field 'tvCountTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPicActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the three view fields; other activity state is left as it is.
    target.baseTitle = null;
    target.page = null;
    target.tvCountTotal = null;
  }
}
