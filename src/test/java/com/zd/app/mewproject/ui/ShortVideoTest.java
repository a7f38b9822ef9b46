/*
 * Checks the video coin rewards in three places: the reward ad screen, the short video feed's
 * countdown, and the repository that reports a watch. Each is tried once logged in and once after
 * the account is cleared. Time is moved by idling the main looper, so the screens' timers run only
 * as far as each play call advances them. The stub's videoCoins map, keyed by user name, counts
 * the rewards that reached the server.
 */
package com.zd.app.mewproject.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import com.zd.app.ActivityRouter;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.mewproject.bean.ShouYiBean;
import com.zd.app.mewproject.ui.activity.JiLiVideoAdActivity;
import com.zd.app.mewproject.ui.fragment.ShortVideoFragment;
import com.zd.app.mewproject.viewmodle.main.MainViewModle;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.shortvideo.ShortVideoRelease;
import common.ads.sdk.AdManager;
import lib.core.app.AccountManager;
import stubserver.ArticleHandler;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private ArticleHandler rewards;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000051", "secret1");
        rewards = server.area(ArticleHandler.class);
        LoginSteps.login("amy", "secret1");
    }

    private static void play(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void jArticle12WatchRewardVideo() {
        JiLiVideoAdActivity ad = Robolectric.buildActivity(JiLiVideoAdActivity.class).setup().get();
        // The ad screen first shows its loading dialog, before any clock is played.
        assertTrue(ad.mLoadingDialog.isShowing());
        // Idling for AdManager.VIDEO_MS lets the ad play to its end; the screen then reports the
        // reward and finishes.
        play(AdManager.VIDEO_MS);
        LoginSteps.waitFor("the reward", () -> rewards.videoCoins.containsKey("amy"));
        assertTrue(ad.isFinishing());
        assertEquals(Integer.valueOf(1), rewards.videoCoins.get("amy"));
        // logged out: the ad plays and closes, nothing is reported
        AccountManager.getInstance().clearAccount();
        JiLiVideoAdActivity out = Robolectric.buildActivity(JiLiVideoAdActivity.class).setup().get();
        play(AdManager.VIDEO_MS);
        LoginSteps.waitFor("the ad to close", out::isFinishing);
        // The logged-out ad still finishes, but amy's count stays at 1.
        assertEquals(Integer.valueOf(1), rewards.videoCoins.get("amy"));
    }

    @Test
    public void jArticle13ShortVideoCountdown() {
        // frames only as the clock moves: the countdown restarts itself after each round
        ShadowChoreographer.setPaused(true);
        Intent intent = ActivityRouter.getEmptyContentIntent(RuntimeEnvironment.getApplication(), ShortVideoFragment.class.getName());
        // The fragment is hosted in ContentActivity through the router's empty content Intent, and
        // setup drives the host to resumed.
        ActivityController<ContentActivity> host = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        ShortVideoFragment feed = (ShortVideoFragment) host.get().mFragment;
        play(5000);
        // mStarted is checked after five seconds of clock.
        assertTrue(feed.mStarted);
        // the countdown stands still while no video plays
        host.pause();
        // Paused for 30 s, no reward is recorded.
        play(30000);
        assertNull(rewards.videoCoins.get("amy"));
        host.resume();
        // 16 s more after resuming brings the round to its end: one reward, and the coin animation
        // drawable is set.
        play(16000);
        LoginSteps.waitFor("the reward of the round", () -> rewards.videoCoins.containsKey("amy"));
        LoginSteps.waitFor("the coin animation", () -> feed.ivLoading.getDrawable() instanceof AnimationDrawable);
        assertEquals(Integer.valueOf(1), rewards.videoCoins.get("amy"));
        // logged out: the next round ends (then 1 s to the next) and nothing is reported
        AccountManager.getInstance().clearAccount();
        // The two steps together move the clock 24 s with no account, and the count stays at 1.
        play(22000);
        play(2000);
        assertEquals(Integer.valueOf(1), rewards.videoCoins.get("amy"));
    }

    @Test
    public void jArticle14ReportShortVideoWatch() {
        // The repository comes from MainViewModle's getter; its data events are observed forever
        // so each published value lands in published[0].
        ShortVideoRelease release = new MainViewModle(RuntimeEnvironment.getApplication()).getmRespository();
        Object[] published = new Object[1];
        release.getDataEvents().observeForever(event -> published[0] = event.data);
        // One reported watch gives the reply text "+1，共1", which is both published as ShouYiBean
        // data and shown as a toast.
        release.releaseShortVideo(true);
        LoginSteps.waitFor("the reward data", () -> published[0] != null);
        assertEquals("+1，共1", ((ShouYiBean) published[0]).getData());
        assertEquals("+1，共1", ShadowToast.getTextOfLatestToast());
        // logged out: refused, only a toast
        AccountManager.getInstance().clearAccount();
        // The slot is cleared so the null check below shows nothing new was published after
        // logout.
        published[0] = null;
        release.releaseShortVideo(true);
        LoginSteps.waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(published[0]);
        assertEquals(Integer.valueOf(1), rewards.videoCoins.get("amy"));
    }
}
