/*
 * Looks up four views of a CertificateInquiry screen by id under a root view and stores them in
 * the activity's fields; unbind later clears those fields, and may run only once per binding.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

/**
 * Binds CertificateInquiry's search box, cancel text, empty view and result list. The clicks are
 * set in code, so nothing is bound to a method here.
 */
public class CertificateInquiry_ViewBinding implements Unbinder {
  private CertificateInquiry target;

  @UiThread
  public CertificateInquiry_ViewBinding(CertificateInquiry target) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateInquiry_ViewBinding(CertificateInquiry target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // renamed id fails at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", TextView.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateInquiry target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.quxiao = null;
    target.linearGone = null;
    target.mXListView = null;
  }
}
