/*
 * Shows the dialog_no_login layout in a dialog themed with the dialog_no_login style, anchored to
 * the bottom of the screen with a fixed height. All window setup runs from the constructor.
 */
package com.albevia.learningteaching.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.DisplayUtils;

public class NoLoginDialog extends Dialog {

    public NoLoginDialog(Context context) {
        super(context, R.style.dialog_no_login);
        this.initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_no_login, null));

        Window window = this.getWindow();
        //Gravity 让其显示在屏幕下方
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_no_login_animation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // With bottom gravity, y is an offset from the bottom edge, so the dialog sits 100 pixels
        // above it.
        layoutParams.y = 100;
        // The height is given as 189 dp so that it scales with screen density rather than being
        // raw pixels.
        layoutParams.height = DisplayUtils.dip2px(getContext(), 189.0F);

        window.setAttributes(layoutParams);
    }
}
