/*
 * Each change on the screen is sent to the server and read back from amy's profile JSON. Gender is
 * saved by its radio button, the nickname and the birthday through input dialogs; a nickname
 * containing an emoji is refused with a toast before anything is saved, and the plain nickname is
 * then saved without clearing the gender. The address and birthday fields are also checked for
 * their hints.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;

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

import lib.core.app.ui.dialog.InputDialog;
import stubserver.State;

/**
 * The old profile screen. Nothing in the app starts it (the profile is PersonalInfoActivity), so
 * the test starts it directly, as a user who is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        amy = TestEnv.addUser("amy", "13800000002", "secret1");
        LoginSteps.startApp();
        LoginSteps.login("amy", "secret1");
    }

    /** Gender and nickname are saved with user/user/SetUserInfo, each keeping the other; a nickname with emoji is refused. */
    @Test
    public void jMe21OldProfileScreen() {
        PersonalData screen = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), PersonalData.class));
        RadioButton woman = screen.sex_rg.findViewById(R.id.woman_rb);
        assertEquals("女", woman.getText().toString());
        woman.performClick();
        // Choosing the woman button stores "1" under sex.
        LoginSteps.waitFor("the gender saved", () -> amy.profile.has("sex") && "1".equals(amy.profile.get("sex").getAsString()));

        screen.findViewById(R.id.nicheng).performClick();
        InputDialog nick = (InputDialog) ShadowDialog.getLatestDialog();
        // The escape is a surrogate pair, so the text ends with one character outside the basic
        // plane.
        nick.setInputText("小艾\uD83D\uDE00");
        nick.mPositive.performClick();
        // The toast is checked without a wait, so the refusal comes straight from the screen
        // before any request.
        assertEquals(screen.getString(R.string.nicename_emoji), ShadowToast.getTextOfLatestToast());
        nick.setInputText("小艾");
        nick.mPositive.performClick();
        LoginSteps.waitFor("the nickname saved", () -> amy.profile.has("nickname") && "小艾".equals(amy.profile.get("nickname").getAsString()));
        assertEquals("the gender stays", "1", amy.profile.get("sex").getAsString());

        // The two hints are joined with a space so one comparison covers both.
        assertEquals("所在地区 详细地址", screen.select_address.getHint() + " " + screen.addressdetil.getHint());
        assertEquals("生日", screen.birthdaynum.getHint().toString());
        screen.birthdaynum.performClick();
        InputDialog birthday = (InputDialog) ShadowDialog.getLatestDialog();
        birthday.setInputText("1990-05-01");
        birthday.mPositive.performClick();
        LoginSteps.waitFor("the birthday saved", () -> amy.profile.has("birthday") && "1990-05-01".equals(amy.profile.get("birthday").getAsString()));
        // The field is only filled once the save has gone through, so this second wait follows the
        // one on the server side.
        LoginSteps.waitFor("the birthday shown", () -> "1990-05-01".equals(screen.birthdaynum.getText().toString()));
    }
}
