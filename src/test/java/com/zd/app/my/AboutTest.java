/*
 * Robolectric test of the path from settings to the About screen and on to the bug report form,
 * run against a stub server. setUp starts the app, adds a user and logs her in, so the test begins
 * signed in. The test opens settings and taps into About, where it checks the version text and the
 * ten-tap logo shortcut. It then opens the report form and walks its checks in order: text that is
 * too short, a missing picture, a camera result, an upload that fails, and a successful submit
 * whose fields the stub's MeHandler records.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.zd.app.ActivityRouter;
import com.zd.app.my.bugsubmit.BugSubmitActivity;
import com.zd.app.my.setting.MySettingActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.net.ApiConfig;
import app.util.AppUtils;
import stubserver.MeHandler;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Kept so the test can point the host back at the stub after the failed upload and read the
     * MeHandler area.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000055", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jMe55AboutAndBugReport() {
        MySettingActivity settings = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.setting.MySettingActivity"));
        // Drains the activities already started, such as the main screen from login, so
        // getNextStartedActivity below sees only launches from this test's taps.
        while (shadowOf(settings).getNextStartedActivity() != null) {
        }
        settings.findViewById(R.id.about).performClick();
        About about = LoginSteps.next(settings);
        assertFalse(about.appVerView.getText().toString().isEmpty());
        // Ten logo taps in a row; the assertion below reads the activity they started.
        for (int i = 0; i < 10; i++) about.iv_logo.performClick();
        assertEquals("ten quick taps open the API settings", "com.zd.app.ApiSettingActivity",
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.bug_submit).performClick();
        BugSubmitActivity bug = LoginSteps.next(about);
        // Joins the About bar's title and the report bar's title with a space and compares both in
        // one assertion.
        assertEquals("the bars show their layout's title", "关于我们 意见反馈", about.titleBarView.getText() + " " + bug.mTitleBar.getText());
        assertEquals(android.view.View.VISIBLE, bug.mTitleBar.mRightText.getVisibility());
        assertEquals("提交", bug.mTitleBar.mRightText.getText().toString());
        // Text that is too short is refused before the picture is looked at: the toast is the
        // length message, not the upload one.
        bug.mNoteEv.setText("too short");
        bug.mTitleBar.mRightText.performClick();
        assertEquals(about.getString(R.string.question_length_low), ShadowToast.getTextOfLatestToast());

        bug.mNoteEv.setText("the order list does not refresh");
        bug.mTitleBar.mRightText.performClick();
        assertEquals("a picture is required", about.getString(R.string.upload_img), ShadowToast.getTextOfLatestToast());

        Intent photo = new Intent();
        photo.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Calls onActivityResult directly with a bitmap in the "data" extra, as a camera capture
        // returns it, so one picture is in checkedItems without any camera screen.
        bug.onActivityResult(bug.TAKE_CAMERA, Activity.RESULT_OK, photo);
        assertEquals(1, bug.checkedItems.size());
        // the upload fails with no network: submit is enabled again so the user can retry
        AppUtils.setHost("http://127.0.0.1:1/");
        // ApiConfig.init follows each setHost call in this test, and the submit after it goes to
        // that host.
        ApiConfig.init();
        bug.mTitleBar.mRightText.performClick();
        LoginSteps.waitFor("submit enabled after the failed upload", bug.mTitleBar.mRightText::isEnabled);
        // Points back at the stub's base URL so the retry reaches the server.
        AppUtils.setHost(server.getBaseUrl());
        ApiConfig.init();
        bug.mTitleBar.mRightText.performClick();
        // The MeHandler area is fetched here, but its feedback list is read only after the form
        // has finished.
        MeHandler me = server.area(MeHandler.class);
        LoginSteps.waitFor("the report to be sent", bug::isFinishing);
        // The stub keeps each received report as a JsonObject; the first one holds the content,
        // the user name and a file path under upload/feedback/.
        JsonObject report = me.feedback.get(0);
        assertEquals("the order list does not refresh", report.get("content").getAsString());
        assertEquals("amy", report.get("user").getAsString());
        assertTrue(report.get("file").getAsString().startsWith("upload/feedback/"));
    }
}
