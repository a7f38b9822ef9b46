package app.share.util;

import android.view.View;

/**
 * View calls available from API 16 on.
 */
public class ViewPosterApi16 {

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
