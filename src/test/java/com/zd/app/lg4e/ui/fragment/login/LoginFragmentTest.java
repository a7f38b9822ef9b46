/*
 * Robolectric tests of the login screen against the stub server, one per route: password,
 * saved-token quick login, deleting a saved account, WeChat, QQ, one-key, language switch,
 * agreement links, test-mode API settings, a second-factor SMS check and captcha. Tests that need
 * a feature switch put it in server.configOverrides, clear the cached config JSON and restart the
 * app. tearDown removes those switches and turns test mode off, because the server's overrides
 * outlive a single test.
 */
package com.zd.app.lg4e.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.core.app.AccountManager;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** The server's settings outlive a test: the switches set here go again. */
    @org.junit.After
    public void tearDown() {
        // This list has to name every flag the tests put into configOverrides; a switch left out
        // would stay on for later tests.
        for (String flag : new String[]{"app_login_wx", "app_login_qq", "phone_number", "is_enable_mmverify"}) {
            server.configOverrides.remove(flag);
        }
        // jLogin10 turns test mode on, and it has to be off again for the next test.
        app.util.AppUtils.setTestMode(false);
    }

    private Account registerAlice() {
        // The method reference lets registration read the SMS code the server recorded for the
        // number.
        return LoginSteps.register("alice", "13800000001", "secret1", server.state::lastCode);
    }

    @Test
    public void jLogin01LogInWithPassword() {
        registerAlice();
        // Logs out, so the login screen is used for real.
        AccountManager.getInstance().clearAccount();

        LoginFragment login = LoginSteps.openLogin();
        LoginSteps.submit(login, "alice", "");
        // With an empty password the login button stays disabled.
        assertFalse("login needs a password", login.mWeichatLogin.isEnabled());
        login.mWeichatLoginPwd.setText("wrong-pwd");
        login.mWeichatLogin.performClick();
        // The progress dialog closing marks the server's answer; the activity still being open
        // shows the wrong password was refused.
        LoginSteps.waitFor("the refusal", () -> !login.mProgressDialog.isShowing());
        assertFalse(login.getActivity().isFinishing());

        Account account = LoginSteps.login("alice", "secret1");
        assertEquals(TestEnv.inner("alice"), account.innerAccount);
        // The saved token must map back to alice on the server.
        assertEquals("alice", server.state.userByToken(account.accessToken).username);
    }

    @Test
    public void jLogin03QuickLoginWithSavedToken() {
        server.state.addUser("gina", "13800000007", app.util.crypto.PasswordEncoder.encode("secret7"));
        LoginSteps.login("gina", "secret7");
        // Drops the current session; the test then expects the login screen to offer gina as a
        // saved account.
        AccountManager.getInstance().clearAccount();

        LoginFragment login = LoginSteps.openLogin();
        // The saved account loads some time after the screen opens, and the button turns on
        // without any password typed.
        LoginSteps.waitFor("the saved account", () -> login.mAccount != null && login.mWeichatLogin.isEnabled());
        assertEquals("gina", login.mWeichatLoginName.getText().toString());
        login.mWeichatLogin.performClick();
        LoginSteps.waitFor("the token login", () -> login.getActivity().isFinishing());
        Account account = AccountManager.getInstance().getAccount();
        // The token login must produce a token that the server maps to gina.
        assertEquals("gina", server.state.userByToken(account.accessToken).username);
    }

    @Test
    public void jLogin04DeleteSavedAccount() {
        server.state.addUser("hank", "13800000008", app.util.crypto.PasswordEncoder.encode("secret8"));
        server.state.addUser("ivy", "13800000009", app.util.crypto.PasswordEncoder.encode("secret9"));
        LoginSteps.login("hank", "secret8");
        LoginSteps.login("ivy", "secret9");

        LoginFragment login = LoginSteps.openLogin();
        LoginSteps.waitFor("the saved accounts", () -> login.mAccounts.size() >= 2);
        // Taken before the delete, so the test can check that exactly one entry goes.
        int count = login.mAccounts.size();
        // The latest login comes first.
        assertEquals("ivy", login.mAccounts.get(0).loginUser);
        assertEquals("hank", login.mAccounts.get(1).loginUser);
        assertEquals(android.view.View.VISIBLE, login.mWeichatLoginNameMore.getVisibility());
        login.mWeichatLoginNameMore.performClick();
        assertEquals(android.view.View.VISIBLE, login.mWeichatListAccount.getVisibility());
        // Builds the second row, hank's, straight from the adapter, so no list layout or scrolling
        // is needed.
        android.view.View row = login.mAccountAdapter.getView(1, null, login.mWeichatListAccount);
        assertEquals("hank", ((android.widget.TextView) row.findViewById(com.zongdashangcheng.app.R.id.wx_account_list_item_account)).getText().toString());
        row.findViewById(com.zongdashangcheng.app.R.id.wx_account_list_item_account_del).performClick();
        // The delete completes after the click, so the test waits for the list to shrink by one.
        LoginSteps.waitFor("the list to shrink", () -> login.mAccounts.size() == count - 1);
        for (Account a : login.mAccounts) {
            assertFalse("hank".equals(a.loginUser));
        }
    }

    /** Opens the login screen with a third-party button switched on in the server's settings. */
    private LoginFragment loginWith(String flag) {
        // The switch goes into the server's settings, and clearing the cached config JSON lets the
        // restarted app load settings that include it.
        server.configOverrides.put(flag, 1);
        app.util.AppUtils.setConfigJson("");
        LoginSteps.startApp();
        return LoginSteps.openLogin();
    }

    @Test
    public void jLogin05LogInWithWechat() {
        LoginFragment login = loginWith("app_login_wx");
        assertEquals(android.view.View.VISIBLE, login.mWeichatLoginOauth.getVisibility());
        login.mWeichatLoginOauth.performClick();
        LoginSteps.waitFor("the bind screen", () -> shadowOf(login.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(login.getActivity()).peekNextStartedActivity();
        // WeChat login leads to the bind screen, with an Account in DATA whose type is "weixin",
        // status 0 and openid present.
        assertEquals("com.zd.app.lg4e.ui.fragment.bind.NewBindFragment", next.getStringExtra("CLASS"));
        Account info = next.getParcelableExtra("DATA");
        assertEquals("weixin", info.type);
        assertEquals(0, info.status);
        assertNotNull(info.openid);
    }

    @Test
    public void jLogin06LogInWithQq() {
        LoginFragment login = loginWith("app_login_qq");
        login.mQqLoginOauth.performClick();
        LoginSteps.waitFor("the bind screen", () -> shadowOf(login.getActivity()).peekNextStartedActivity() != null);
        Account info = shadowOf(login.getActivity()).peekNextStartedActivity().getParcelableExtra("DATA");
        assertEquals("qq", info.type);
        // The QQ route's Account carries gender "0" and a nickname starting with "QQ".
        assertEquals("0", info.gender);
        assertTrue(info.nickName.startsWith("QQ"));
    }

    @Test
    public void jLogin07OneKeyLoginRefused() {
        LoginFragment login = loginWith("phone_number");
        login.onephoneLoginOauth.performClick();
        // The one-key refusal shows up only as this toast; no account may be saved.
        LoginSteps.waitFor("the one-key answer", () -> "一键登录不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.getActivity().isFinishing());
        assertEquals(null, AccountManager.getInstance().getAccount());
    }

    @Test
    public void jLogin08SwitchLanguage() {
        LoginFragment login = LoginSteps.openLogin();
        // Kept so the check below can see a change, and so the end of the test can restore the
        // language.
        String before = lib.base.core.util.LanguageUtils.getLanguageCode(login.getActivity());
        login.changeLang.performClick();
        assertFalse(before.equals(lib.base.core.util.LanguageUtils.getLanguageCode(login.getActivity())));
        Intent main = shadowOf(login.getActivity()).getNextStartedActivity();
        assertEquals("com.zd.app.base.activity.MainActivity", main.getComponent().getClassName());
        // The flag is tested with a bit mask because the intent may carry other flags too.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(login.getActivity().isFinishing());
        // Puts the language back; otherwise the switched language would carry into later tests.
        lib.base.core.util.LanguageUtils.apply(login.getActivity(), before);
    }

    @Test
    public void jLogin09ReadAgreementAndPrivacy() {
        LoginFragment login = LoginSteps.openLogin();
        login.appXieyi.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call below sees the
        // privacy link's intent.
        Intent agreement = shadowOf(login.getActivity()).getNextStartedActivity();
        assertEquals("com.zd.app.my.agreement.AgreementWeb", agreement.getComponent().getClassName());
        assertEquals("register", agreement.getStringExtra("type"));
        login.yinsizhengce.performClick();
        assertEquals("private", shadowOf(login.getActivity()).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void jLogin10OpenApiSettingsInTestMode() {
        app.util.AppUtils.setTestMode(true);
        LoginFragment login = LoginSteps.openLogin();
        // The debug button is visible only while test mode is on.
        assertEquals(android.view.View.VISIBLE, login.btTiaoShi.getVisibility());
        login.btTiaoShi.performClick();
        assertEquals("com.zd.app.ApiSettingActivity", shadowOf(login.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // A long click hides the button and turns test mode off.
        login.btTiaoShi.performLongClick();
        assertEquals(android.view.View.GONE, login.btTiaoShi.getVisibility());
        assertFalse(app.util.AppUtils.isTestMode());
    }

    @Test
    public void jLogin02PassSecondFactorCheck() {
        stubserver.State.User kim = server.state.addUser("kim", "13800000012", app.util.crypto.PasswordEncoder.encode("secret12"));
        // A "message" login check on the server user makes the password login ask for an SMS code
        // in a VerifyDialog.
        kim.loginChecks.add("message");
        LoginFragment login = LoginSteps.openLogin();
        LoginSteps.submit(login, "kim", "secret12");
        LoginSteps.waitFor("the verify dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.shared.core.widget.dialog.VerifyDialog);
        app.shared.core.widget.dialog.VerifyDialog dialog = (app.shared.core.widget.dialog.VerifyDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The code row starts hidden.
        assertEquals(android.view.View.GONE, dialog.codeRow.getVisibility());

        // Confirming without the SMS code is refused on the spot.
        dialog.listener.onConfirm();
        assertTrue(dialog.isShowing());
        // Resend makes the server record an SMS code for kim's number.
        dialog.resendButton.performClick();
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000012") != null);
        dialog.smsCodeEdit.setText(server.state.lastCode("13800000012"));
        dialog.listener.onConfirm();
        LoginSteps.waitFor("the login to finish", () -> login.getActivity().isFinishing());
        assertEquals(TestEnv.inner("kim"), AccountManager.getInstance().getAccount().innerAccount);
    }

    @Test
    public void captchaMustPassBeforePasswordLogin() {
        server.state.addUser("lena", "13800000013", app.util.crypto.PasswordEncoder.encode("secret13"));
        // Turns on the captcha switch before the app restarts, so the login screen shows the
        // geetest button.
        server.configOverrides.put("is_enable_mmverify", 1);
        app.util.AppUtils.setConfigJson("");
        LoginSteps.startApp();
        LoginFragment login = LoginSteps.openLogin();
        assertEquals(android.view.View.VISIBLE, login.geetestBtn.getVisibility());
        LoginSteps.submit(login, "lena", "secret13");
        // Until the captcha passes, login is stopped with this toast and the screen stays open.
        assertEquals("请安全验证通过后继续操作！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.getActivity().isFinishing());

        login.geetestBtn.performClick();
        // The captcha click must fill geetest_seccode; only then does the same login go through.
        assertNotNull(login.geetest_seccode);
        login.mWeichatLogin.performClick();
        LoginSteps.waitFor("the login to finish", () -> login.getActivity().isFinishing());
        assertEquals(TestEnv.inner("lena"), AccountManager.getInstance().getAccount().innerAccount);
    }
}
