package com.zd.app.my.skill;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.zd.app.my.MyPatternTest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeHandler;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SkillCenterTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000053", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jMe53PublishASkillExchange() {
        SkillCenterActivity center = MyPatternTest.openFromMeMenu(4);
        SkillCenterFragment list = (SkillCenterFragment) center.mFragment;
        LoginSteps.waitFor("the empty skill centre", () -> list.mEmptyView.getVisibility() == View.VISIBLE);

        list.mExchangeBtn.performClick();
        ExChangeSkillActivity exchange = LoginSteps.next(center);
        LoginSteps.waitFor("my skills", () -> !exchange.mLoading.isShowing());
        exchange.mPublishBtn.performClick();
        assertEquals(exchange.getString(R.string.exchange_save_can_error), ShadowToast.getTextOfLatestToast());

        exchange.mInputCanSkillEtv.setText("吉他");
        exchange.mAddCanSkillBtn.performClick();
        exchange.mInputWantSkillEtv.setText("摄影");
        exchange.mAddWantSkillBtn.performClick();
        exchange.mNoteEv.setText("周末有空");
        exchange.mPublishBtn.performClick();
        LoginSteps.waitFor("the post to be published", exchange::isFinishing);
        JsonObject post = server.area(MeHandler.class).skillPosts.get(0);
        assertEquals("吉他", post.get("skill_goodat_str").getAsString());
        assertEquals("摄影", post.get("skill_want_str").getAsString());

        LoginSteps.waitFor("the centre to show the post", () -> list.mCenterBeanList.size() == 1);
        assertEquals("周末有空", list.mCenterBeanList.get(0).remark);
        assertEquals(View.VISIBLE, list.mContentView.getVisibility());
    }
}
