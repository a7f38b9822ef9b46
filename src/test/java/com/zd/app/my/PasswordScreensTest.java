/*
 * setUp adds amy with no pay password, logs her in and drains the activities the login started.
 * The first test chooses the balance at the cashier for a 59.00 order, follows the started intent
 * to the pay password screen, and checks that a mismatched pair is refused with a toast while a
 * matching one is stored encoded and closes the screen. The second test sends a wrong old login
 * password, which the server refuses, then the right one.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zd.app.mall.PaymentOptions;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.util.crypto.PasswordEncoder;
import stubserver.OrderHandler;
import stubserver.State;
import stubserver.WalletHandler;

/**
 * The old password screens: PaymentPassword, which the cashier opens for a user with no pay
 * password (PayPasswordChecker), and LoginPassword, which nothing starts (started directly here).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        amy = TestEnv.addUser("amy", "13800000002", "secret1");
        LoginSteps.startApp();
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Paying with the balance and no pay password opens PaymentPassword, which sets one. */
    @Test
    public void jMe27SetThePayPasswordFromTheCashier() {
        // A 200 balance covers the 59.00 order, so choosing the balance wallet is allowed.
        TestEnv.server().area(WalletHandler.class).book(amy, "money", new BigDecimal("200"), "recharge", "seed");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"104", "纯棉T恤", "59.00", "1"});
        OrderHandler.Order o = TestEnv.server().area(OrderHandler.class).create(amy, "502", "云裳服饰店", lines);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, o.id);
        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, o.sellPriceTotal);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        PaymentOptions cashier = LoginSteps.start(intent);
        // A wallet row can only be chosen once both the pay rules and the wallet map have loaded.
        LoginSteps.waitFor("the pay rules", () -> cashier.mPayRule != null && !cashier.mWalletMap.isEmpty());
        // Takes the first wallet under key "1" and climbs from its checkbox to the first parent
        // with a click listener, because that view, not the checkbox, handles the tap.
        View row = cashier.mWalletMap.get("1").get(0).checkBox;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        cashier.payBtn.performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        LoginSteps.waitFor("the pay password screen", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaymentPassword set = LoginSteps.start(next);
        // A hidden old password field shows the screen is setting a first pay password, not
        // changing one.
        LoginSteps.waitFor("no old password asked", () -> set.oldPwdLayout.getVisibility() == View.GONE);

        set.newPwd.setText("123456");
        // Six digits against five, so the pair does not match.
        set.reNewPwd.setText("12345");
        set.findViewById(R.id.set).performClick();
        assertEquals(set.getString(R.string.pwd_login_diff_suggest), ShadowToast.getTextOfLatestToast());
        set.reNewPwd.setText("123456");
        set.findViewById(R.id.set).performClick();
        // The server keeps the encoded form, so the expected value is encoded the same way before
        // comparing.
        LoginSteps.waitFor("the pay password saved", () -> PasswordEncoder.encode("123456").equals(amy.payPasswd));
        LoginSteps.waitFor("the screen to close", set::isFinishing);
        // Setting the pay password does not pay the order; its status stays 0.
        assertEquals("the order is still unpaid", 0, o.status);
    }

    /** The old login password screen changes the password with the old one. */
    @Test
    public void jMe27ChangeTheLoginPasswordOnTheOldScreen() {
        LoginPassword screen = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), LoginPassword.class));
        screen.oldPwd.setText("wrong12");
        screen.newPwd.setText("secret2");
        screen.reNewPwd.setText("secret2");
        screen.findViewById(R.id.update).performClick();
        // The refusal arrives as a toast from the server's reply, and the screen stays open for
        // another try.
        LoginSteps.waitFor("the server's refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());

        screen.oldPwd.setText("secret1");
        screen.findViewById(R.id.update).performClick();
        // The stored login password is compared in its encoded form.
        LoginSteps.waitFor("the password changed", () -> PasswordEncoder.encode("secret2").equals(amy.passwd));
    }
}
