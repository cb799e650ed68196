/*
 * Builds a dialog from the dialog_dredge_bank_deposit layout, centred on screen with the
 * dialog_no_login_animation window animation and a width slightly under the display's. All window
 * setup runs from the constructor, so the dialog is ready to show once created.
 */
package com.albevia.learningteaching.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.albevia.learningteaching.R;

public class DredgeBankDepositDialog extends Dialog {

    private View.OnClickListener mOnClickListener;

    public DredgeBankDepositDialog(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {

        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_dredge_bank_deposit, null));

        Window window = this.getWindow();
        //Gravity 让其显示在屏幕中间
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_no_login_animation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the display width in raw pixels minus 80; for example, a 1080-pixel-wide
        // screen gives a 1000-pixel dialog.
        layoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels - 80;

        // Writing the attributes back applies the changed width to the window.
        window.setAttributes(layoutParams);
    }

    /**
     * Stores the listener and returns this dialog so the call can be chained.
     */
    public Dialog setCancelListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }


}
