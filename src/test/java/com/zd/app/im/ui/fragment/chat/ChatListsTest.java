/*
 * Drives the one-to-one and group conversation lists with messages relayed by the stub chat
 * server. The single-chat test first sees the empty view. bob then sends amy a text, and the row
 * must show bob's nickname, the text and an unread count of 1. Tapping the row opens the
 * conversation and clears the unread count, a long press opens the menu, and the QR button starts
 * the QR screen. The group test creates a group with bob and sends to it. It checks the standalone
 * group list and its buttons, then the chats page and groups page of the main screen. Both tests
 * idle the main looper a second before waiting on a list.
 */
package com.zd.app.im.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.dialog.chat.ChatDialog;
import com.zd.app.im.ui.fragment.chat.adapter.view.BaseChatRow;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.NewGroupNameFragment;
import com.zd.app.im.ui.fragment.new_chat.MyGroupChat;
import com.zd.app.im.ui.fragment.new_chat.NewChatFragment;
import com.zd.app.ActivityRouter;
import com.zd.app.base.activity.MainActivity;
import com.zd.app.im.ImSteps;
import com.zd.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** The conversation lists: single chats (ChatFragment) and groups (GroupChatFragment), as NewChatFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatListsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        // bob gets a nickname, so the rows are expected to show "Bobby".
        server.state.findUser("bob").profile.addProperty("nickname", "Bobby");
    }

    /** Logs in through the login screen and comes to the main screen, which logs in to the chat. */
    private static MainActivity logIn(String user) {
        return ImSteps.login(user, "pw-" + user);
    }

    /** The message tab of the main screen: its first page lists the one-to-one chats. */
    private static ChatFragment messageTab(MainActivity main) {
        // Index 3 is the message tab. Asserting that the pager moved confirms that selecting the
        // tab switched the page.
        main.mTlMain.getTabAt(3).select();
        assertEquals(3, main.mVpMain.getCurrentItem());
        NewChatFragment messages = (NewChatFragment) main.mTabList.get(3).getFragment();
        // NewChatFragment's fields exist only after its view is created. Waiting until mTabView is
        // set makes mFragmentList usable.
        LoginSteps.waitFor("the message tab", () -> messages.mTabView != null);
        return (ChatFragment) messages.mFragmentList.get(0);
    }

    private static void send(String to, String text, boolean group) {
        // The relay count is taken before sending, and the wait ends once it grows, which means
        // this message reached the server.
        int before = TestEnv.im.getRelayedMessages().size();
        // A group message goes to the group id with chat type 1. A single message goes to the
        // user's inner account with type 0.
        DataRepository.getInstance().sendShareText(group ? 1 : 0, group ? to : TestEnv.inner(to), text);
        LoginSteps.waitFor("the message relayed", () -> TestEnv.im.getRelayedMessages().size() > before);
    }

    /** The lists coalesce reloads into one a second after the last request. */
    private static void idleASecond() {
        // Moves the main looper's clock forward one second, which runs any reload posted in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String startedFragment(Activity from) {
        // ContentActivity hosts a fragment named by its class extra, so the fragment name is read
        // from the next started intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return intent.getStringExtra(ContentActivity.CLASS);
    }

    @Test
    public void jIm20SingleChatList() {
        // Before any message exists, amy's list must show its empty view.
        ChatFragment emptyList = messageTab(logIn("amy"));
        LoginSteps.waitFor("the empty list", () -> emptyList.mChatEmpty.getVisibility() == View.VISIBLE);

        // bob logs in and sends. amy then logs in again so her list loads bob's message.
        logIn("bob");
        send("amy", "hi amy", false);
        MainActivity main = logIn("amy");
        ChatFragment list = messageTab(main);
        Activity host = main;
        idleASecond();
        LoginSteps.waitFor("the conversation", () -> list.mEMChatAdapter.getCount() == 1);
        assertEquals(View.VISIBLE, list.mChatRcv.getVisibility());
        BaseChatRow row = (BaseChatRow) list.mEMChatAdapter.getView(0, null, list.mChatRcv);
        LoginSteps.waitFor("bob's name", () -> "Bobby".equals(row.mName.getText().toString()));
        assertEquals("hi amy", row.mContent.getText().toString());
        assertEquals("1", row.mUnread.getText().toString());

        // Drains the queued started activities, so the next one read is the one the tap starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the main screen started before the tap
        }
        // Position 0 is bob's row, because this list has no header offset (unlike the group list
        // below).
        list.mChatRcv.performItemClick(row, 0, 0);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        Chat data = chat.getParcelableExtra(ContentActivity.DATA);
        // Type 0 marks a one-to-one chat, and the title is the nickname, not the account.
        assertEquals(0, data.type);
        assertEquals("Bobby", data.title);
        // The conversation id is bob's inner account plus the chat domain suffix. Opening the chat
        // must have set its unread count to 0.
        assertEquals(0, ImClient.getInstance().getConversations().getConversation(TestEnv.inner("bob") + "@im.example").getUnreadMsgCount());

        // The long-click listener is called directly. The menu shows as a child fragment tagged
        // with ChatDialog's simple name.
        list.mChatRcv.getOnItemLongClickListener().onItemLongClick(list.mChatRcv, row, 0, 0);
        LoginSteps.waitFor("the conversation menu", () -> list.getChildFragmentManager().findFragmentByTag(ChatDialog.class.getSimpleName()) != null);

        list.mOpendQrCode.performClick();
        assertEquals(QRCodeFragment.class.getName(), startedFragment(host));
    }

    @Test
    public void jIm21GroupChatList() {
        logIn("amy");
        ImGroup[] created = new ImGroup[1];
        // amy creates the group "Team" with bob through DataRepository. The callback hands back
        // the ImGroup with its groupId.
        DataRepository.getInstance().createGroup("Team", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        String groupId = created[0].groupId;
        // bob is also added on the chat server, and the wait holds until the server reports two
        // members: amy and bob.
        ImClient.getInstance().getGroupManager().addMembers(groupId, new String[]{TestEnv.inner("bob")});
        LoginSteps.waitFor("the chat group", () -> TestEnv.im.getGroupMembers(groupId).size() == 2);
        send(groupId, "hello team", true);

        Activity host = LoginSteps.start(GroupChatFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        GroupChatFragment list = LoginSteps.fragment(host);
        idleASecond();
        LoginSteps.waitFor("the group conversation", () -> list.mEMChatAdapter.getCount() == 1);
        BaseChatRow row = (BaseChatRow) list.mEMChatAdapter.getView(0, null, list.mChatRcv);
        LoginSteps.waitFor("the group's name", () -> "Team".equals(row.mName.getText().toString()));
        assertEquals("hello team", row.mContent.getText().toString());
        // The standalone group list shows its top view. As a page of the main screen, the top bar
        // is gone (checked at the end).
        assertEquals(View.VISIBLE, list.bottomView.findViewById(com.zd.app.xsyimlibray.R.id.chat_top_view).getVisibility());

        // the search header shifts the rows by one
        list.mChatRcv.performItemClick(row, 1, 0);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        Chat data = chat.getParcelableExtra(ContentActivity.DATA);
        // Type 1 marks a group chat, against 0 for the single chat above.
        assertEquals(1, data.type);
        assertEquals("Team", data.title);

        list.createGroup.performClick();
        assertEquals(NewGroupNameFragment.class.getName(), startedFragment(host));
        list.lookGroup.performClick();
        // lookGroup starts MyGroupChat as its own activity, so the component class is checked
        // instead of the fragment extra.
        assertEquals(MyGroupChat.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the main screen's message tab holds both lists as pages; its second tab shows the groups
        MainActivity main = ImSteps.openMain();
        ChatFragment chats = messageTab(main);
        NewChatFragment messages = (NewChatFragment) main.mTabList.get(3).getFragment();
        idleASecond();
        // the chats page lists the group's conversation too, as a group
        int[] at = {-1};
        // The chats page mixes single and group conversations, so every row is scanned for a
        // group. The adapter null check covers the time before the list is built.
        LoginSteps.waitFor("the group on the chats page", () -> {
            for (int k = 0; chats.mEMChatAdapter != null && k < chats.mEMChatAdapter.getCount(); k++) {
                if (((ConversionEntity) chats.mEMChatAdapter.getItem(k)).mConversation.isGroup()) at[0] = k;
            }
            return at[0] >= 0;
        });
        BaseChatRow chatRow = (BaseChatRow) chats.mEMChatAdapter.getView(at[0], null, chats.mChatRcv);
        LoginSteps.waitFor("the group's name on the chats page", () -> "Team".equals(chatRow.mName.getText().toString()));
        // Clicking the second tab moves the inner pager to page 1, which holds GroupChatFragment.
        messages.mTabView.holder.tab2.performClick();
        assertEquals(1, messages.mConntactVp.getCurrentItem());
        GroupChatFragment page = (GroupChatFragment) messages.mFragmentList.get(1);
        idleASecond();
        // The page's adapter is null until its list loads, so the wait checks it before counting.
        LoginSteps.waitFor("the group page", () -> page.mEMChatAdapter != null && page.mEMChatAdapter.getCount() == 1);
        assertEquals(View.GONE, page.mChatTopBar.getVisibility());
    }
}
