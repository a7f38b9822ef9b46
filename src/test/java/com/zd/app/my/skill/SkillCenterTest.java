/*
 * Exercises the skill-centre screens against the stub server's MeHandler area, which holds the
 * posted skill exchanges and each user's skills. The first test publishes an exchange from an
 * empty centre. It checks the validation toast, the fields the server received and the refreshed
 * list, then saves a new skill through MySkillActivity's title-bar button. The second test leaves
 * the centre while a load-more is in flight and fails if the late reply throws into the main
 * thread. The third makes one load-more fail on an unreachable host, then checks that the next
 * load-more, back on the stub server, still brings the eleventh post.
 */
package com.zd.app.my.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.google.gson.JsonObject;
import com.zd.app.my.MyPatternTest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.net.ApiConfig;
import app.util.AppUtils;
import lib.app.common.module.skill.repository.SkillRepository;
import stubserver.MeHandler;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SkillCenterTest {
    private Server server;
    private stubserver.State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000053", "secret1");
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
        // Publishing before any skill to offer is added must show the resource error text.
        assertEquals(exchange.getString(R.string.exchange_save_can_error), ShadowToast.getTextOfLatestToast());

        exchange.mInputCanSkillEtv.setText("吉他");
        exchange.mAddCanSkillBtn.performClick();
        exchange.mInputWantSkillEtv.setText("摄影");
        exchange.mAddWantSkillBtn.performClick();
        exchange.mNoteEv.setText("周末有空");
        exchange.mPublishBtn.performClick();
        LoginSteps.waitFor("the post to be published", exchange::isFinishing);
        // The centre showed empty before publishing, so the stub's first post is the one just
        // made.
        JsonObject post = server.area(MeHandler.class).skillPosts.get(0);
        assertEquals("吉他", post.get("skill_goodat_str").getAsString());
        assertEquals("摄影", post.get("skill_want_str").getAsString());

        LoginSteps.waitFor("the centre to show the post", () -> list.mCenterBeanList.size() == 1);
        assertEquals("周末有空", list.mCenterBeanList.get(0).remark);
        assertEquals(View.VISIBLE, list.mContentView.getVisibility());

        // My skills (nothing starts the screen): add one and save with the title bar's word.
        MySkillActivity mine = LoginSteps.start(new android.content.Intent(center, MySkillActivity.class));
        // Waits until the list holds one entry per element of BASE_SKILLS before adding a new
        // skill.
        LoginSteps.waitFor("the skills", () -> mine.mSkillBeanList.size() == MeHandler.BASE_SKILLS.length);
        mine.mInputSkillEtv.setText("书法");
        mine.mAddSkillBtn.performClick();
        assertEquals(View.VISIBLE, mine.mTitleBar.mRightText.getVisibility());
        assertEquals("保存", mine.mTitleBar.mRightText.getText().toString());
        mine.mTitleBar.mRightText.performClick();
        LoginSteps.waitFor("the skills saved", mine::isFinishing);
        // The saved list for the user's id must be exactly the one added skill.
        assertEquals(java.util.Arrays.asList("书法"), server.area(MeHandler.class).canSkills.get(amy.id));
    }

    @Test
    public void jMe53LeavingBeforeAnEmptyLoadMoreReplies() {
        server.area(MeHandler.class).skillPosts.add(new com.google.gson.Gson().fromJson("{id:'1',uid:'bob',nickname:'Bob',"
                + "skill_goodat_str:'吉他',skill_want_str:'摄影',img_str:'',remark:'周末'}", JsonObject.class));
        // The centre is built with a controller so that the test itself can drive pause, stop and
        // destroy.
        ActivityController<SkillCenterActivity> center = Robolectric.buildActivity(SkillCenterActivity.class).setup();
        SkillCenterFragment list = (SkillCenterFragment) center.get().mFragment;
        LoginSteps.waitFor("the post", () -> list.mCenterBeanList.size() == 1);
        // Calls the refresh layout's listener directly to ask for the second page; the single
        // seeded post is less than the first page's ten rows, so that page comes back empty.
        list.mRefreshLayout.mListener.onLoadMore(list.mRefreshLayout);
        list.mBack.performClick();
        center.pause().stop().destroy();
        // An exception in the late reply reaches the thread's handler, which on a phone ends the app.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // A recording handler replaces the one that would end the process; the finally block
        // restores the previous handler even if waitFor throws.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            long until = System.currentTimeMillis() + 1500;
            // Ending without a crash is the passing case, so normally the roughly 1500 ms
            // deadline, not a crash, ends the wait.
            LoginSteps.waitFor("the empty second page", () -> crash[0] != null || System.currentTimeMillis() > until);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(String.valueOf(crash[0]), crash[0]);
    }

    /** A load-more that fails with no network leaves the page to fetch, so the next load-more shows its posts. */
    @Test
    public void jMe53FailedLoadMoreAsksForTheSamePageAgain() {
        // Eleven posts give a first page of ten and a second page of one.
        for (int i = 0; i < 11; i++) server.area(MeHandler.class).skillPosts.add(new com.google.gson.Gson().fromJson("{id:'" + i
                + "',uid:'bob',nickname:'Bob',skill_goodat_str:'吉他',skill_want_str:'摄影',img_str:'',remark:'周末'}", JsonObject.class));
        SkillCenterFragment list = (SkillCenterFragment) Robolectric.buildActivity(SkillCenterActivity.class).setup().get().mFragment;
        LoginSteps.waitFor("the first page", () -> list.mCenterBeanList.size() == 10);
        // The first pass uses port 1 on loopback, which is unreachable, so the load-more fails
        // with a toast. The second pass uses the stub server's base URL, so the load-more fetches
        // the remaining post.
        for (String host : new String[]{"http://127.0.0.1:1/", server.getBaseUrl()}) {
            AppUtils.setHost(host);
            ApiConfig.init();
            // Recreating the repository's service after each host switch makes the load-more go
            // through the Retrofit built for the current host.
            list.mRepository.service = list.mRepository.getRetrofit().create(SkillRepository.SkillService.class);
            int toasts = ShadowToast.shownToastCount();
            list.mRefreshLayout.mListener.onLoadMore(list.mRefreshLayout);
            // A new toast (failure) or more than ten rows (success) both end the wait, so one
            // condition serves both passes.
            LoginSteps.waitFor("the load-more", () -> ShadowToast.shownToastCount() > toasts || list.mCenterBeanList.size() > 10);
        }
        // Eleven rows means the failed attempt did not skip past page two.
        assertEquals(11, list.mCenterBeanList.size());
    }
}
