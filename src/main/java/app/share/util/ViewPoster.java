/*
 * Runs an action near the next frame, through ViewPosterApi16 on API 16 and up, otherwise by
 * posting it with a 16 ms delay.
 */
package app.share.util;

import android.os.Build;
import android.view.View;

/**
 * 视图绘制回调
 */
public class ViewPoster {
    /**
     * 尝试在视图准备就绪时执行指定的操作
     *
     * @param view
     * @param action
     */
    public static void postWhenReady(View view, Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewPosterApi16.postOnAnimation(view, action);
        } else {
            view.postDelayed(action, 16);
        }
    }
}
