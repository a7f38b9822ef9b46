package lib.base.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.util.LoginHelper;

/**
 * The app's display language: Chinese or English, kept in the preferences and applied to the
 * resources; the caller then restarts on the main screen.
 */
public class LanguageUtils {
    public static final String PREFS = "language";
    public static final String KEY = "language";
    public static final String[] CODES = {"zh", "en"};
    public static final String[] NAMES = {"简体中文", "English"};

    public static String getLanguageCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY, Locale.getDefault().getLanguage().startsWith("en") ? "en" : "zh");
    }

    public static String getLanguageName(Context context) {
        return NAMES[indexOf(getLanguageCode(context))];
    }

    /** Switches to the other language and hands on to the callback. */
    public static void changeLanguage(Activity activity, LoginHelper.LoginSuccessCallback callback) {
        int next = (indexOf(getLanguageCode(activity)) + 1) % CODES.length;
        apply(activity, CODES[next]);
        callback.navigateToMain();
    }

    /** Lets the user pick a language; a new choice is applied and handed on to the callback. */
    public static void showLanguageDialog(Activity activity, LoginHelper.LoginSuccessCallback callback) {
        int current = indexOf(getLanguageCode(activity));
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(NAMES, current, (dialog, which) -> {
                    dialog.dismiss();
                    if (which != current) {
                        apply(activity, CODES[which]);
                        callback.navigateToMain();
                    }
                })
                .show();
    }

    /** Saves the language and applies it to the app's resources. */
    public static void apply(Context context, String code) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, code).apply();
        Locale locale = "en".equals(code) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static int indexOf(String code) {
        return "en".equals(code) ? 1 : 0;
    }
}
