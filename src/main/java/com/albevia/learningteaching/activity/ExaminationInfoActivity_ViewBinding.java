/*
 * Finds the five views of ExaminationInfoActivity's layout by id and stores them in its fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, the two-argument one any given root view.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mylibrary.paper.view.QuestionViewPager;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ExaminationInfoActivity_ViewBinding implements Unbinder {
    private ExaminationInfoActivity target;

    @UiThread
    public ExaminationInfoActivity_ViewBinding(ExaminationInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExaminationInfoActivity_ViewBinding(ExaminationInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // text names the field in that error.
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.pb= Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.questionViewPager = Utils.findRequiredViewAsType(source, R.id.readerViewPager, "field 'questionViewPager'", QuestionViewPager.class);
        target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'shadowView'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationInfoActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.baseTitle = null;
        target.pb=null;
        target.number=null;
        target.questionViewPager=null;
        target.shadowView=null;

    }
}
