/*
 * Binds AddressActivity's back button, add button, title bar, list, refresh wrapper and
 * empty-state panel by id and class, and unbind clears them. The one-argument constructor searches
 * the window's decor view.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;

public class AddressActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; unbind checks it to refuse a second call.
     */
    private AddressActivity target;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Searching from the decor view requires setContentView to have run first, as
        // AddressActivity.onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
        target.tvSxuan = Utils.findRequiredViewAsType(source, R.id.tv_sxuan, "field 'tvSxuan'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", SlideRecyclerView.class);
        // The field name differs from the id refresh_layout; only the id has to match the layout.
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'xRefreshView'", XRefreshView.class);
        target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind throws here, before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvSxuan = null;
        target.rlTitle = null;
        target.xlistview = null;
        target.xRefreshView = null;
        target.linearGone = null;
    }
}
