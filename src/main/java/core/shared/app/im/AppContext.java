package core.shared.app.im;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;

import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.im.pojo.EaseNotifier;

import app.im.settings.ImSettingSwitches;
import app.lib.core.LoginStateHolder;

/**
 * The application context the app and the IM screens share. BaseApplication sets
 * {@link #application}; getInstance() wraps it.
 */
public class AppContext extends ContextWrapper {
    public static final String TAG = "AppContext";
    public static Application application;
    public static AppContext instance;

    public MediaPlayer mediaPlayer;
    public ImSetting imSetting;
    public ImSettingSwitches settingsSwitches;
    public EaseNotifier notifier;

    public AppContext(Context base) {
        super(base);
    }

    public static AppContext getInstance() {
        if (instance == null || instance.getBaseContext() != application) {
            instance = new AppContext(application);
        }
        return instance;
    }

    public static AppContext get() {
        return getInstance();
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /** The login state of the user. */
    public LoginStateHolder getSession() {
        return LoginStateHolder.getInstance();
    }

    /** The chat settings of the logged-in account (defaults until the IM service loads them). */
    public ImSetting getImSetting() {
        if (imSetting == null) {
            imSetting = new ImSetting();
        }
        return imSetting;
    }

    public void setImSetting(ImSetting imSetting) {
        this.imSetting = imSetting;
    }

    public void setSettingsSwitches(ImSettingSwitches switches) {
        this.settingsSwitches = switches;
        // the notifier is made again with the new switches; it keeps the provider the chat service set
        EaseNotifier old = notifier;
        this.notifier = null;
        if (old != null) {
            getNotifier().setNotificationInfoProvider(old.provider);
        }
    }

    /** The switches of the chat settings (from getImSetting() until the IM service sets them). */
    public ImSettingSwitches getSetting() {
        if (settingsSwitches == null) {
            settingsSwitches = new ImSettingSwitches(this, getImSetting());
        }
        return settingsSwitches;
    }

    public ImSettingSwitches getNotifySetting() {
        return getSetting();
    }

    public ImSettingSwitches getConfig() {
        return getSetting();
    }

    /** Shows new chat messages as notifications, as the switches allow. */
    public EaseNotifier getNotifier() {
        if (notifier == null) {
            notifier = new EaseNotifier(this, getSetting());
        }
        return notifier;
    }
}
