/*
 * Fills the title bar and list fields of TeacherTrainingInfoOffline from a view tree and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, so it
 * must run after setContentView. Each lookup throws if its id is missing or the view has another
 * type.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.xlistview.XListView;

public class TeacherTrainingInfoOffline_ViewBinding implements Unbinder {
    private TeacherTrainingInfoOffline target;

    @UiThread
    public TeacherTrainingInfoOffline_ViewBinding(TeacherTrainingInfoOffline target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherTrainingInfoOffline_ViewBinding(TeacherTrainingInfoOffline target, View source) {
        this.target = target;

        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.mXListView = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'mXListView'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherTrainingInfoOffline target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind fails the check above and throws
        // instead of passing silently.
        this.target = null;

        target.baseTitle = null;
        target.mXListView = null;
    }
}
