/*
 * Tests the self-pickup point picker. Setup adds and logs in a buyer. The test starts the picker
 * with the order's address id, product ext id, count and shop ids as extras, and waits for the
 * list of points. It checks that the title bar's done text asks for confirmation before leaving
 * without a point, and that cancelling keeps the screen open. Last it checks that tapping a point
 * finishes with RESULT_OK and returns that point as the serializable extra data.
 */
package com.zd.app.mall.since;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zd.app.mall.bean.SinceBean;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.ui.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class SinceTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /** The pickup points of the order's shop are listed; "done" asks before leaving without one, a tap returns the chosen one. */
    @Test
    public void jMall17ChooseSelfPickupPoint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Since.class);
        intent.putExtra("addrid", "1");
        intent.putExtra("peids", "1011");
        intent.putExtra("nums", "1");
        intent.putExtra("suid", "501");
        intent.putExtra("duid", "501");
        Since since = LoginSteps.start(intent);
        LoginSteps.waitFor("the pickup points", () -> since.listdata.size() == 1);
        assertEquals("星河数码旗舰店", since.listdata.get(0).getName());
        assertEquals(View.VISIBLE, since.titleBarView.mRightText.getVisibility());
        assertEquals("完成", since.titleBarView.mRightText.getText().toString());
        since.titleBarView.mRightText.performClick();
        // The cast relies on the done click having shown this confirm dialog last.
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定不选择自提点吗？", ask.mMessageView.getText().toString());
        ask.mCancelView.performClick();
        assertEquals(false, since.isFinishing());

        since.listview.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(since).getResultCode());
        // The returned point's user_id equals 501, the shop id passed as suid and duid.
        SinceBean chosen = (SinceBean) shadowOf(since).getResultIntent().getSerializableExtra("data");
        assertEquals("501", chosen.getUser_id());
    }
}
