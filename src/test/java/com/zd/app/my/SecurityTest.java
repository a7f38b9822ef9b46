/*
 * Checks the account security screen opened from settings: its title, the label of its bank card
 * row and the screen each row starts. opened() runs the main looper, taps a row and returns the
 * class name of the activity the tap started, so each assertion compares one row with one screen
 * class.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zd.app.ActivityRouter;
import com.zd.app.my.setting.MySettingActivity;
import com.zd.app.my.settingsecurity.CheckPhoneActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000023", "secret1");
        LoginSteps.login("amy", "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The screen a tap on the row opens. */
    private static String opened(Security security, int row) {
        // Running the looper first lets pending work finish before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        security.findViewById(row).performClick();
        // If the tap starts nothing, next is null and getComponent throws, failing the test.
        Intent next = shadowOf(security).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void jMe23SecurityHubOpensItsScreens() throws Exception {
        MySettingActivity settings = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.setting.MySettingActivity"));
        settings.accountSafe.performClick();
        Security security = LoginSteps.next(settings);
        // Both titles are joined with a space so one comparison covers the settings and security
        // bars.
        assertEquals("the bars show their layout's title", "设置 账号与安全", settings.titleBarView.getText() + " " + security.titleBarView.getText());

        assertEquals("绑定银行卡", security.bangdingyinhangka.titleView.getText().toString());
        assertEquals(BindBank.class.getName(), opened(security, R.id.bangdingyinhangka));
        Thread.sleep(50);
        assertEquals(BindAccount.class.getName(), opened(security, R.id.bangdingzhanghao));
        Thread.sleep(50);
        assertEquals(ModifyPassword.class.getName(), opened(security, R.id.xiugaimima));
        Thread.sleep(50);
        assertEquals("com.zd.app.my.authentication.AuthenticationMVVM", opened(security, R.id.authent));
        Thread.sleep(50);
        assertEquals("no security questions yet: the phone is checked first", CheckPhoneActivity.class.getName(), opened(security, R.id.security));
    }
}
