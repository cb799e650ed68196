/*
 * Connects the activity's baseTitle, xlistview and xRefreshView fields to the views with ids
 * base_title, xlistview and refresh_layout under a root view, and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root, so it needs setContentView to
 * have run first. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * may run only once; a second call throws IllegalStateException because target is already null.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.SlideRecyclerView;

public class PersonnelManagementActivity_ViewBinding implements Unbinder {
    private PersonnelManagementActivity target;

    @UiThread
    public PersonnelManagementActivity_ViewBinding(PersonnelManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonnelManagementActivity_ViewBinding(PersonnelManagementActivity target, View source) {
        this.target = target;

        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", SlideRecyclerView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'xRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonnelManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitle = null;
        target.xlistview = null;
        target.xRefreshView = null;
    }
}
