/*
 * Receives a save result for SpreadFragment and shows the success string followed by the result; a
 * null or empty result shows nothing.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.zd.app.my.SpreadFragment;
import com.zd.app.my.Web;
import com.zongdashangcheng.app.R;

public class SpreadSaveCallback implements Web.SaveResultListener {
    public final SpreadFragment fragment;

    public SpreadSaveCallback(SpreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSaveResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            fragment.showResult(fragment.getString(R.string.person_qr_save_success) + result);
        }
    }
}
