/*
 * Fills InvestFragment's seven view fields from the inflated layout: a search box, the list, an
 * image, a dropdown column, a dropdown button, the mask and a linear layout. unbind nulls every
 * one of them. The binding keeps only the fragment reference and sets no listeners, so unbind has
 * nothing else to release, and clearing that reference makes a second unbind throw.
 */
package com.albevia.learningteaching.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

import fj.dropdownmenu.lib.view.DropdownButton;
import fj.dropdownmenu.lib.view.DropdownColumnView;

public class InvestFragment_ViewBinding implements Unbinder {
  private InvestFragment target;

  @UiThread
  public InvestFragment_ViewBinding(InvestFragment target, View source) {
    this.target = target;

    // Every view is required: a missing id or a view of another class throws here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.iamgeCai = Utils.findRequiredViewAsType(source, R.id.iamge_cai, "field 'iamgeCai'", ImageView.class);
    target.lvAnimal = Utils.findRequiredViewAsType(source, R.id.lvAnimal, "field 'lvAnimal'", DropdownColumnView.class);
    // mask is found as a plain View, so any view class under this id is accepted without a cast
    // check.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.btnAnimal = Utils.findRequiredViewAsType(source, R.id.btnAnimal, "field 'btnAnimal'", DropdownButton.class);
    target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields means the guard above rejects a repeated call even if a
    // later step fails.
    this.target = null;

    target.etSearch = null;
    target.mXListView = null;
    target.iamgeCai = null;
    target.lvAnimal = null;
    target.mask = null;
    target.btnAnimal = null;
    target.linearGone = null;
  }
}
