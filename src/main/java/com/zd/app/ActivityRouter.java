/*
 * Builds and starts Intents for screens named by string, first mapping short aliases to full class
 * names through resolve. Activities are addressed by class name inside the app's own package.
 * Fragment names go to BaseFragment's intent builders, which point at ContentActivity with the
 * matching data extra. Every builder adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. The start methods all go through start, which logs instead of throwing when nothing
 * matches.
 */
package com.zd.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.zd.app.base.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens by class name, so that callers need not depend on the target's class.
 * Names are fully qualified or one of the short aliases below. Fragments are hosted by
 * ContentActivity (see BaseFragment.get*Intent). The Intents are never null, also for
 * a class this build doesn't hold.
 */
public class ActivityRouter {

    private static final String TAG = "ActivityRouter";
    public static final String MAIN_ACTIVITY = "com.zd.app.base.activity.MainActivity";

    /**
     * Filled once in the static block. A name absent from it passes through resolve unchanged.
     */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("Web", "com.zd.app.my.Web");
        ALIASES.put("PaymentOptions", "com.zd.app.mall.PaymentOptions");
        ALIASES.put("GalleryActivity", "com.zd.app.my.GalleryActivity");
        ALIASES.put("AgreementWeb", "com.zd.app.my.agreement.AgreementWeb");
        ALIASES.put("RichEditorActivity", "com.zd.app.mall.RichEditorActivity");
        ALIASES.put("QRCodeFragment", "com.zd.app.im.ui.fragment.qrcode.QRCodeFragment");
    }

    /**
     * For example, "Web" gives "com.zd.app.my.Web", while "com.zd.app.base.activity.MainActivity"
     * has no alias and is returned as is.
     */
    public static String resolve(String name) {
        String fqcn = ALIASES.get(name);
        return fqcn != null ? fqcn : name;
    }

    public static Intent getIntent(Context context, String activity) {
        Intent intent = new Intent();
        // Only the class name is set, inside this app's package. Whether the class exists is first
        // checked when the Intent is started.
        intent.setClassName(context.getPackageName(), resolve(activity));
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, String activity) {
        start(context, getIntent(context, activity));
    }

    public static Intent getMainActivityIntent(Context context) {
        return getIntent(context, MAIN_ACTIVITY);
    }

    public static Intent getEmptyContentIntent(Context context, String fragment) {
        return newTask(context, BaseFragment.getEmptyIntent(context, resolve(fragment)));
    }

    public static void startEmptyContentActivity(Context context, String fragment) {
        start(context, getEmptyContentIntent(context, fragment));
    }

    public static void startPContentActivity(Context context, String fragment, Parcelable data) {
        start(context, newTask(context, BaseFragment.getParIntent(context, data, resolve(fragment))));
    }

    public static void startArrayStrContentActivity(Context context, String fragment, ArrayList<String> data) {
        start(context, newTask(context, BaseFragment.getArrayStrIntent(context, data, resolve(fragment))));
    }

    public static Intent getStrContentActivity(Context context, String fragment, String data) {
        return newTask(context, BaseFragment.getStrIntent(context, data, resolve(fragment)));
    }

    /** True when the activity's class or one of its superclasses has the given name. */
    public static boolean isInstanceof(Activity activity, String className) {
        if (activity == null) {
            return false;
        }
        String name = resolve(className);
        // Walks up to Object, whose superclass is null. For example, a subclass of MainActivity
        // matches MAIN_ACTIVITY.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as in getIntent, applied to the fragment Intents that BaseFragment builds.
     */
    private static Intent newTask(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent.getComponent(), e);
        }
    }
}
