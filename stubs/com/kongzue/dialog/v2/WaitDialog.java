// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.v2.WaitDialog): a modal "please wait" dialog.
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One wait dialog at a time: {@link #show} replaces the one shown, {@link #dismiss} closes it.
 * Both may be called from any thread; the work is done on the main thread.
 */
public class WaitDialog {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog sDialog;

    private WaitDialog() {
    }

    /** Shows a modal wait dialog with the tip when the context is (or wraps) a live Activity. */
    public static void show(final Context context, final String tip) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeCurrent();
                Activity activity = findActivity(context);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                float density = activity.getResources().getDisplayMetrics().density;
                int pad = (int) (20 * density);
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                box.setPadding(pad, pad, pad, pad);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xEE333333);
                bg.setCornerRadius(8 * density);
                box.setBackground(bg);
                box.addView(new ProgressBar(activity));
                TextView text = new TextView(activity);
                text.setTextColor(Color.WHITE);
                text.setTextSize(14);
                text.setPadding(0, pad / 2, 0, 0);
                text.setText(tip);
                box.addView(text);
                dialog.setContentView(box);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
                }
                try {
                    dialog.show();
                    sDialog = dialog;
                } catch (RuntimeException e) {
                    // The window token may already be gone (activity being destroyed).
                }
            }
        });
    }

    /** Dismisses the wait dialog shown last, if any. */
    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeCurrent();
            }
        });
    }

    private static void closeCurrent() {
        Dialog dialog = sDialog;
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The owning activity's window is already gone.
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
