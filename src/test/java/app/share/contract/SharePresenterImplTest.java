/*
 * Checks that the share presenter sends the logged-in user's invitation to the QQ app as an mqqapi
 * intent. Setup resets the test environment, starts the app, adds the user amy and logs her in.
 * The test then wraps a plain Robolectric activity in a stub view and builds the presenter over
 * it. It reaches the presenter through the view, so it relies on the constructor handing itself to
 * setPresenter. After the share it reads the intent the activity started.
 */
package app.share.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tauth.Tencent;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePresenterImplTest {

    /** The invitation screen's side of the contract. */
    static class InvitationView implements ShareView {
        final Activity activity;
        /**
         * Filled only when the presenter calls setPresenter; the test reads it right after
         * constructing SharePresenterImpl.
         */
        SharePresenter presenter;

        InvitationView(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void setPresenter(SharePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void showMsg(String msg) {
        }

        @Override
        public void showMsg(int msgRes) {
        }
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000061", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jCore11ShareInvitation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InvitationView view = new InvitationView(activity);
        new SharePresenterImpl(view);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the peek below can only see the share intent.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the login's own screens
        }

        // QQ friends: the user's invitation link from the server goes to the QQ app.
        view.presenter.shareToQQ(Tencent.createInstance("1101", activity), 0);
        // The link comes back from the server asynchronously, so waitFor polls until an intent is
        // queued; peek leaves the intent in place for the next line.
        LoginSteps.waitFor("the QQ share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        Uri qq = share.getData();
        assertEquals("mqqapi", qq.getScheme());
        // The URL itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(qq.getQueryParameter("targetUrl"), qq.getQueryParameter("targetUrl").contains("register?intro=amy"));
        assertEquals("amy邀请您加入", qq.getQueryParameter("summary"));
        // Releases the presenter's hold on the view once the share has been checked.
        view.presenter.detachView();
    }
}
