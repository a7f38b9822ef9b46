/*
 * Opens the API settings screen through the router and checks each of its modes. The test radio
 * fills in the test IM server, and saving a custom host and IM server stores them in AppUtils and
 * restarts the app at WelcomActivity. Reopening the screen shows the stored values, and exit
 * restores the production server. Save and exit both call System.exit, so clickExiting clicks them
 * under a SecurityManager that turns the exit into an exception. It then puts the previous manager
 * back.
 */
package com.zd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;


import com.zongdashangcheng.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;
import java.time.Duration;

import app.util.AppUtils;
import com.zd.app.base.activity.WelcomActivity;

@RunWith(RobolectricTestRunner.class)
public class ApiSettingActivityTest {

    /** Lets the screen's System.exit(0) end only the click and the restart it posts, not the test JVM. */
    static class NoExit extends SecurityManager {
        /**
         * Left empty so every other permission is granted and only exiting is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here makes System.exit unwind out of the click or the posted task instead
            // of ending the JVM.
            throw new SecurityException("exit " + status);
        }
    }

    /**
     * Returns true if the click, or any main-looper task due within 500 ms, tried to exit. The
     * finally block puts the previous SecurityManager back whatever happens.
     */
    static boolean clickExiting(Button button) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            button.performClick();
            // Runs main-looper tasks posted for up to 500 ms later, so a delayed exit is caught
            // too.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void jCore07SwitchApiAndImServer() {
        Application app = RuntimeEnvironment.getApplication();
        // About and the login screen's debug button open it this way.
        ActivityRouter.startActivity(app, "com.zd.app.ApiSettingActivity");
        // The router starts the screen from the application context; the intent it produced is
        // reused to build the activity.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ApiSettingActivity activity = Robolectric.buildActivity(ApiSettingActivity.class, started).setup().get();

        // The test radio fills in the test IM server.
        ((RadioButton) activity.findViewById(R.id.rbClose)).setChecked(true);
        // The test radio fills in the test IM host and port.
        assertEquals("msg-test.example", ((EditText) activity.findViewById(R.id.im_ip)).getText().toString());
        assertEquals("5220", ((EditText) activity.findViewById(R.id.im_duankou)).getText().toString());

        // Custom: own host and IM server, saved before the app exits.
        ((RadioButton) activity.findViewById(R.id.zdyClose)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etHost)).setText(" http://127.0.0.1:8080/ ");
        ((EditText) activity.findViewById(R.id.appid)).setText("app-1");
        ((EditText) activity.findViewById(R.id.im_ip)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.im_duankou)).setText("5222");
        ((EditText) activity.findViewById(R.id.im_oss)).setText("http://127.0.0.1:8080/up");
        assertTrue(clickExiting(activity.findViewById(R.id.btSave)));
        // The app starts again from its launcher before the process ends.
        assertEquals(WelcomActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertTrue(AppUtils.isApiSettingEnabled());
        // Type 2 is the custom mode; exit sets it back to 0.
        assertEquals(2, AppUtils.getType());
        assertEquals("http://127.0.0.1:8080/", AppUtils.getHost());
        assertEquals("app-1", AppUtils.getAppId());
        assertEquals("127.0.0.1", AppUtils.getImIp());
        assertEquals("5222", AppUtils.getImPort());
        assertEquals("http://127.0.0.1:8080/up", AppUtils.getImOss());

        // Opened again, the stored custom setting is shown.
        ApiSettingActivity again = Robolectric.buildActivity(ApiSettingActivity.class, started).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.zdyClose)).isChecked());
        assertEquals("127.0.0.1", ((EditText) again.findViewById(R.id.im_ip)).getText().toString());

        // Exit puts the production server back and turns the setting off.
        assertTrue(clickExiting(activity.findViewById(R.id.exit)));
        assertEquals(WelcomActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, AppUtils.isApiSettingEnabled());
        assertEquals(0, AppUtils.getType());
        // With the setting off, the stored host is empty and the IM server is the production one.
        assertEquals("", AppUtils.getHost());
        assertEquals("msg.example", AppUtils.getImIp());
        assertEquals("15220", AppUtils.getImPort());
    }
}
