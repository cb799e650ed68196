/*
 * Connects a CommodityInfo's list, cart bar and add-to-cart text view to its layout by resource
 * id, and clears them on unbind. Only these three views are bound here; the activity finds its
 * header views itself on a separately inflated layout.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.XListView;

public class CommodityInfo_ViewBinding implements Unbinder {
  private CommodityInfo target;

  @UiThread
  public CommodityInfo_ViewBinding(CommodityInfo target) {
    // Looking up from the decor view requires setContentView to have run first, as
    // CommodityInfo.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityInfo_ViewBinding(CommodityInfo target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, so the layout must hold all
    // three.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'linTwo'", LinearLayout.class);
    target.car = Utils.findRequiredViewAsType(source, R.id.car, "field 'car'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityInfo target = this.target;
    // Unbinding a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.linTwo = null;
    target.car = null;
  }
}
