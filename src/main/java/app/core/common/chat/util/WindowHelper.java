package app.core.common.chat.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the chat screen: the window resizes above the soft keyboard (so the input
 * panel stays visible) and the keyboard stays hidden until the input is touched.
 */
public class WindowHelper {
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
