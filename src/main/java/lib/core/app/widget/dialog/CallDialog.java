/*
 * Opens the dialer with the stored number filled in, or shows a toast when the number is null or
 * empty; ACTION_DIAL only fills in the number, and the user still places the call.
 */
package lib.core.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.shop.ui.ToastUtils;

/** Opens the phone's dialer on a number (no number: says so). */
public class CallDialog {
    public Context context;
    public String tel;

    public CallDialog(Context context, String tel) {
        this.context = context;
        this.tel = tel;
    }

    public void call() {
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // Needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
