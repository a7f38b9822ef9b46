/*
 * Robolectric tests of password recovery against the stub server, one test per route: SMS code,
 * e-mail code and security questions. Each test starts with a server user, erin, who has a phone,
 * an e-mail and an encoded password, and reaches the recovery screen from the login screen. The
 * helpers chain together: openRecovery reaches the recovery fragment, recoverBySms finishes the
 * phone step, and setNewPassword drives the screen that the recovery step started, then checks the
 * password the server stored. Codes are read straight from the server's state, not from any
 * message.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.crypto.PasswordEncoder;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class RetrievePwdFragmentTest {
    /**
     * Returned by TestEnv.setUp for each test; its state holds the users and every code sent.
     */
    private Server server;
    /**
     * The server's own record for the user; tests change its e-mail and questions before opening
     * screens, and read its passwd after a reset.
     */
    private State.User erin;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        // The password is stored encoded, which is why setNewPassword compares against
        // PasswordEncoder.encode rather than the plain text.
        erin = server.state.addUser("erin", "13800000005", PasswordEncoder.encode("secret5"));
        // The e-mail route needs this address on the account; jLogin15 types the same address.
        erin.email = "erin@example.com";
        LoginSteps.startApp();
    }

    /** The login screen's "forgot password" opens the recovery screen. */
    private RetrievePwdFragment openRecovery() {
        // The recovery fragment is not reached directly: the click starts another activity, and
        // LoginSteps.next and fragment are used to get at the fragment it hosts.
        LoginFragment login = LoginSteps.openLogin();
        login.mWeichatLoginFindPwd.performClick();
        return LoginSteps.fragment(LoginSteps.next(login.getActivity()));
    }

    /** Sets the new password on the screen the recovery step opened; the server then takes it. */
    private void setNewPassword(RetrievePwdFragment from, String pwd) {
        // Reached from the activity the recovery step started, so the recovery step must already
        // have passed when this runs.
        RestPwdFragment reset = LoginSteps.fragment(LoginSteps.next(from.getActivity()));
        // A too-short pair is tried first, and the reset_pwd_err2_new toast must appear, before
        // the valid password is sent.
        reset.mResetPwd.setText("short");
        reset.mResetPwd2.setText("short");
        reset.mResetPwdOk.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zongdashangcheng.app.R.string.reset_pwd_err2_new),
                ShadowToast.getTextOfLatestToast());
        reset.mResetPwd.setText(pwd);
        reset.mResetPwd2.setText(pwd);
        reset.mResetPwdOk.performClick();
        // The reset activity finishing is the sign that the server took the new password; the
        // check below depends on this wait.
        LoginSteps.waitFor("the reset to finish", () -> reset.getActivity().isFinishing());
        assertEquals(PasswordEncoder.encode(pwd), erin.passwd);
    }

    /** Phone step of the SMS recovery: the checked code opens the set-password screen. */
    private RetrievePwdFragment recoverBySms() {
        RetrievePwdFragment find = openRecovery();
        find.mRetrievePhone.setText("13800000005");
        // The code button turns on only some time after the number is typed, so the test polls
        // instead of clicking at once.
        LoginSteps.waitFor("the code button", () -> find.mRetrieve4code.isEnabled());
        find.mRetrieve4code.performClick();
        // The code request passes through an info dialog that the test confirms before it waits
        // for the server to record a code.
        LoginSteps.confirmInfoDialog(find);
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode("13800000005") != null);
        find.mRetrieveCode.setText(server.state.lastCode("13800000005"));
        find.mRetrieveNext.performClick();
        // The recovery activity finishing marks that the server accepted the code.
        LoginSteps.waitFor("the code check", () -> find.getActivity().isFinishing());
        return find;
    }

    @Test
    public void jLogin14RecoverPasswordBySms() {
        RetrievePwdFragment find = recoverBySms();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(find.getActivity()).peekNextStartedActivity();
        assertEquals(RestPwdFragment.class.getName(), next.getStringExtra("CLASS"));
        // DATA packs phone, code and a trailing 1 into one comma-separated string, for example
        // "13800000005,<code>,1".
        assertEquals("13800000005," + server.state.lastCode("13800000005") + ",1", next.getStringExtra("DATA"));
    }

    @Test
    public void jLogin17SetNewPasswordAfterRecovery() {
        setNewPassword(recoverBySms(), "newpass17");
        // Clearing the current account makes the next login go through the login screen, so it
        // really uses the new password.
        lib.core.app.AccountManager.getInstance().clearAccount();
        assertEquals(TestEnv.inner("erin"), LoginSteps.login("erin", "newpass17").innerAccount);
    }

    @Test
    public void jLogin15RecoverPasswordByEmail() {
        RetrievePwdFragment find = openRecovery();
        // Switches the screen to the e-mail route; the same mRetrieveNext button then submits it.
        find.emailFind.performClick();
        find.retrieveEmail.setText("erin@example.com");
        LoginSteps.waitFor("the code button", () -> find.emailRetrieve4code.isEnabled());
        find.emailRetrieve4code.performClick();
        LoginSteps.confirmInfoDialog(find);
        LoginSteps.waitFor("the e-mail code", () -> server.state.lastCode("erin@example.com") != null);
        find.retrieveEmailCode.setText(server.state.lastCode("erin@example.com"));
        find.mRetrieveNext.performClick();
        setNewPassword(find, "newpass15");
    }

    @Test
    public void jLogin16RecoverPasswordBySecurityQuestions() {
        // Three question and answer pairs are set on the server user before the screen opens, so
        // the screen can load them.
        erin.questions.put("q1", "a1");
        erin.questions.put("q2", "a2");
        erin.questions.put("q3", "a3");
        RetrievePwdFragment find = openRecovery();
        find.mibaoFind.performClick();
        find.retrieveMibao.setText("erin");
        find.mRetrieveNext.performClick();
        // The question panel shows only after the server answers the username step.
        LoginSteps.waitFor("the questions", () -> find.mibaoFindTwo.getVisibility() == android.view.View.VISIBLE);
        // The label is the text "问题1：" followed by the question stored on the server.
        assertEquals("问题1：q1", find.ask1.getText().toString());
        find.daan1.setText("a1");
        find.daan2.setText("a2");
        find.daan3.setText("a3");
        find.mRetrieveNext.performClick();
        // This route is judged by the next activity having started, not by this activity
        // finishing.
        LoginSteps.waitFor("the answer check", () -> org.robolectric.Shadows.shadowOf(find.getActivity()).peekNextStartedActivity() != null);
        setNewPassword(find, "newpass16");
    }
}
