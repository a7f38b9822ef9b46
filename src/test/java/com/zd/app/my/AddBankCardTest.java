/*
 * Robolectric test of adding a bank card: from the card list's footer to the add form, then
 * through the bank picker dialog, a refused short number and a saved card. setUp marks the user as
 * verified before login and drains the screens the login started. The test then checks the card
 * the stub WalletHandler stored for her and waits for the list screen to reload.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardTest {
    /**
     * The stub's wallet area, read after saving to find the stored card.
     */
    private WalletHandler wallets;
    /**
     * The stub's record of the test user; her wallet account is looked up by it.
     */
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        wallets = server.area(WalletHandler.class);
        amy = TestEnv.addUser("amy", "13800000033", "secret1");
        // Set before login, so the profile the app gets from the stub already marks her as
        // verified.
        amy.profile.addProperty("approve_user", 1);
        LoginSteps.login("amy", "secret1");
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void jMe33AddABankCard() throws Exception {
        BindBank cards = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.BindBank"));
        cards.footview.findViewById(R.id.bankcard).performClick();
        AddBankCard add = LoginSteps.next(cards);
        // The bank list loads asynchronously, and the picker dialog opened below needs it.
        LoginSteps.waitFor("the banks", () -> !add.data.isEmpty());

        assertEquals("添加银行卡", add.titleBarView.getText());
        assertEquals(android.view.View.VISIBLE, add.titleBarView.mRightText.getVisibility());
        assertEquals("选择类型", add.titleBarView.mRightText.getText().toString());
        add.titleBarView.mRightText.performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ListView list = banks.findViewById(R.id.listview);
        // Builds row 0 straight from the adapter and clicks it, so no list layout is needed; that
        // row is 中国银行.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("中国银行", add.bank.getText().toString());
        add.bankname.setText("中国银行");
        add.bankaddress.setText("北京分行");
        // A four-digit number is refused on the form with the 银行卡卡号错误 toast.
        add.bankcard.setText("6222");
        add.add_btn.performClick();
        assertEquals("银行卡卡号错误", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the form ignores a second tap that comes too fast
        add.bankcard.setText("6222000011112222");
        add.add_btn.performClick();
        LoginSteps.waitFor("the card to be saved", add::isFinishing);
        // The stub stores the card in her wallet account; as her first card it is saved with
        // is_default "1".
        WalletHandler.Card card = wallets.account(amy).cards.get(0);
        assertEquals("6222000011112222", card.bankcard);
        assertEquals("1", card.is_default);
        // After the add form closes, the list screen reloads its data to the one new card.
        LoginSteps.waitFor("the card list to reload", () -> cards.data.size() == 1);
    }
}
