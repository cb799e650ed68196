/*
 * Fills the view fields of an AddPersonnelActivity from its layout and clears them again. The
 * one-argument constructor searches from the window's decor view and hands off to the two-argument
 * one, which assigns each field by id and expected class. unbind nulls those same fields and can
 * succeed only once per binding.
 */
package com.albevia.learningteaching.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;

public class AddPersonnelActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled; unbind sets it to null so that a second unbind
     * can be detected.
     */
    private AddPersonnelActivity target;

    @UiThread
    public AddPersonnelActivity_ViewBinding(AddPersonnelActivity target) {
        // The decor view is the root of the whole window, so setContentView must already have run
        // for the ids below to be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPersonnelActivity_ViewBinding(AddPersonnelActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view that is missing from the source, or that has another
        // class, makes binding fail with the quoted field name in the message.
        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
        target.nameTwo = Utils.findRequiredViewAsType(source, R.id.name_two, "field 'nameTwo'", EditText.class);
        target.namePhone = Utils.findRequiredViewAsType(source, R.id.name_phone, "field 'namePhone'", EditText.class);
        target.nameEmail = Utils.findRequiredViewAsType(source, R.id.name_email, "field 'nameEmail'", EditText.class);
        target.namePosition = Utils.findRequiredViewAsType(source, R.id.name_position, "field 'namePosition'", TextView.class);
        target.timeDate = Utils.findRequiredViewAsType(source, R.id.time_date, "field 'timeDate'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.textPasspord = Utils.findRequiredViewAsType(source, R.id.text_passpord, "field 'textPasspord'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPersonnelActivity target = this.target;
        // Copying target into a local first lets this check reject a repeated unbind before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitle = null;
        target.nameTwo = null;
        target.namePhone = null;
        target.nameEmail = null;
        target.namePosition = null;
        target.timeDate = null;
        target.name = null;
        target.textPasspord = null;
    }
}
