/*
 * Shows the dialog_version_update layout as a centred dialog that spans the whole display width
 * and uses the dialog_no_login_animation window animation. The constructor does all the window
 * setup, so the dialog can be shown right after creation.
 */
package com.albevia.learningteaching.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.albevia.learningteaching.R;

public class VersionUpdateDialog extends Dialog {

    public VersionUpdateDialog(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {

        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_version_update, null));

        Window window = this.getWindow();
        //Gravity 让其显示在屏幕中间
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_no_login_animation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Uses the full display width in pixels, with no margin subtracted.
        layoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels;

        window.setAttributes(layoutParams);
    }


}
