/*
 * Finds the soft keyboard's height on every global layout of the window's decor view. It is the
 * part of the screen below the visible frame, without the navigation bar's inset. Only changes are
 * reported, along with the current orientation. start must run before any layout pass, because it
 * sets the root that onGlobalLayout reads. release stops the updates.
 */
package app.common.core.shop.ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Measures the soft keyboard as the part of the window's height its visible frame no longer
 * covers, and reports each change to the listener.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    public Activity activity;
    public KeyboardHeightListener listener;
    public View root;
    /**
     * Begins at -1, which never matches a measured height, so the first layout always reports,
     * even a height of 0.
     */
    public int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void start() {
        root = activity.getWindow().getDecorView();
        // From here on, every layout of the window calls onGlobalLayout.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Clearing the listener also stops reports from a layout that is already queued.
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a 2000-pixel root, a visible bottom of 1200 and a 100-pixel navigation bar
        // give 700. Clamping at 0 keeps a frame taller than expected from giving a negative
        // height.
        int height = Math.max(0, root.getRootView().getHeight() - visible.bottom - navigationBarHeight());
        // Repeated layouts at the same height are not reported to the listener.
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }

    private int navigationBarHeight() {
        // Root window insets only exist from Android M on, so older versions subtract nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        WindowInsets insets = root.getRootWindowInsets();
        // The insets are null while the view is not attached, so 0 is used then.
        return insets == null ? 0 : insets.getStableInsetBottom();
    }
}
