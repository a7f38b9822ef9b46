/*
 * Adjusts the status bar of an activity's window in two ways. setStatusBarColor paints the bar and
 * picks the icon colour from the paint's brightness. setStatusBarTransparent lets content draw
 * under a transparent bar, optionally with the root padded down by the bar's height. Most public
 * names are synonyms forwarding to one of these. Window colour changes need Lollipop and icon
 * colour needs Marshmallow; on older systems those steps are skipped.
 */
package lib.core.common.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: colour, transparency (content drawn under the bar, which the screen pads
 * by getStatusBarHeight) and its height.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(android.content.Context context) {
        // Reads the platform's own status_bar_height dimension by name; returns 0 when the system
        // does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Transparent status bar with dark icons, content laid out under it. */
    public static void setStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
        // Runs after the transparency step, so the dark-icon flag is added to the flags that step
        // set.
        setLightMode(activity, true);
    }

    /** Colours the bar and pads the given root by the bar height so that its content stays below. */
    public static void setStatusBar(Activity activity, ViewGroup root, int color) {
        setStatusBarTransparent(activity);
        if (root != null) {
            // Sets, rather than adds to, the top padding, so calling this twice does not double
            // it.
            root.setPadding(root.getPaddingLeft(), getStatusBarHeight(activity), root.getPaddingRight(), root.getPaddingBottom());
            // An existing root background is kept; the colour fills in only when there is none,
            // showing through the transparent bar.
            if (root.getBackground() == null) {
                root.setBackgroundColor(color);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, ViewGroup root, int color) {
        setStatusBar(activity, root, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag added for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Dark icons on light colours and light icons on dark ones, decided by isLight.
        setLightMode(activity, isLight(color));
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * The main screen: content drawn under a transparent bar, dark icons (its pages pad their tops
     * by getStatusBarHeight).
     */
    public static void applyStyle(Activity activity) {
        setStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void fitStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORed into the current flags so visibility flags set elsewhere survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setTranslucent(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setImmersive(Activity activity) {
        setStatusBarTransparent(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /** Hides the status bar. */
    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static void setLightMode(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-bar bit; with it set, the icons are drawn dark.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        // Weighted brightness with integer division: 0x3F51B5 gives (63*299+81*587+181*114)/1000 =
        // 87, not above 160, so the icons stay light; white gives 255, so the icons turn dark.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 160;
    }
}
