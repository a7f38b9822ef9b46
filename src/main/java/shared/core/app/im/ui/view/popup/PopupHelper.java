package shared.core.app.im.ui.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds the wrap-content, focusable popups the IM screens show under their "+" / "more" buttons;
 * a tap outside closes them.
 */
public class PopupHelper {

    public static PopupWindow createPopupWindow(Activity activity, View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    public static PopupWindow createPopup(Activity activity, View contentView) {
        return createPopupWindow(activity, contentView);
    }
}
