/*
 * Assigns NewActivity's three bound view fields by looking up their ids under the given source
 * view, and sets them back to null on unbind.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class NewActivity_ViewBinding implements Unbinder {
    private NewActivity target;

    @UiThread
    public NewActivity_ViewBinding(NewActivity target) {
        // The one-argument form searches the whole window by passing the activity's decor view as
        // the source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewActivity_ViewBinding(NewActivity target, View source) {
        this.target = target;
        target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.linearGone = Utils.findRequiredViewAsType(source, R.id.linear_gone, "field 'linearGone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewActivity target = this.target;
        // Because the first call clears target, any later unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXListView = null;
        target.baseTitle = null;
        target.linearGone = null;
    }
}
