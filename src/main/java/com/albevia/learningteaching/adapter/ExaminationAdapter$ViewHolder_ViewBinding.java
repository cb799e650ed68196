/*
 * Binds the title text and the nested RecyclerView of an ExaminationAdapter.ViewHolder from a row
 * view, and nulls both on unbind; a second unbind throws because target is already cleared.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class ExaminationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExaminationAdapter.ViewHolder target;

  @UiThread
  public ExaminationAdapter$ViewHolder_ViewBinding(ExaminationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row or belongs to a view of the wrong class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reyImg = Utils.findRequiredViewAsType(source, R.id.rey_img, "field 'reyImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.reyImg = null;
  }
}
