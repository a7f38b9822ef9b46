/*
 * Drives the app's IM layer against a stub IM server on a paused main looper. setUp starts the
 * stubs and stores the IM server in a static field that the static helpers read. logIn switches
 * the one shared client to another user and waits until it is ready as that user. send and waitFor
 * poll until each asynchronous step shows on the server or the client, and each poll pumps the
 * main looper.
 */
package app.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import core.shared.app.im.AppContext;
import imsdk.ImClient;
import lib.core.app.AccountManager;

import stubim.ImServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Chat through the app's IM layer and the stand-in IM server: users log in with the IM password
 * the app derives, a one-to-one text goes both ways (kept by the server while the receiver is
 * offline) into the receiver's conversation store and conversation list, and a group message
 * reaches every member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImChatTest {
    /**
     * The static field is reassigned by each test's setUp and read by the static helpers send and
     * waitFor.
     */
    private static ImServer server;

    /**
     * This matches the app's derivation: the encoding of a fixed salt followed by the inner
     * account. The refusal test leaves out the salt so the password does not match.
     */
    private static String imPassword(String innerAccount) {
        return PasswordEncoder.encode(TestEnv.IM_PASSWORD_SALT + innerAccount);
    }

    /** The stand-ins up and pointed at; users 1001-1003 exist on the backend, so also on the IM server. */
    private Context setUp() throws Exception {
        // The application is handed to the app's static context and the account manager is
        // initialised before the stubs start.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
        AccountManager.init(app);
        TestEnv.setUp();
        server = TestEnv.im;
        // Each user gets the password "secret" followed by its id, for example "secret1001".
        for (String user : new String[]{"1001", "1002", "1003"}) {
            TestEnv.addUser(user, "", "secret" + user);
        }
        return app;
    }

    /**
     * The account is saved in the account manager before the IM login. The wait also compares the
     * user id, because the client may already be ready as the previous user when the test switches
     * users.
     */
    private void logIn(Context context, String innerAccount) {
        Account account = new Account();
        account.innerAccount = innerAccount;
        account.userName = "user" + innerAccount;
        account.accessToken = "token" + innerAccount;
        AccountManager.getInstance().saveAccount(account);
        ImLoginHelper.getInstance().login(context, innerAccount, imPassword(innerAccount));
        waitFor(() -> ImClient.getInstance().isReady() && innerAccount.equals(ImClient.getInstance().getUserId()));
    }

    /** Sends a text the way the share/forward screens do, and waits until the server took it. */
    private static void send(String to, String text, boolean group) {
        // Taking the relay count first means the wait ends only once this particular message has
        // reached the server. The first argument of sendShareText is 1 for a group and 0 for
        // one-to-one.
        int before = server.getRelayedMessages().size();
        DataRepository.getInstance().sendShareText(group ? 1 : 0, to, text);
        waitFor(() -> server.getRelayedMessages().size() > before);
    }

    /**
     * Polls until the condition holds or the shared timeout runs out. Each pass idles the paused
     * main looper for 10 ms, which is the only way posted main-thread work runs in this mode, and
     * then sleeps 10 ms so that background threads can progress.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + com.zd.app.testing.LoginSteps.TIMEOUT_MS;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so running out of time fails the test
        // instead of passing silently.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Returns null when the conversation does not exist yet or has no last message, so waits on it
     * just keep polling.
     */
    private static String lastText(String conversationId) {
        XsyImConversation c = ImClient.getInstance().getConversations().getConversation(conversationId);
        return c == null || c.getLastMessage() == null ? null : c.getLastMessage().getBody().getBody();
    }

    /** The conversation list screen's helper, on a list the test watches. */
    private static class ListView implements ChatView {
        /**
         * A real activity set up by Robolectric, since the helper asks the view for an activity
         * and a context.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ConversionEntity> shown = new ArrayList<>();
        int showCount;

        @Override public Activity getActivity() { return activity; }
        @Override public Context getContext() { return activity; }
        @Override public void refershListData() { }
        @Override public void showData() { showCount++; }
        @Override public void setPresenter(ChatPresenter presenter) { }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    @Test
    public void jIm01TextMessageBetweenTwoUsersLandsInConversationList() throws Exception {
        Context context = setUp();
        logIn(context, "1001");
        send("1002", "hello from 1001", false);
        // 1002 has not logged in yet, so the server should hold exactly one offline message for
        // that user.
        waitFor(() -> server.getOfflineMessages(TestEnv.inner("1002")).size() == 1);

        logIn(context, "1002");
        // The conversation id is the sender's inner account followed by "@im.example", while the
        // sender is reported as the plain account "1001".
        waitFor(() -> "hello from 1001".equals(lastText(TestEnv.inner("1001") + "@im.example")));
        XsyMessage received = ImClient.getInstance().getConversations().getConversation(TestEnv.inner("1001") + "@im.example").getLastMessage();
        assertEquals("1001", received.getFrom());
        assertEquals(XsyMessage.Direct.RECEIVE, received.direct());
        assertTrue(received.isUnread());

        ListView view = new ListView();
        // The helper fills the view's own list, which the test then watches.
        ConversionListHelper helper = new ConversionListHelper(view, view.shown, 0);
        helper.loadData();
        waitFor(() -> view.shown.size() == 1);
        assertEquals(TestEnv.inner("1001") + "@im.example", view.shown.get(0).mConversation.getConversationId());
        assertEquals("hello from 1001", view.shown.get(0).mConversation.getLastMessage().getBody().getBody());

        // the reply arrives while the list is open: the store notifies the list, which reloads
        send("1001", "hi 1001", false);
        // The count is taken before waiting, so the wait needs at least one more showData call
        // after the reply arrives.
        int shownBefore = view.showCount;
        waitFor(() -> view.showCount > shownBefore);
        assertEquals("hi 1001", view.shown.get(0).mConversation.getLastMessage().getBody().getBody());
        // The view is detached before the client switches user again.
        helper.detachView();

        logIn(context, "1001");
        waitFor(() -> "hi 1001".equals(lastText(TestEnv.inner("1002") + "@im.example")));
        // 1001's conversation with 1002 holds two messages: the one it sent and the reply.
        assertEquals(2, ImClient.getInstance().getConversations().getConversation(TestEnv.inner("1002") + "@im.example").getAllMsgCount());
    }

    @Test
    public void jIm01WrongImPasswordIsRefused() throws Exception {
        Context context = setUp();
        // Logging out first means the client has no user, so a failed login leaves the user id
        // null.
        ImClient.getInstance().logout();
        // The password is encoded from the bare account, without the salt imPassword adds, so the
        // server refuses it.
        ImLoginHelper.getInstance().login(context, "1003", PasswordEncoder.encode("1003"));
        // the client's one worker runs this check after the login attempt is over
        int[] state = {-1};
        // The state starts at -1 so the wait can tell when the callback has fired.
        ImClient.getInstance().checkConnection("1003", s -> state[0] = s);
        waitFor(() -> state[0] == ImClient.CHECK_LOGIN_NEEDED);
        assertTrue(ImClient.getInstance().getUserId() == null && !server.isOnline("1003"));
        assertTrue(!ImClient.getInstance().isReady());
    }

    @Test
    public void jIm08MessageFailedWhileDisconnectedIsResent() throws Exception {
        Context context = setUp();
        logIn(context, "1001");
        // Resetting the server drops the client's connection, and the wait confirms that the
        // client noticed.
        server.reset();
        waitFor(() -> !ImClient.getInstance().isReady());
        XsyImConversation before = ImClient.getInstance().getConversationDao().getConversation(TestEnv.inner("1002") + "@im.example");
        // If no conversation existed before, the baseline message count is zero.
        int count = before == null ? 0 : before.getAllMsgCount();
        DataRepository.getInstance().sendShareText(0, TestEnv.inner("1002"), "are you there");
        // The conversation is read right after sending, so the message is already stored locally
        // while still disconnected.
        XsyImConversation c = ImClient.getInstance().getConversationDao().getConversation(TestEnv.inner("1002") + "@im.example");
        XsyMessage failed = c.getLastMessage();
        waitFor(() -> failed.status() == XsyMessage.Status.FAIL);

        // the main screen's periodic check finds the chat logged out and logs in again
        int[] state = {-1};
        ImClient.getInstance().checkConnection("1001", s -> state[0] = s);
        waitFor(() -> state[0] == ImClient.CHECK_LOGIN_NEEDED);
        logIn(context, "1001");
        // The same message object is resent, so its status moves from FAIL to SUCCESS rather than
        // a new message being created.
        ImClient.getInstance().getConversationDao().resendMessage(failed);
        waitFor(() -> failed.status() == XsyMessage.Status.SUCCESS);
        // 1002 is offline, so the resent text is the first offline message held for that user.
        assertEquals("are you there", server.getOfflineMessages(TestEnv.inner("1002")).get(0).get("body").getAsString());
        // Only one message is added in total, which shows the resend did not store a second copy.
        assertEquals(count + 1, c.getAllMsgCount());
    }

    @Test
    public void jIm02GroupMessageReachesEveryMember() throws Exception {
        Context context = setUp();
        logIn(context, "1001");
        // Two members are added, and the server is expected to count three because the creator,
        // 1001, is also a member.
        ImClient.getInstance().getGroupManager().addMembers("g77", new String[]{TestEnv.inner("1002"), TestEnv.inner("1003")});
        waitFor(() -> server.getGroupMembers("g77").size() == 3);
        send("g77", "hello group", true);

        // Each member in turn logs in on the shared client and must find the group conversation,
        // with id group id followed by "@muc.im.example", holding 1001's message.
        for (String member : new String[]{"1002", "1003"}) {
            logIn(context, member);
            waitFor(() -> "hello group".equals(lastText("g77@muc.im.example")));
            XsyImConversation group = ImClient.getInstance().getConversations().getConversation("g77@muc.im.example");
            assertTrue(group.isGroup());
            assertEquals("1001", group.getLastMessage().getFrom());
            assertTrue(ImClient.getInstance().isCachedGroup("g77"));
        }
        assertNotNull(server.getGroupMembers("g77"));
    }
}
