// Stand-in for Umeng push (com.umeng.message): what a tap on a push notification does, by the message's after_open.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * after_open "go_url" calls openUrl, "go_activity" openActivity, "go_custom"
 * dealWithCustomAction, and anything else ("go_app") launchApp. The defaults open the app's
 * launcher activity, the URL, or the named activity, with the message's extras.
 */
public class UmengNotificationClickHandler {

    void handleMessage(Context context, UMessage msg) {
        String afterOpen = msg.after_open == null ? "" : msg.after_open;
        switch (afterOpen) {
            case UMessage.NOTIFICATION_GO_URL:
                openUrl(context, msg);
                break;
            case UMessage.NOTIFICATION_GO_ACTIVITY:
                openActivity(context, msg);
                break;
            case UMessage.NOTIFICATION_GO_CUSTOM:
                dealWithCustomAction(context, msg);
                break;
            default:
                launchApp(context, msg);
                break;
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent, msg);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)), msg);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            start(context, new Intent().setClassName(context, msg.activity), msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    private void start(Context context, Intent intent, UMessage msg) {
        for (Map.Entry<String, String> e : msg.extra.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("UmengNotificationClick", "nothing to open for " + intent, e);
        }
    }
}
