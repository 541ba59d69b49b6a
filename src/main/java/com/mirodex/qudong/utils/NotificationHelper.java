/*
 * Builds ongoing notifications for the app's services on one channel. Each build first calls
 * getNotificationManager, which creates the channel on Android 8 and later when it is missing. A
 * notification built here therefore never names a channel that does not exist yet.
 */
package com.mirodex.qudong.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.mirodex.qudong.R;

/**
 * Builds the ongoing notifications of the app's foreground services, on one notification channel
 * (created when the manager is first asked for, on Android 8 and later).
 */
public class NotificationHelper {

    /**
     * The same id is used to create the channel and to build on it. Changing the id makes a new
     * channel and leaves the old one registered.
     */
    private static final String CHANNEL_ID = "service";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when absent, so calling this on every build does no extra
        // work after the first. IMPORTANCE_LOW shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    /** An ongoing notification with the app's name as its title. */
    public static Notification buildNotification(Context context, String text) {
        // No content intent is given, so tapping the notification opens nothing.
        return new NotificationHelper(context).buildNotification(context.getString(R.string.app_name), text, null);
    }

    public Notification buildNotification(String title, String text, PendingIntent intent) {
        getNotificationManager(context);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // setOngoing keeps the user from swiping the notification away.
        return builder.setSmallIcon(R.mipmap.icon_app_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setOngoing(true)
                .build();
    }
}
