/*
 * Connects CertificateAdapter.ViewHolder's three TextViews to views in a row and clears them again
 * on unbind.
 */
package com.albevia.learningteaching.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevia.learningteaching.R;

public class CertificateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CertificateAdapter.ViewHolder target;

    @UiThread
    public CertificateAdapter$ViewHolder_ViewBinding(CertificateAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in source with the expected type and names the field
        // when it fails.
        target.biaohaoName = Utils.findRequiredViewAsType(source, R.id.biaohao_name, "field 'biaohaoName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.biaohaoName = null;
        target.title = null;
        target.name = null;
    }
}
