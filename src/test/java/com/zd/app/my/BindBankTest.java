/*
 * Robolectric test of changing the default bank card. setUp marks the user as verified and gives
 * her two cards in the stub's WalletHandler, with the first as the default. The test turns on the
 * adapter's edit mode, taps 默认 on the second row, and waits until the stub shows the second card
 * as default and the first as not. settle runs after the test.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class BindBankTest {
    private Server server;
    private WalletHandler wallets;
    private State.User amy;

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        wallets = server.area(WalletHandler.class);
        amy = TestEnv.addUser("amy", "13800000032", "secret1");
        amy.profile.addProperty("approve_user", 1);
        // Two cards with ids 1 and 2 and numbers ending in 1 and 2; only card 1 starts with
        // is_default "1".
        for (int i = 1; i <= 2; i++) {
            WalletHandler.Card card = new WalletHandler.Card();
            card.id = i;
            card.name = "中国银行";
            card.bankname = "中国银行";
            card.bankcard = "622200001111222" + i;
            card.is_default = i == 1 ? "1" : "0";
            wallets.account(amy).cards.add(card);
        }
        LoginSteps.login("amy", "secret1");
    }

    /**
     * Looks only at the row's direct children for a Button with exactly this text, and fails the
     * test with an AssertionError if there is none.
     */
    private static Button button(View row, String text) {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) return (Button) child;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void jMe32ManageBankCards() {
        BindBank cards = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.BindBank"));
        LoginSteps.waitFor("the cards of a verified user", () -> cards.data.size() == 2);
        // Edit mode is set before the row is built, so the view made next is built in edit mode.
        cards.adapter.setEditable(true);
        // Builds row 1, the second card, from the adapter and taps its 默认 button.
        button(cards.adapter.getView(1, null, cards.listview), "默认").performClick();
        LoginSteps.waitFor("the second card to become the default", () -> "1".equals(wallets.account(amy).cards.get(1).is_default));
        // The first card is no longer the default, so only one card holds the flag.
        assertEquals("0", wallets.account(amy).cards.get(0).is_default);
    }
}
