// Stand-in for Umeng push (com.umeng.message): there is no push service here; keeps the app's handlers and lets a given message reach them.
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push needs a server that sends to the device, and none answers here: register() reports
 * failure. A message the push service would deliver can be handed in with deliver(UMessage)
 * (the message handler: a notification, or a custom message) and a tap on its notification with
 * clickNotification(UMessage) (the click handler, by after_open). Both run on the main thread.
 * disable() makes deliver() drop messages until enable().
 */
public class PushAgent {

    /** setNotificationPlaySound value that turns the notification sound on. */
    private static final int NOTIFICATION_SOUND_ON = 1;

    private static final String EXTRA_RAW = "umessage_raw";
    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String clickAction;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int notificationPlaySound = NOTIFICATION_SOUND_ON;
    private volatile boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context;
        clickAction = context.getPackageName() + ".PUSH_NOTIFICATION_CLICK";
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    clickNotification(new UMessage(new JSONObject(intent.getStringExtra(EXTRA_RAW))));
                } catch (JSONException | NullPointerException e) {
                    Log.w("PushAgent", "bad notification click", e);
                }
            }
        };
        IntentFilter filter = new IntentFilter(clickAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** One agent per application (a test run builds a new application for each test). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Counts an app start for push statistics; with no push server there is nothing to send. */
    public void onAppStart() {
    }

    public void setNotificationPlaySound(int playSound) {
        this.notificationPlaySound = playSound;
    }

    boolean isNotificationSoundOn() {
        return notificationPlaySound == NOTIFICATION_SOUND_ON;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** No push server answers, so registration always ends in onFailure (on the main thread). */
    public void register(final IUmengRegisterCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push server answered");
            }
        });
    }

    /** Turns push back on: messages reach the message handler again. */
    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    /** Turns push off: deliver() drops messages until enable(). */
    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean on, final IUmengCallback callback) {
        enabled = on;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** A message arrives as the push service would deliver it (dropped while push is disabled). */
    public void deliver(final UMessage msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    return;
                }
                if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
                    messageHandler.dealWithCustomMessage(context, msg);
                } else {
                    messageHandler.dealWithNotificationMessage(context, msg);
                }
            }
        });
    }

    /** The user taps the notification of the message. */
    public void clickNotification(final UMessage msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                notificationClickHandler.handleMessage(context, msg);
            }
        });
    }

    PendingIntent clickIntent(UMessage msg, int requestCode) {
        Intent intent = new Intent(clickAction).setPackage(context.getPackageName())
                .putExtra(EXTRA_RAW, msg.getRaw().toString());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
