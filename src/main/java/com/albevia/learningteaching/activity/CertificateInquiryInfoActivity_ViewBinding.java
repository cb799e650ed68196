/*
 * Binds the title bar and the four detail text views of CertificateInquiryInfoActivity to its
 * fields, and clears them again in unbind.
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

/**
 * Binds CertificateInquiryInfoActivity's title and its four detail lines.
 */
public class CertificateInquiryInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private CertificateInquiryInfoActivity target;

  @UiThread
  public CertificateInquiryInfoActivity_ViewBinding(CertificateInquiryInfoActivity target) {
    // Looks the views up in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateInquiryInfoActivity_ViewBinding(CertificateInquiryInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given type; the quoted field name goes into that message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.text_brand, "field 'textBrand'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateInquiryInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds its views once unbound.
    target.baseTitle = null;
    target.textNumber = null;
    target.textBrand = null;
    target.textName = null;
    target.textTime = null;
  }
}
