package com.zd.app.my.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.me.NewMeFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MeHandler me;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000047", "secret1");
        me = server.area(MeHandler.class);
        me.addHistory(amy, "101", "星河手机 X1", "1999.00");
        me.addHistory(amy, "102", "星河耳机", "199.00");
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jMe47BrowsingHistoryWithDelete() {
        Activity host = LoginSteps.start(ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), NewMeFragment.class.getName()));
        NewMeFragment tab = LoginSteps.fragment(host);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        tab.getView().findViewById(R.id.zujiLinearLayout).performClick();
        History history = LoginSteps.next(host);
        LoginSteps.waitFor("the history", () -> history.allitem.size() == 2);
        assertEquals("星河耳机", history.allitem.get(0).product_name);

        history.titleBarView.mRightText.performClick();
        assertEquals(View.VISIBLE, history.btm.getVisibility());
        history.findViewById(R.id.delete).performClick();
        assertEquals("请选择要删除的商品!!", ShadowToast.getTextOfLatestToast());

        history.all.performClick();
        history.findViewById(R.id.delete).performClick();
        LoginSteps.waitFor("the empty history", () -> history.no.getVisibility() == View.VISIBLE);
        assertTrue(history.allitem.isEmpty());
        assertEquals(0, me.history.get(amy.id).size());
    }
}
