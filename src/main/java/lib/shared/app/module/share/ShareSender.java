package lib.shared.app.module.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.pojo.Share2Con;
import com.zongdashangcheng.app.R;

/**
 * The share sheet of one piece of share data: to an IM contact, or to any app through the
 * system's share chooser.
 */
public class ShareSender {
    public static final String FORWARD_FRAGMENT = "com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment";

    public final Activity activity;
    public final ShareData data;

    public ShareSender(Activity activity, ShareData data) {
        this.activity = activity;
        this.data = data;
    }

    public void show() {
        String[] items = {activity.getString(R.string.share_to_contact), activity.getString(R.string.share_to_other_apps)};
        new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        shareToContact(activity, new Share2Con(data.logo, data.getUrl() + "/inapp", data.title, data.content));
                    } else {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, data.title);
                        send.putExtra(Intent.EXTRA_TEXT, data.title + " " + data.getUrl());
                        activity.startActivity(Intent.createChooser(send, data.title));
                    }
                })
                .show();
    }

    /** Opens the IM's forward screen, which sends the card to the contact or group picked. */
    public static void shareToContact(Activity activity, Share2Con con) {
        ActivityRouter.startPContentActivity(activity, FORWARD_FRAGMENT, con);
    }
}
