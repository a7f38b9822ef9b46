/*
 * Tests the Me tab fragment for a logged-in user with two seeded orders. It checks that the
 * profile name, the account name and the to-pay order count show, and that taps on the wallet and
 * to-pay entries start the expected screens. The clicked helper drains earlier started activities
 * and idles the main looper before each tap, so each returned intent belongs to that tap.
 */
package com.zd.app.base.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class NewMeFragmentTest {
    /**
     * The stub server returned by TestEnv.setUp, kept so the test can seed orders for a user.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** The activity a tap on the view starts. */
    private static android.content.Intent clicked(Activity host, NewMeFragment me, int id) {
        // ButterKnife ignores a tap until the main looper has run since the last one
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Empties the queue of started activities so the intent read after the click is the one
        // this tap caused.
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        me.getView().findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void jMe01ShowTheMeTab() {
        State.User amy = TestEnv.addUser("amy", "13800000001", "secret1");
        amy.profile.addProperty("nickname", "Amy A");
        java.util.List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"101", "星河手机 X1", "1999.00", "1"});
        server.area(OrderHandler.class).create(amy, "501", "星河数码旗舰店", lines);
        // Two identical orders, so the to-pay count is expected to read 2 below.
        server.area(OrderHandler.class).create(amy, "501", "星河数码旗舰店", lines);
        LoginSteps.login("amy", "secret1");

        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), NewMeFragment.class.getName()));
        NewMeFragment me = LoginSteps.fragment(host);
        LoginSteps.waitFor("the profile and the order counts", () -> "Amy A".equals(me.name.getText().toString())
                && "2".equals(me.mWaitPayCount.getText().toString()));
        assertEquals("amy", me.bianhao.getText().toString());
        assertEquals(View.VISIBLE, me.mWaitPayCount.getVisibility());
        // The to-send count is hidden entirely (GONE) rather than shown as a visible zero.
        assertEquals(View.GONE, me.mWaitSendCount.getVisibility());

        assertEquals("com.zd.app.my.wallet.NewWalletActivity", clicked(host, me, R.id.wallet).getComponent().getClassName());
        android.content.Intent orders = clicked(host, me, R.id.daifukuan);
        assertEquals("com.zd.app.my.Orders", orders.getComponent().getClassName());
        // The to-pay entry opens Orders with pd 1; a result of 0 here would mean the extra was
        // missing.
        assertEquals(1, orders.getIntExtra("pd", 0));
    }
}
