/*
 * Handles a dialog item click by saving the image at path through Web. When saving reports a
 * non-empty result, it shows the success string followed by that result.
 */
package app.ui.callback;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zd.app.common.R;
import com.zd.app.my.Web;

public class SaveImageClickListener implements DialogInterface.OnClickListener {
    public final Web web;
    public final String path;

    public SaveImageClickListener(Web web, String path) {
        this.web = web;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the item at index 0 saves; any other choice returns without doing anything.
        if (which == 0) {
            web.saveImage(path, new Web.SaveResultListener() {
                @Override
                public void onSaveResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        web.showResult(web.getString(R.string.person_qr_save_success) + result);
                    }
                }
            });
        }
    }
}
