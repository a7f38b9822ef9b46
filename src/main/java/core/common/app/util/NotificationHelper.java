/*
 * Builds the notification a foreground service shows: a low-importance, ongoing notification with
 * a fixed system sync icon and the given title and text. On Android O and later it first registers
 * a notification channel, using the title as the channel's name.
 */
package core.common.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Builds the ongoing notification a foreground service shows.
 */
public class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public Notification buildForegroundNotification(Context context, NotificationManager manager, String title,
                                                    String text, String channelId) {
        Notification.Builder builder;
        // From Android O on, a notification needs a channel, so the channel is created before the
        // builder is tied to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // Setting it as ongoing keeps the user from swiping the notification away while the
        // service runs.
        return builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
