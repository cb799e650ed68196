package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

/**
 * Binds AboutInfoActivity's title bar and the text view that shows the introduction fetched from
 * the server.
 */
public class AboutInfoActivity_ViewBinding implements Unbinder {
  private AboutInfoActivity target;

  @UiThread
  public AboutInfoActivity_ViewBinding(AboutInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutInfoActivity_ViewBinding(AboutInfoActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the layout or the view has another type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.content = null;
  }
}
