/*
 * Connects AboutActivity's two text fields and its two clickable rows to views in its layout, and
 * later disconnects them. The constructor looks up every view as required, so a missing id fails
 * at bind time. It keeps the two row views so unbind can remove their listeners. unbind clears the
 * activity's fields and nulls its own target, so a binding can be released only once.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rlIerfaFinancialView;

  private View rlVersionDetectionView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // This constructor uses the window's decor view as the search root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
    // Both rows forward to the same onViewClicked. DebouncingOnClickListener filters out rapid
    // repeat clicks before doClick is reached.
    view = Utils.findRequiredView(source, R.id.rl_ierfa_financial, "method 'onViewClicked'");
    rlIerfaFinancialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_detection, "method 'onViewClicked'");
    rlVersionDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Nulling target first is what makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvNewVersion = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    rlIerfaFinancialView.setOnClickListener(null);
    rlIerfaFinancialView = null;
    rlVersionDetectionView.setOnClickListener(null);
    rlVersionDetectionView = null;
  }
}
