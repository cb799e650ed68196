/*
 * Looks up QuestionnaireActivity's title bar, question text, choice list, empty-state layout and
 * submit text view from the given root and assigns each to the activity's field. unbind nulls all
 * five and refuses a second call.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

/**
 * Binds QuestionnaireActivity's title, question, choice list, empty view and submit button.
 */
public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // The decor view is the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
    target.textSubmit = Utils.findRequiredViewAsType(source, R.id.text_submit, "field 'textSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; this binding sets no listeners, since the activity attaches
    // its own clicks in initView.
    target.baseTitle = null;
    target.textTitle = null;
    target.listview = null;
    target.linearGone = null;
    target.textSubmit = null;
  }
}
