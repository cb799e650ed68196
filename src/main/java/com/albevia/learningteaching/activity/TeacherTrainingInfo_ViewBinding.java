/*
 * Assigns the title bar, tab strip and pager fields of TeacherTrainingInfo by id from a view tree,
 * and nulls them on unbind. Called with only the activity, it searches the window's decor view, so
 * the layout must already be set. Each lookup throws if its id is missing or the view has another
 * type. The public viewPager field is not set here.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class TeacherTrainingInfo_ViewBinding implements Unbinder {
    private TeacherTrainingInfo target;

    @UiThread
    public TeacherTrainingInfo_ViewBinding(TeacherTrainingInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherTrainingInfo_ViewBinding(TeacherTrainingInfo target, View source) {
        this.target = target;

        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        // This pager is the same view that initView later finds again for the viewPager field.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherTrainingInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeat unbind hits the check above and throws.
        this.target = null;

        target.baseTitle = null;
        target.viewpagertab = null;
        target.viewpager = null;
    }
}
