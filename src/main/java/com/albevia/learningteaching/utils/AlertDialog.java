/*
 * Shows a full-width, cancelable dialog anchored to the top of the screen that holds the
 * textview_items layout, in one of two sizes. Each call to initView or initViewDialog does the
 * same steps: it reads the screen size, builds a new Dialog with the share-invite style and the
 * no-login animation, sets the window's position and size, and shows it at once. The constructor
 * only stores the Context, so either method can be called right after construction.
 */
package com.albevia.learningteaching.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albevia.learningteaching.R;

public class AlertDialog {

    private Dialog dialog;
    private Context context;
    private int width;
    private int height;
    private TextView text_one;
    private TextView text_two;
    private TextView text_three;
    private TextView text_four;
    private TextView text_five;
    private TextView text_six;
    private TextView season_one;
    private TextView season_two;
    private TextView season_three;
    private TextView season_four;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Uses fixed pixel values whatever the screen size: the window starts 450 px below the top and
     * is 500 px tall.
     */
    public void initView() {
        WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(context, R.style.dialog_share_invite);
        View view = LayoutInflater.from(context).inflate(R.layout.textview_items, null);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity.TOP is set below, so x and y act as offsets from the top-left corner, and y
        // pushes the dialog down from the top edge.
        params.x = 0;
        params.y = 450;
        params.width = width;
        params.height = 500;
        window.setAttributes(params);
        window.setContentView(view);
        window.setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        dialog.show();

    }

    public void initViewDialog() {
        WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        dialog = new Dialog(context, R.style.dialog_share_invite);
        View view = LayoutInflater.from(context).inflate(R.layout.textview_items, null);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_no_login_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Position and height scale with the screen height. For a 1920 px screen, y = 1920 / 5.5 =
        // 349.09, which intValue cuts to 349, and the height = 1920 / 4.8 = 400.
        params.y = new Double(height / 5.5).intValue();
        params.width = width;
        params.height = new Double(height / 4.8).intValue();
        window.setAttributes(params);
        window.setContentView(view);
        window.setGravity(Gravity.TOP);
        dialog.setCancelable(true);
        dialog.show();
    }
}
