/*
 * Drives ConversionFragment against the IM server and backend that TestEnv starts. setUp registers
 * amy, bob, cat and robot. A test logs in as one user and gets messages in by DataRepository
 * calls, a raw socket client (sendAs) or the server's robot sender (robotSends), then opens the
 * chat through open and inspects rows built by row. The app holds one IM session in this JVM, so
 * tests switch users by logging in again and check messages for absent users in the server's
 * offline queue. startedBy empties the start queue first, so an assertion sees only what the given
 * action started.
 */
package com.zd.app.im.ui.fragment.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ImSteps;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import app.chat.contract.MessageUtils;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.share.js.JsBridge;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;

/**
 * The chat screen (ConversionFragment) between users logged in to the IM stand-in: texts both
 * ways, a group chat, message actions (copy, revoke, delete, resend), goods cards, links in share
 * and robot rows, and the owner's answer to a request to join a group (the robot's notice, which
 * the backend sends through the IM server). A robot notice no backend event sends (a product's)
 * comes from a second IM client (robotSends).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        // Every user gets an empty phone and the password "pw-" plus the name, the pair that login
        // passes.
        for (String u : new String[]{"amy", "bob", "cat", "robot"}) {
            TestEnv.addUser(u, "", "pw-" + u);
        }
    }

    /**
     * The IM password is the encoded salt plus the IM-side id. imLogin and sendAs's raw login both
     * use it, and sendAs asserts the server accepts it.
     */
    private static String imPassword(String user) {
        return PasswordEncoder.encode(TestEnv.IM_PASSWORD_SALT + user);
    }

    /** Logs the user in to the IM server only (the sending side of a test). */
    private static void imLogin(String user) {
        String inner = TestEnv.inner(user);
        ImLoginHelper.getInstance().login(RuntimeEnvironment.getApplication(), inner, imPassword(inner));
        // Waiting only for isReady could pass on a previous user's session, so the id must match
        // the new user too.
        LoginSteps.waitFor("the IM login of " + user, () -> ImClient.getInstance().isReady() && inner.equals(ImClient.getInstance().getUserId()));
    }

    /** Logs in through the login screen and comes to the main screen, which logs in to the IM server. */
    private static void login(String user) {
        ImSteps.login(user, "pw-" + user);
    }

    private static ConversionFragment open(Intent intent) {
        ContentActivity host = LoginSteps.start(intent);
        ConversionFragment chat = LoginSteps.fragment(host);
        // Returns once the adapter exists and its initial load is done, so callers can index rows
        // of a filled list.
        LoginSteps.waitFor("the chat screen's messages", () -> chat.mAdapter != null && !chat.mAdapter.initialLoad);
        return chat;
    }

    /**
     * Linear scan in adapter order; returns -1 when no message matches.
     */
    private static int indexOf(ConversionFragment chat, Predicate<XsyMessage> which) {
        for (int i = 0; i < chat.mAdapter.getCount(); i++) {
            if (which.test((XsyMessage) chat.mAdapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The row the list shows for the first message that matches, once it is there. */
    private static View row(ConversionFragment chat, String what, Predicate<XsyMessage> which) {
        // Waits for a match, then searches again, since the position can shift between the wait
        // and the lookup.
        LoginSteps.waitFor(what, () -> indexOf(chat, which) >= 0);
        int i = indexOf(chat, which);
        // A null convertView makes the adapter inflate and bind a fresh row under the list view,
        // so clicks on it run the screen's row handlers.
        return chat.mAdapter.getView(i, null, chat.mLvConList);
    }

    /** The first activity the action starts (what was started before it is set aside). */
    private static Intent startedBy(Activity from, Runnable action) {
        // The empty body only drains the queue; each getNextStartedActivity call removes one
        // intent.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts (the login's main screen) are not the action's
        }
        action.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a message when the action started nothing, instead of returning null.
        assertNotNull("nothing was started", intent);
        return intent;
    }

    private static String ext(JsonObject stanza, String attribute) {
        // The stanza's ext object holds, under ImClient.EXT_CHILD, a JSON string that is parsed
        // again. The attribute is read from its attrs object, such as MSG_TYPE or
        // MESSAGE_SHARE_DATA; a missing attribute throws.
        JsonObject xsy = JsonParser.parseString(stanza.getAsJsonObject("ext").get(ImClient.EXT_CHILD).getAsString()).getAsJsonObject();
        return xsy.getAsJsonObject("attrs").get(attribute).getAsString();
    }

    @Test
    public void jIm16GoodsCardInChat() {
        login("amy");
        // the product page's "chat with the seller" (JsBridge.toChat with the product JSON)
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new JsBridge(page, "").toChat(TestEnv.inner("bob"), "Bob", "{\"goodId\":\"101\",\"goodTitle\":\"Green tea\",\"goodPrice\":\"9.90\",\"goodICo\":\"\"}");
        // toChat starts the chat from the page activity, and that started intent is opened here.
        ConversionFragment chat = open(shadowOf(page).getNextStartedActivity());

        View card = row(chat, "the card with its send button", MessageUtils::isLocalProduct);
        assertEquals("Green tea", ((TextView) card.findViewById(R.id.goods_lcoal_title)).getText().toString());
        // The card shows before anything is sent: bob's queue stays empty until its send button is
        // clicked.
        assertTrue(TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).isEmpty());
        card.findViewById(R.id.goods_lcoal_send).performClick();
        LoginSteps.waitFor("the card to reach bob's queue", () -> TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size() == 1);
        JsonObject sent = TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).get(0);
        assertEquals("MESSAGE_PRODUCT_TYPE", ext(sent, "MSG_TYPE"));
        // The goodId from the product JSON travels inside the share data attribute.
        assertTrue(ext(sent, "MESSAGE_SHARE_DATA").contains("\"goodId\":\"101\""));

        View goods = row(chat, "the sent goods row", MessageUtils::isProductMessage);
        Intent detail = startedBy(chat.getActivity(), () -> goods.findViewById(R.id.goods_bubble).performClick());
        // Tapping the sent goods bubble opens the product details with the goodId as productId.
        assertEquals("com.zd.app.mall.CommodityDetails", detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("productId"));
    }

    @Test
    public void jIm16BadProductJsonOpensAPlainChat() {
        login("amy");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new JsBridge(page, "").toChat(TestEnv.inner("cat"), "Cat", "not json");
        ConversionFragment chat = open(shadowOf(page).getNextStartedActivity());
        // Unparsable product JSON adds no local card, but the chat still opens with cat as the
        // peer.
        assertEquals(-1, indexOf(chat, MessageUtils::isLocalProduct));
        assertEquals(TestEnv.inner("cat"), chat.mAccount);
    }

    @Test
    public void jIm17LinksFromShareRows() throws Exception {
        // bob logs in to the IM server only, so the two cards go to amy while she is not connected
        // and are kept in her queue.
        imLogin("bob");
        Share2Con product = new Share2Con("", "exampleshop://product/101", "Green tea", "a cup");
        Share2Con live = new Share2Con("http://127.0.0.1/bg.png", "", "Live now", "tea live");
        // data_table and data_id mark the card as a live room; the card's tap later opens the
        // player with roomId 77.
        live.data_table = "live_video_rooms";
        live.data_id = "77";
        DataRepository.getInstance().sendShareCard(0, TestEnv.inner("amy"), product);
        DataRepository.getInstance().sendShareCard(0, TestEnv.inner("amy"), live);
        LoginSteps.waitFor("both cards kept for amy", () -> TestEnv.im.getOfflineMessages(TestEnv.inner("amy")).size() == 2);
        // bob's session ends so amy's later login can take the single client.
        ImClient.getInstance().logout();
        // A notice of type 2 with an app link; tapping its chat_see_content must open product 202
        // taken from mAppLinkUrl.
        robotSends("amy", "{\"mType\":\"ROBOT_NOTICE_TYPE_2\",\"mUrlTitleType\":\"新品上架\",\"mTitle\":\"Oolong\","
                + "\"mUrlTitle\":\"查看详情\",\"mIco\":\"\",\"mAppLinkUrl\":\"exampleshop://product/202\"}");

        login("amy");
        // The robot's chat opens through the robot group intent with the user name "robot".
        ConversionFragment robot = open(ConversionFragment.getRobotGroupIntent(RuntimeEnvironment.getApplication(), "robot", ""));
        View notice = row(robot, "the robot's notice", m -> m.getBody().getMessage().contains("ROBOT_NOTICE_TYPE_2"));
        assertEquals("Oolong", ((TextView) notice.findViewById(R.id.notice_type_2_data)).getText().toString());
        Intent linked = startedBy(robot.getActivity(), () -> notice.findViewById(R.id.chat_see_content).performClick());
        assertEquals("202", linked.getStringExtra("productId"));

        ConversionFragment chat = open(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("bob"), "Bob"));
        // Picks the product card by its link, since both cards are share messages from bob.
        View productRow = row(chat, "the product card", m -> MessageUtils.isShare(m) && m.getStringAttribute("MESSAGE_SHARE_DATA", "").contains("product/101"));
        assertEquals("Green tea", ((TextView) productRow.findViewById(R.id.share_chat_content)).getText().toString());
        Intent detail = startedBy(chat.getActivity(), () -> productRow.findViewById(R.id.share_bubble).performClick());
        assertEquals("com.zd.app.mall.CommodityDetails", detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("productId"));

        View liveRow = row(chat, "the live card", m -> MessageUtils.isShare(m) && m.getStringAttribute("MESSAGE_SHARE_DATA", "").contains("live_video_rooms"));
        // The live card opens on its image (share_ico), not on its bubble.
        Intent player = startedBy(chat.getActivity(), () -> liveRow.findViewById(R.id.share_ico).performClick());
        assertEquals("com.zd.lives.ui.activity.txlive.liveplayer.LivePlayerActivity", player.getComponent().getClassName());
        assertEquals("77", player.getStringExtra("roomId"));
    }

    @Test
    public void jIm17RobotTextWithoutNoticeTypeShowsAsText() {
        // Sent before amy logs in, so the text reaches her from what the server kept. A notice
        // without mType must render as a plain text row.
        robotSends("amy", "{\"mTitle\":\"Welcome to the shop\"}");
        login("amy");
        ConversionFragment robot = open(ConversionFragment.getRobotGroupIntent(RuntimeEnvironment.getApplication(), "robot", ""));
        View text = row(robot, "the robot's text", m -> m.getBody().getMessage().contains("Welcome to the shop"));
        assertTrue(((TextView) text.findViewById(R.id.con_chat_content)).getText().toString().contains("Welcome to the shop"));
    }

    /** A connection to the IM server as the system robot, which sends the backend's notices. */
    private static void robotSends(String to, String notice) {
        // Hands the notice to the server's ImHandler to send from "robot" with an empty ext
        // object; the recipient need not be connected.
        TestEnv.server().area(stubserver.ImHandler.class).sendIm("robot", TestEnv.inner(to), notice, new JsonObject());
    }

    /** Another client of the IM server (the app in this JVM is logged in as someone else) sends a text. */
    private static void sendAs(String from, String to, String text) throws Exception {
        // try-with-resources closes the socket after the reply, logging this client out.
        try (Socket socket = new Socket(TestEnv.IM_HOST, TestEnv.imPort)) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Each request is one JSON line with an op and a request id (rid) that the reply
            // echoes.
            JsonObject login = new JsonObject();
            login.addProperty("op", "login");
            login.addProperty("user", TestEnv.inner(from));
            login.addProperty("password", imPassword(TestEnv.inner(from)));
            login.addProperty("rid", 1);
            out.write(login + "\n");
            out.flush();
            // The first line after the login is its reply, which must report ok.
            assertTrue(in.readLine().contains("\"ok\":true"));
            // The message type TXT goes as a JSON string under EXT_CHILD inside ext, as the app
            // reads it back through ext.
            JsonObject xsy = new JsonObject();
            xsy.addProperty("type", "TXT");
            xsy.add("attrs", new JsonObject());
            JsonObject ext = new JsonObject();
            ext.addProperty(ImClient.EXT_CHILD, xsy.toString());
            JsonObject message = new JsonObject();
            message.addProperty("op", "message");
            // Recipients are addressed as the IM-side id plus "@im.example".
            message.addProperty("to", TestEnv.inner(to) + "@im.example");
            message.addProperty("type", "chat");
            // nanoTime makes repeated sends from the same user get distinct ids.
            message.addProperty("id", from + "-" + System.nanoTime());
            message.addProperty("body", text);
            message.add("ext", ext);
            message.addProperty("rid", 2);
            out.write(message + "\n");
            out.flush();
            String reply = in.readLine();
            while (!reply.contains("\"rid\":2")) {
                reply = in.readLine(); // what the server kept for this user comes first
            }
            assertTrue(reply.contains("\"ok\":true"));
        }
    }

    @Test
    public void jIm18OwnerApprovesAJoinRequest() throws Exception {
        login("amy");
        ImGroup[] group = new ImGroup[1];
        // amy creates the group whose auth value "1" makes joins wait for the owner.
        DataRepository.getInstance().createGroup("Tea club", "", "1", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> group[0] != null);
        String groupId = group[0].groupId;

        // bob asks to join; the group waits for its owner (auth 1)
        login("bob");
        ImGroup[] asked = new ImGroup[1];
        // bob's join only files a request; asked being set means the backend answered, not that
        // bob joined.
        DataRepository.getInstance().joinGroup(groupId, "", 1, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                asked[0] = data;
            }
        });
        // the backend has the robot send the request to the owner
        LoginSteps.waitFor("the request", () -> asked[0] != null);

        login("amy");
        ConversionFragment chat = open(ConversionFragment.getRobotGroupIntent(RuntimeEnvironment.getApplication(), "robot", ""));
        View request = row(chat, "the join request", m -> m.getBody().getMessage().contains("ADD_GROUP"));
        // An unanswered request shows its approval bar (shenpi).
        assertEquals(View.VISIBLE, request.findViewById(R.id.shenpi).getVisibility());
        request.findViewById(R.id.addgroup_tongyi).performClick();

        // Approving adds bob to the IM group's members, which the server reports directly.
        LoginSteps.waitFor("bob in the chat group", () -> TestEnv.im.getGroupMembers(groupId).contains(TestEnv.inner("bob")));
        ImGroup[] info = new ImGroup[1];
        DataRepository.getInstance().getGroupInfo(groupId, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                info[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> info[0] != null);
        // Two members: amy as owner and bob.
        assertEquals(2, info[0].mMemberCount);
        // the answer is written back into the stored notice, so the row shows it from now on
        XsyImConversation robot = ImClient.getInstance().getConversationDao().getConversation("robot@im.example");
        // Waits on the robot conversation's last stored message, which the approval rewrites with
        // status 2.
        LoginSteps.waitFor("the stored notice answered", () -> status(robot.getLastMessage()) == 2);
        // A freshly built row reads the stored status, so the approval bar is hidden and the
        // result text shows.
        View answered = row(chat, "the answered request", m -> status(m) == 2);
        assertEquals(View.GONE, answered.findViewById(R.id.shenpi).getVisibility());
        assertEquals(chat.getString(R.string.is_angreey), ((TextView) answered.findViewById(R.id.jieguo)).getText().toString());
    }

    /**
     * The body must be RobotNotice JSON with an mExts part; other bodies make Gson throw or hit a
     * null.
     */
    private static int status(XsyMessage notice) {
        return new com.google.gson.Gson().fromJson(notice.getBody().getMessage(), com.zd.app.im.pojo.RobotNotice.class).mExts.getStatus();
    }

    @Test
    public void jIm01SendTextFromTheChatScreen() throws Exception {
        login("amy");
        ConversionFragment chat = open(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("bob"), "Bob"));
        // Sending needs a ready IM client; the chat screen can open before the main screen's IM
        // login completes.
        LoginSteps.waitFor("the IM login", () -> ImClient.getInstance().isReady());
        chat.mEmojiFragment.mEtConsContent.setText("hello bob");
        // An Enter key-down in the input box sends the typed text.
        chat.mEmojiFragment.mEtConsContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // amy's text stays in the server's queue for bob, who is not connected, as exactly one
        // message.
        LoginSteps.waitFor("the text kept for bob", () -> TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size() == 1);
        assertEquals("hello bob", TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).get(0).get("body").getAsString());
        View sent = row(chat, "the sent row", m -> "hello bob".equals(m.getBody().getMessage()));
        assertEquals("hello bob", ((TextView) sent.findViewById(R.id.con_chat_content)).getText().toString());

        // bob answers while the chat is open: the store's change notice refreshes the list
        sendAs("bob", "amy", "hi amy");
        View received = row(chat, "bob's answer", m -> "hi amy".equals(m.getBody().getMessage()));
        assertEquals("hi amy", ((TextView) received.findViewById(R.id.con_chat_content)).getText().toString());
        // The row for bob's text must be marked received, not sent.
        assertTrue(MessageUtils.isReceived((XsyMessage) chat.mAdapter.getItem(indexOf(chat, m -> "hi amy".equals(m.getBody().getMessage())))));
    }

    @Test
    public void jIm01ChatWithSelfIsRefused() {
        login("amy");
        ContentActivity host = LoginSteps.start(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("amy"), "Amy"));
        // Opening a chat with one's own id makes the activity finish at once.
        assertTrue(host.isFinishing());
    }

    private static void type(ConversionFragment chat, String text) {
        // Only the key-down is dispatched; it alone triggers the send.
        chat.mEmojiFragment.mEtConsContent.setText(text);
        chat.mEmojiFragment.mEtConsContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static boolean keptFor(String user, String body) {
        // Entries without a body field are skipped; a match needs the exact text.
        for (JsonObject m : TestEnv.im.getOfflineMessages(TestEnv.inner(user))) {
            if (m.has("body") && body.equals(m.get("body").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void jIm02GroupChatFromTheChatScreen() {
        login("amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        ImGroup group = created[0];
        // as the create-group screen does: the chat room gets its members, then the group chat opens
        ImClient.getInstance().getGroupManager().addMembers(group.groupId, new String[]{TestEnv.inner("bob")});
        LoginSteps.waitFor("bob in the chat room", () -> TestEnv.im.getGroupMembers(group.groupId).contains(TestEnv.inner("bob")));
        // The Chat object carries the group id, name, invitePeople and 0 into the group chat
        // screen.
        ConversionFragment chat = open(BaseFragment.getParIntent(RuntimeEnvironment.getApplication(),
                new Chat(group.groupId, group.groupName, group.invitePeople, 0), ConversionFragment.class.getName()));
        LoginSteps.waitFor("the group's name", () -> chat.mGroup != null && "Team".equals(chat.mGroup.groupName));
        // The group menu shows only once the screen knows it is a group chat.
        assertEquals(View.VISIBLE, chat.groupMenuLin.getVisibility());

        // the "group created" tip goes into the group a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        String tip = chat.getString(R.string.group_create_success_join);
        View tipRow = row(chat, "the tip", m -> tip.equals(m.getBody().getMessage()));
        assertEquals(tip, ((TextView) tipRow.findViewById(R.id.tvNotification)).getText().toString());

        type(chat, "hello team");
        LoginSteps.waitFor("the text kept for bob", () -> keptFor("bob", "hello team"));
        // The tip went to the group too, so bob's queue holds it beside the typed text.
        assertTrue(keptFor("bob", tip));
        View sent = row(chat, "the sent row", m -> "hello team".equals(m.getBody().getMessage()));
        assertEquals("hello team", ((TextView) sent.findViewById(R.id.con_chat_content)).getText().toString());
    }

    /** Long-presses the row's bubble: the context menu the screen opens for it. */
    private static Intent menuOf(ConversionFragment chat, View row) {
        // A long press on the bubble starts the ContextMenu activity. Its intent is returned so a
        // chosen result can be fed back with receiveResult.
        Intent menu = startedBy(chat.getActivity(), () -> row.findViewById(R.id.text_bubble).performLongClick());
        assertEquals(com.zd.app.im.ui.dialog.conmenu.ContextMenu.class.getName(), menu.getComponent().getClassName());
        return menu;
    }

    private static int position(ConversionFragment chat, String text) {
        // Exact text match; -1 once the message is gone, as the delete step relies on.
        return indexOf(chat, m -> text.equals(m.getBody().getMessage()));
    }

    @Test
    public void jIm08MessageActions() {
        login("amy");
        ConversionFragment chat = open(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("bob"), "Bob"));
        Activity host = chat.getActivity();
        type(chat, "first");
        type(chat, "second");
        // Waiting for "second" is enough: the texts are sent in order.
        LoginSteps.waitFor("both texts kept for bob", () -> keptFor("bob", "second"));

        // copy
        Intent menu = menuOf(chat, row(chat, "the first row", m -> "first".equals(m.getBody().getMessage())));
        // Feeds back the menu's copy result with the row's adapter position in MSG_POSITION.
        shadowOf(host).receiveResult(menu, ConversionFragment.RESULT_CODE_COPY, new Intent().putExtra(ConversionFragment.MSG_POSITION, position(chat, "first")));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) host.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a message older than two minutes is not revoked
        int kept = TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size();
        XsyMessage first = (XsyMessage) chat.mAdapter.getItem(position(chat, "first"));
        // Moves the send time 3 × 60 × 1000 = 180000 ms back, beyond the two-minute window for
        // revoking.
        first.setMsgTime(System.currentTimeMillis() - 3 * 60 * 1000);
        menu = menuOf(chat, row(chat, "the first row", m -> "first".equals(m.getBody().getMessage())));
        shadowOf(host).receiveResult(menu, ConversionFragment.RESULT_CODE_REVOKE, new Intent().putExtra(ConversionFragment.MSG_POSITION, position(chat, "first")));
        assertEquals(chat.getString(R.string.revoke_msg_err), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A refused revoke sends nothing, so bob's queue keeps its size.
        assertEquals(kept, TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size());

        // revoke (within two minutes): the peer gets the revoke, the chat a notice
        menu = menuOf(chat, row(chat, "the second row", m -> "second".equals(m.getBody().getMessage())));
        shadowOf(host).receiveResult(menu, ConversionFragment.RESULT_CODE_REVOKE, new Intent().putExtra(ConversionFragment.MSG_POSITION, position(chat, "second")));
        // A revoke adds a message to bob's queue beyond the earlier count, and the chat shows a
        // revoke notice row.
        LoginSteps.waitFor("the revoke sent to bob", () -> TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size() > kept);
        row(chat, "the revoke notice", MessageUtils::isRevoke);

        // delete
        menu = menuOf(chat, row(chat, "the first row", m -> "first".equals(m.getBody().getMessage())));
        shadowOf(host).receiveResult(menu, ConversionFragment.RESULT_CODE_DELETE, new Intent().putExtra(ConversionFragment.MSG_POSITION, position(chat, "first")));
        LoginSteps.waitFor("the first text gone", () -> position(chat, "first") == -1);

        // a text that failed while the chat server was away is sent again after confirming
        TestEnv.im.reset();
        LoginSteps.waitFor("the chat server gone", () -> !ImClient.getInstance().isReady());
        type(chat, "third");
        LoginSteps.waitFor("the failed text", () -> indexOf(chat, m -> "third".equals(m.getBody().getMessage()) && m.status() == XsyMessage.Status.FAIL) >= 0);
        // The client logs in again before the resend, so the retry can reach the server.
        imLogin("amy");
        View failed = row(chat, "the failed row", m -> "third".equals(m.getBody().getMessage()));
        // A failed row shows its status icon, which starts the resend confirmation.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.msg_status).getVisibility());
        Intent ask = startedBy(host, () -> failed.findViewById(R.id.msg_status).performClick());
        // The confirmation is its own activity; it is started from the captured intent so its OK
        // button can be pressed.
        com.zd.app.im.ui.dialog.resent.AlertDialog dialog = LoginSteps.start(ask);
        dialog.findViewById(R.id.alert_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Its result is passed back to the chat's activity by hand, which then sends the text
        // again.
        shadowOf(host).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        LoginSteps.waitFor("the text kept for bob", () -> keptFor("bob", "third"));
    }
}
