/*
 * Drives the IM settings screens under Robolectric against a stub server with one logged-in
 * account, and checks that each switch reaches two places: that account's ImSetting row and the
 * setting object held by AppContext. Every test first runs setUp, which starts the stub
 * environment, boots the app and logs the account in, so the database row is keyed to that login's
 * inner account. Screens open through the same router the app uses. Switches are saved
 * asynchronously, so each check polls stored() with LoginSteps.waitFor before it reads AppContext.
 * The chat test also sends two one-to-one messages and checks that the clear-history row empties
 * the conversation list.
 */
package com.zd.app.im.ui.fragment.setting.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.im.ImSteps;
import com.zd.app.im.model.db.dao.ImSettingDao;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import com.zd.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import com.zd.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.database.DatabaseProvider;
import imsdk.ImClient;
import core.shared.app.im.AppContext;
import stubserver.Server;

/**
 * The IM settings screens MySettingActivity opens (notice, do-not-disturb, chat): each switch is
 * stored for the logged-in account in the local IM database and applied to the app at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSettingTest {
    /**
     * Stub server returned by TestEnv.setUp; the chat test adds users to its state so the messages
     * have receivers.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // The order matters: the environment must be up before the app starts, and the app must be
        // running before the account is added and logged in.
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // The stub stores the password in encoded form, while the login on the next line passes
        // the plain text.
        server.state.addUser("nora", "13800000021", app.util.crypto.PasswordEncoder.encode("secret21"));
        LoginSteps.login("nora", "secret21");
    }

    /** Opens a settings screen with the route MySettingActivity uses. */
    private <F> F open(String fragment) {
        // Under Robolectric the router only records the intent; it is then taken from the
        // application's shadow and launched by LoginSteps.start.
        ActivityRouter.startEmptyContentActivity(RuntimeEnvironment.getApplication(), fragment);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = LoginSteps.start(intent);
        // The generic return lets each caller assign straight to its fragment type; a wrong screen
        // fails with a ClassCastException at that assignment.
        return LoginSteps.fragment(activity);
    }

    /**
     * Reads this account's settings row by owner. unique() yields null while no row exists yet,
     * which is why every poll checks for null first.
     */
    private static ImSetting stored() {
        return DatabaseProvider.getDaoSession().getImSettingDao().queryBuilder()
                .where(ImSettingDao.Properties.Owner.eq(TestEnv.inner("nora"))).unique();
    }

    @Test
    public void jIm45SettingsHubOpensEachScreen() {
        com.zd.app.im.ui.fragment.setting.ImSettingFragment hub = LoginSteps.fragment(LoginSteps.start(
                com.zd.app.im.ui.fragment.setting.ImSettingFragment.getIntent(RuntimeEnvironment.getApplication())));
        // Each tap on the hub starts a new activity; LoginSteps.next takes the one just started
        // from the hub's activity so its fragment's type can be checked.
        hub.mImSeetingMsgNotDisturb.performClick();
        Activity next = LoginSteps.next(hub.getActivity());
        assertTrue(LoginSteps.fragment(next) instanceof ImSettingDisturbFragment);
        hub.mImSeetingMsgChat.performClick();
        assertTrue(LoginSteps.fragment(LoginSteps.next(hub.getActivity())) instanceof ImSettingChatFragment);
    }

    @Test
    public void jIm46NotificationSettings() {
        ImSettingNoticeFragment notice = open(ImSettingNoticeFragment.class.getName());
        // The starting value is read rather than assumed, so the check holds for any default. For
        // example, if vibrate starts on, the stored flag must become 0 and AppContext must then
        // report it off.
        boolean vibrate = AppContext.getInstance().getSetting().isVibrateEnabled();
        notice.mImSettingNoticeReceiveShakeSlide.performClick();
        LoginSteps.waitFor("the vibrate switch stored", () -> { ImSetting s = stored(); return s != null && s.vibrateAvailable == (vibrate ? 0 : 1); });
        assertEquals(!vibrate, AppContext.getInstance().getSetting().isVibrateEnabled());

        // The notice switch's starting state comes from the switch itself: open before the click
        // means rNotice must be stored as 0 and notices disabled afterwards.
        boolean noticeOn = notice.mImSettingNoticeReceiveSilde.isOpen();
        notice.mImSettingNoticeReceiveSilde.performClick();
        LoginSteps.waitFor("the notice switch stored", () -> { ImSetting s = stored(); return s != null && s.rNotice == (noticeOn ? 0 : 1); });
        assertEquals(!noticeOn, AppContext.getInstance().getSetting().isNoticeEnabled());
    }

    @Test
    public void jIm47DoNotDisturbWindow() {
        ImSettingDisturbFragment disturb = open(ImSettingDisturbFragment.class.getName());
        // Do-not-disturb starts off for a fresh account, so the first click turns it on.
        assertFalse(AppContext.getInstance().getSetting().isDisturb());
        disturb.mImSettingDisturbSlide.performClick();
        // Turning it on with no times picked stores a default window in seconds from midnight: 9 *
        // 3600 = 32400 for the start and 21 * 3600 = 75600 for the end.
        LoginSteps.waitFor("the default window stored", () -> { ImSetting s = stored(); return s != null && s.disturbPattern == 1; });
        assertEquals(9 * 3600, stored().beginTime);
        assertEquals(21 * 3600, stored().endTime);
        assertTrue(AppContext.getInstance().getSetting().isDisturb());
        // Only the hour field is set, giving noon today, which lies inside the 09:00 to 21:00
        // window.
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        assertTrue(AppContext.getInstance().getSetting().isInDisturbTime(noon));
        // 06:30 reads as morning and 12:15 as afternoon, as picked
        pick(disturb.mImSettingTimeEndP, 6, 30);
        assertEquals("上午 06:30", disturb.mImSettingDisturbTimeEnd.getText().toString());
        // The picked end is stored as seconds from midnight: 6 * 3600 + 30 * 60 = 23400.
        assertEquals(6 * 3600 + 30 * 60, stored().endTime);
        pick(disturb.mImSettingTimeBeginP, 12, 15);
        assertEquals("下午 12:15", disturb.mImSettingDisturbTimeBegin.getText().toString());

        // A second click on the same switch turns the mode off; after that, noon no longer counts
        // as disturb time even though it lies in the window.
        disturb.mImSettingDisturbSlide.performClick();
        LoginSteps.waitFor("do-not-disturb off", () -> { ImSetting s = stored(); return s != null && s.disturbPattern == 0; });
        assertFalse(AppContext.getInstance().getSetting().isInDisturbTime(noon));
    }

    /**
     * Picks a time through the dialog that a time row opens. It asserts the row is shown, takes
     * the newest dialog as the one the click opened, and idles the main looper so the positive
     * button's handler updates the text and the stored row before the caller asserts.
     */
    private static void pick(android.view.View row, int hour, int minute) {
        assertTrue(row.isShown());
        row.performClick();
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void jIm48ChatSettings() {
        ImSettingChatFragment chat = open(ImSettingChatFragment.class.getName());
        // Enter-to-send and receiver voice both start off, so a single click on each turns it on
        // and stores 1.
        assertFalse(AppContext.getInstance().getSetting().isEnter4SendMsg());
        chat.mImSettingChatEnterSlide.performClick();
        LoginSteps.waitFor("enter-sends stored", () -> { ImSetting s = stored(); return s != null && s.enter4SendMsg == 1; });
        assertTrue(AppContext.getInstance().getSetting().isEnter4SendMsg());
        chat.mImSettingChatVoiceSlide.performClick();
        LoginSteps.waitFor("receiver voice stored", () -> { ImSetting s = stored(); return s != null && s.receiver2Voice == 1; });
        assertTrue(AppContext.getInstance().getSetting().isReceiver2Voice());

        // "clear chat history" removes all the one-to-one chats
        ImSteps.openMain();
        // The two receivers are added only so there are accounts to send to; their inner account
        // ids are what the messages are addressed to.
        String bob = server.state.addUser("bob", "", "").inner(), cat = server.state.addUser("cat", "", "").inner();
        // Each send creates a one-to-one conversation. The wait below confirms that both messages
        // reached the stub IM server before the conversations are counted.
        app.im.data.DataRepository.getInstance().sendShareText(0, bob, "hi bob");
        app.im.data.DataRepository.getInstance().sendShareText(0, cat, "hi cat");
        LoginSteps.waitFor("the chats with bob and cat", () -> TestEnv.im.getOfflineMessages(bob).size() == 1 && TestEnv.im.getOfflineMessages(cat).size() == 1);
        // Exactly the two new conversations exist before clearing, so an empty list afterwards
        // shows that the clear removed both.
        assertEquals(2, ImClient.getInstance().getConversations().getAllConversations().size());
        chat.mImSettingChatClearMsg.performClick();
        LoginSteps.waitFor("the chats cleared", () -> ImClient.getInstance().getConversations().getAllConversations().isEmpty());
    }
}
