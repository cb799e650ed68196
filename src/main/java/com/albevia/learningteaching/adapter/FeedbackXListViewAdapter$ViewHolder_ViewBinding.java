/*
 * Looks up the four views of a feedback row by resource id and stores them in the holder's fields,
 * then clears those fields on unbind. The constructor has to run before the holder's views are
 * read. unbind works once only: a second call finds the target already null and throws.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class FeedbackXListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackXListViewAdapter.ViewHolder target;

  @UiThread
  public FeedbackXListViewAdapter$ViewHolder_ViewBinding(FeedbackXListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required view missing from the row layout makes the lookup fail with an exception naming
    // the holder field, so a layout and holder mismatch shows up when the first row is built.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackXListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.line = null;
    target.tvReplyContent = null;
    target.llReply = null;
  }
}
