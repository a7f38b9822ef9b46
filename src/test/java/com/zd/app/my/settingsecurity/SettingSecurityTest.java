/*
 * Walks the security-question flow end to end against the stub server. A logged-in user who has a
 * pay password opens the security screen. The user proves who they are on CheckPhoneActivity with
 * the login password and an SMS code read from the server's state. Then three questions are filled
 * on SettingSecurityActivity. The first submit repeats a question and must be rejected with a
 * toast; after the second question is changed, the submit must store all three question-answer
 * pairs on the server's user record.
 */
package com.zd.app.my.settingsecurity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.my.Security;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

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
public class SettingSecurityTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000031", "secret1");
        amy.payPasswd = PasswordEncoder.encode("123456");
        LoginSteps.login("amy", "secret1");
        // Empties the application's queue of started activities left by login, so the starts the
        // test reads afterwards come from its own taps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void jMe31SetSecurityQuestions() {
        Security security = LoginSteps.start(new android.content.Intent(RuntimeEnvironment.getApplication(), Security.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        security.findViewById(R.id.security).performClick();
        CheckPhoneActivity check = LoginSteps.next(security);
        check.loginPwd.setText("secret1");
        check.mRegister4code.performClick();
        // A one-element array lets the lambda record the dialog it finds, since a lambda may
        // capture only effectively final locals.
        InfoDialog[] ask = new InfoDialog[1];
        LoginSteps.waitFor("the send-code prompt", () -> {
            for (Fragment f : check.getSupportFragmentManager().getFragments()) {
                // Only a dialog whose OK button is bound counts, so the click below never lands on
                // a null view.
                if (f instanceof InfoDialog && ((InfoDialog) f).mInfoOk != null) ask[0] = (InfoDialog) f;
            }
            return ask[0] != null;
        });
        ask[0].mInfoOk.performClick();
        // The stub records the last code sent to each mobile number, and the test types that code
        // back in.
        LoginSteps.waitFor("the SMS code", () -> server.state.lastCode(amy.mobile) != null);
        check.mRegisterCode.setText(server.state.lastCode(amy.mobile));
        check.registerNext.performClick();
        LoginSteps.waitFor("the check", check::isFinishing);
        SettingSecurityActivity questions = LoginSteps.next(check);
        LoginSteps.waitFor("the suggested questions", () -> questions.sexDoalog != null);

        // Questions 1 and 2 share the same title on purpose, which must raise the duplicate toast
        // checked below.
        questions.ask1.setText(questions.mibaoList.get(0).title);
        questions.ask2.setText(questions.mibaoList.get(0).title);
        questions.ask3.setText(questions.mibaoList.get(1).title);
        questions.daan1.setText("北京");
        questions.daan2.setText("小白");
        questions.daan3.setText("红色");
        questions.findViewById(R.id.register_next).performClick();
        assertEquals("问题1与问题2重复", ShadowToast.getTextOfLatestToast());

        questions.ask2.setText(questions.mibaoList.get(2).title);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one tap per looper turn
        questions.findViewById(R.id.register_next).performClick();
        LoginSteps.waitFor("the questions to be saved", questions::isFinishing);
        assertEquals(3, amy.questions.size());
        // Answers are keyed by question title, so the first suggested title maps to the first
        // answer.
        assertEquals("北京", amy.questions.get(questions.mibaoList.get(0).title));
    }
}
