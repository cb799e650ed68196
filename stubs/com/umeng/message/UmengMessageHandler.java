// Stand-in for Umeng push (com.umeng.message): handles an arriving message (shows a notification, or hands over a custom message).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * PushAgent.deliver passes notification messages to dealWithNotificationMessage, which posts the
 * notification from getNotification (a tap on it reaches the click handler), and custom
 * messages to dealWithCustomMessage, which does nothing unless overridden.
 */
public class UmengMessageHandler {

    private static final String CHANNEL_SOUND = "push";
    private static final String CHANNEL_SILENT = "push_silent";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            manager.notify(NEXT_ID.getAndIncrement(), notification);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        boolean sound = PushAgent.getInstance(context).isNotificationSoundOn();
        String channel = sound ? CHANNEL_SOUND : CHANNEL_SILENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, "推送消息",
                        sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
            }
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(TextUtils.isEmpty(msg.ticker) ? msg.title : msg.ticker)
                .setAutoCancel(true)
                .setContentIntent(PushAgent.getInstance(context).clickIntent(msg, NEXT_ID.get()));
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder.build();
    }
}
