/*
 * Checks that a friend's remark can be edited from DetailMoreFragment. amy and bob are added with
 * encoded passwords, amy logs in, and bob's Friends record is read from FansRepository and handed
 * to the screen through getParIntent. An empty remark is submitted first and must leave the stored
 * remark empty. A second submit with a name must then appear both on the screen and in the
 * repository.
 */
package com.zd.app.im.ui.fragment.detial.single.more;

import static org.junit.Assert.assertEquals;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fans.FansRepository;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** A friend's remark name, edited on the friend's "more" page. */
@RunWith(RobolectricTestRunner.class)
public class DetailMoreFragmentTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    @Test
    public void jIm31EditRemark() {
        LoginSteps.login("amy", "pw-amy");
        // blockingFirst waits for the first emission, so the Friends record is loaded before the
        // screen starts.
        Friends bob = new FansRepository().getFriend("bob").blockingFirst();
        DetailMoreFragment screen = LoginSteps.fragment(LoginSteps.start(
                BaseFragment.getParIntent(RuntimeEnvironment.getApplication(), bob, DetailMoreFragment.class.getName())));
        screen.mDetialMorePremark.performClick();
        LoginSteps.waitFor("the remark dialog", () -> screen.mDialogFragment != null && screen.mDialogFragment.mDialogEditContent != null);

        // an empty name is refused without a request
        screen.mDialogFragment.mDialogEditContent.setText("");
        screen.mDialogFragment.mDialogEditOk.performClick();
        assertEquals("", new FansRepository().getFriend("bob").blockingFirst().remarkName);

        // The dialog is reopened; mDialogFragment was already set by the first opening, so only
        // the edit field is waited for.
        screen.mDetialMorePremark.performClick();
        LoginSteps.waitFor("the remark dialog", () -> screen.mDialogFragment.mDialogEditContent != null);
        screen.mDialogFragment.mDialogEditContent.setText("Bobby");
        screen.mDialogFragment.mDialogEditOk.performClick();
        LoginSteps.waitFor("the remark shown", () -> "Bobby".equals(screen.mDetialMoreRemarkName.getText().toString()));
        // A fresh FansRepository read shows the remark was stored, not only displayed.
        assertEquals("Bobby", new FansRepository().getFriend("bob").blockingFirst().remarkName);
    }
}
