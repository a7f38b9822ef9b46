package app.im.settings;

import android.content.Context;

import com.zd.app.im.model.entity.ImSetting;

import java.util.Calendar;

/**
 * The switches of an account's chat settings as the notifier and the settings screens read them.
 */
public class ImSettingSwitches {
    public final Context context;
    public final ImSetting setting;

    public ImSettingSwitches(Context context, ImSetting setting) {
        this.context = context;
        this.setting = setting == null ? new ImSetting() : setting;
    }

    public boolean isNoticeEnabled() {
        return setting.rNotice == 1;
    }

    public boolean isVoiceEnabled() {
        return setting.voiceAvailable == 1;
    }

    public boolean isVibrateEnabled() {
        return setting.vibrateAvailable == 1;
    }

    /** Whether voice messages play through the receiver (earpiece). */
    public boolean isReceiver2Voice() {
        return setting.receiver2Voice == 1;
    }

    /** Whether Enter sends the typed message. */
    public boolean isEnter4SendMsg() {
        return setting.enter4SendMsg == 1;
    }

    /** Whether do-not-disturb is on. */
    public boolean isDisturb() {
        return setting.disturbPattern != 0;
    }

    /** The do-not-disturb window: begin and end, seconds since midnight. */
    public long[] getDisturbTimes() {
        return new long[]{setting.beginTime, setting.endTime};
    }

    /** Whether now lies in the do-not-disturb window (which may run over midnight). */
    public boolean isInDisturbTime(Calendar now) {
        if (!isDisturb()) return false;
        long t = now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
        long begin = setting.beginTime;
        long end = setting.endTime;
        return begin <= end ? t >= begin && t < end : t >= begin || t < end;
    }

    /**
     * Whether a chat with someone who is not a friend may be used: the settings keep no switch
     * against it, so such chats stay open.
     */
    public boolean isStrangerChatAllowed() {
        return true;
    }
}
