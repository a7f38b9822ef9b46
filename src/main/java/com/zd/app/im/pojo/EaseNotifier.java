/*
 * onNewMsg runs the whole path. It checks the switches, creates a channel matching the current
 * sound and vibration settings, asks the provider for title, icon, text and launch intent, and
 * posts the result. Until setNotificationInfoProvider is called, every message is dropped. All
 * notifications share one fixed id, so each new message replaces the one shown before.
 */
package com.zd.app.im.pojo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zd.im.chat.XsyMessage;

import java.util.Calendar;

import app.im.settings.ImSettingSwitches;

/**
 * Shows a notification for each new chat message, as the account's chat settings allow (notice
 * on, outside the do-not-disturb window, with sound and vibration as set). What it shows and opens
 * comes from the provider the chat service sets.
 */
public class EaseNotifier {
    /**
     * Base of the channel id; suffixes give each sound and vibration combination its own channel,
     * because an app cannot change a channel's sound or vibration once it exists. For example,
     * sound off with vibration on yields chat_message_mute_vibrate.
     */
    public static final String CHANNEL_ID = "chat_message";
    /**
     * Also the PendingIntent request code, so with FLAG_UPDATE_CURRENT a later message overwrites
     * the extras of the earlier intent.
     */
    public static final int NOTIFY_ID = 365;

    public interface XsyImNotificationInfoProvider {
        String getTitle(XsyMessage message);

        int getSmallIcon(XsyMessage message);

        String getDisplayedText(XsyMessage message);

        String getLatestText(XsyMessage message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(XsyMessage message);
    }

    public final Context context;
    public final ImSettingSwitches switches;
    public XsyImNotificationInfoProvider provider;

    public EaseNotifier(Context context, ImSettingSwitches switches) {
        this.context = context;
        this.switches = switches;
    }

    public void setNotificationInfoProvider(XsyImNotificationInfoProvider provider) {
        this.provider = provider;
    }

    public void onNewMsg(XsyMessage message) {
        if (message == null || provider == null || !switches.isNoticeEnabled()
                || switches.isInDisturbTime(Calendar.getInstance())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CHANNEL_ID + (switches.isVoiceEnabled() ? "" : "_mute")
                + (switches.isVibrateEnabled() ? "_vibrate" : "");
        // Channels exist only from Android O; creating one that already exists leaves its settings
        // as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "chat", NotificationManager.IMPORTANCE_HIGH);
            if (!switches.isVoiceEnabled()) channel.setSound(null, null);
            channel.enableVibration(switches.isVibrateEnabled());
            manager.createNotificationChannel(channel);
        }
        String title = provider.getTitle(message);
        // The title falls back from the provider's title to the sender's nickname, then to the
        // sender's account.
        if (TextUtils.isEmpty(title)) title = message.getSenderNickName();
        if (TextUtils.isEmpty(title)) title = message.getFrom();
        int icon = provider.getSmallIcon(message);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(provider.getDisplayedText(message))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // These defaults matter only below Android O; from O on, the channel decides sound and
        // vibration.
        int defaults = 0;
        if (switches.isVoiceEnabled()) defaults |= Notification.DEFAULT_SOUND;
        if (switches.isVibrateEnabled()) defaults |= Notification.DEFAULT_VIBRATE;
        builder.setDefaults(defaults);
        Intent intent = provider.getLaunchIntent(message);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
