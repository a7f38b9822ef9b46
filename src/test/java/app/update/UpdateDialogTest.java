/*
 * Shows the update dialog for a forced version and checks its change list, the hidden close button
 * and the move from prompt to download progress. A listener records the action codes the dialog
 * reports, and the start button is expected to report 0.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.app.base.fragment.mall.model.VersionBean;
import com.zd.app.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.update.ui.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void jCore22UpdateDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionBean version = new VersionBean();
        version.client_force_update = 1;
        // The tips are split on '#'. The empty part before the first '#' is not listed, leaving
        // two entries: "修复登录" and "新增钱包".
        version.client_tips = "#修复登录#新增钱包";
        UpdateDialog dialog = new UpdateDialog(activity, version);
        List<Integer> actions = new ArrayList<>();
        // Records each action code the dialog reports, in order.
        dialog.setListener(actions::add);
        dialog.show();

        ListView changes = dialog.findViewById(R.id.change_list);
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("新增钱包", changes.getAdapter().getItem(1));
        // A forced update cannot be closed.
        assertEquals(View.GONE, dialog.findViewById(R.id.close_dialog).getVisibility());

        // Status 1 is set before the start button is clicked and progress is reported.
        dialog.showStatus(1);
        dialog.findViewById(R.id.start_upload).performClick();
        dialog.updateProgress(45);
        // The status line is the app_string_41 text followed by the percentage, e.g. 45 gives that
        // text plus "45%".
        assertEquals(activity.getString(R.string.app_string_41) + "45%", ((TextView) dialog.findViewById(R.id.dialog_status_edittext)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.status_progressBar).getVisibility());
        // The start button reports action 0 to the listener.
        assertEquals(Integer.valueOf(0), actions.get(0));
        assertFalse(dialog.isShowing() && actions.isEmpty());
    }
}
