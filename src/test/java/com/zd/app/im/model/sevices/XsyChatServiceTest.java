/*
 * Runs the chat service end to end against the stub server and its chat endpoint. Setup seeds amy
 * and bob as users who follow each other. The test creates a group, has the main screen request
 * the service start, runs the service with that intent and waits for amy's chat login. It then
 * checks the friends saved to shared preferences and the groups saved to the group database. It
 * also checks the notification raised for a message bob sends from a separate XMPP client, and
 * that a group advert adds a copy to the group conversation while the original stays a one-to-one
 * chat.
 */
package com.zd.app.im.model.sevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.activity.MainActivity;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.EaseNotifier;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.group.db.ImGroupDbRepository;
import app.util.crypto.PasswordEncoder;
import core.common.chat.util.ConversationIds;
import imsdk.ImClient;
import stubserver.ImHandler;
import stubserver.Server;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * The chat service: the main screen starts it when the account has to log in to the chat
 * (MainActivity.checkImServiceIsRunning through ImLoginHelper); it syncs the friends and groups
 * to the device and raises a notification for a new message that opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class XsyChatServiceTest {
    /**
     * Stub server from TestEnv.setUp; its state and ImHandler area are seeded in setUp.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            // Passwords are stored encoded, each being "pw-" plus the name, which is what the test
            // logs in with.
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        ImHandler fans = server.area(ImHandler.class);
        // Follows in both directions, so each user follows the other; the friend sync below
        // expects bob in amy's list.
        fans.follow(server.state.findUser("amy"), server.state.findUser("bob"));
        fans.follow(server.state.findUser("bob"), server.state.findUser("amy"));
    }

    /** Another user's phone on the chat server (the stand-in's client), sending amy a text. */
    private static void bobWritesToAmy(String text) throws Exception {
        // A separate Jaxmpp client logs in as bob's inner account on the chat server, sends one
        // chat message to amy's inner account and disconnects.
        Jaxmpp phone = new Jaxmpp();
        SessionObject session = phone.getSessionObject();
        session.setUserProperty(SessionObject.USER_BARE_JID, BareJID.bareJIDInstance(TestEnv.inner("bob") + "@im.example"));
        // The chat password is the encoding of the salt joined to bob's inner account.
        session.setUserProperty(SessionObject.PASSWORD, PasswordEncoder.encode(TestEnv.IM_PASSWORD_SALT + TestEnv.inner("bob")));
        session.setUserProperty(SessionObject.SERVER_HOST, TestEnv.IM_HOST);
        session.setUserProperty(SessionObject.SERVER_PORT, TestEnv.imPort);
        phone.login();
        Message message = Message.create();
        message.setTo(JID.jidInstance(TestEnv.inner("amy") + "@im.example"));
        message.setType(StanzaType.chat);
        // A nanoTime suffix gives each message a distinct id.
        message.setId("m-" + System.nanoTime());
        message.setBody(text);
        phone.getModule(MessageModule.class).sendMessage(message);
        phone.disconnect();
    }

    @Test
    public void jIm51ChatServiceSyncsAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] group = new ImGroup[1];
        // Creates the group through the app's repository; the callback fills the one-element array
        // that the wait polls.
        DataRepository.getInstance().createGroup("Team", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> group[0] != null);

        // the main screen logs amy in to the chat, which starts the service
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared first so the next started service is the one checkImServiceIsRunning requests.
        shadowOf(app).clearStartedServices();
        main.checkImServiceIsRunning();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the chat service was not started", started);
        assertEquals(XsyChatService.class.getName(), started.getComponent().getClassName());
        // The start intent carries amy's inner account as the login name.
        assertEquals(TestEnv.inner("amy"), started.getStringExtra("PARAM_LG_NAME"));
        // Robolectric does not run started services itself, so the service is built with the
        // captured intent and given one start command.
        XsyChatService service = Robolectric.buildService(XsyChatService.class, started).create().startCommand(0, 1).get();
        LoginSteps.waitFor("amy in the chat", () -> ImClient.getInstance().isReady() && TestEnv.inner("amy").equals(ImClient.getInstance().getUserId()));

        // friends and groups synced to the device for amy
        LoginSteps.waitFor("the friends saved", () -> app.getSharedPreferences("im_friends", Context.MODE_PRIVATE)
                .getString(TestEnv.inner("amy"), "").contains("\"" + TestEnv.inner("bob") + "\""));
        // A generic array lets the lambda hand the loaded list out; the database query runs again
        // on each poll, and blockingFirst takes its first emission.
        List<ImGroup>[] groups = new List[1];
        LoginSteps.waitFor("the groups saved", () -> {
            groups[0] = new ImGroupDbRepository().getAllGroups(TestEnv.inner("amy")).blockingFirst();
            return groups[0].size() == 1;
        });
        // The saved group must be the one created above, matched by id.
        assertEquals(group[0].groupId, groups[0].get(0).groupId);

        // a message from bob: a notification titled with his name that opens the chat with him
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        bobWritesToAmy("hi amy");
        // Looked up by EaseNotifier's fixed id; a later post under that id would replace this
        // notification rather than add one.
        LoginSteps.waitFor("the notification", () -> shadowOf(notifications).getNotification(EaseNotifier.NOTIFY_ID) != null);
        Notification notification = shadowOf(notifications).getNotification(EaseNotifier.NOTIFY_ID);
        assertEquals("bob", notification.extras.getString(Notification.EXTRA_TITLE));
        // The pending intent's saved intent names the fragment ContentActivity opens, here the
        // conversation screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConversionFragment.class.getName(), open.getStringExtra(ContentActivity.CLASS));
        // The service's own active flag is still true after the message is handled.
        assertTrue(service.active);

        // bob's advert for the group: a copy goes into the group's chat, the message itself stays his chat
        XsyImConversation groupChat = ImClient.getInstance().getConversations().obtainConversation(
                ConversationIds.toGroupConversationId(group[0].groupId), XsyImConversation.EMConversationType.GroupChat, true);
        // Built locally as a message received from bob, then marked as a group advert with the
        // group id and handed straight to handleNewMessage.
        XsyMessage advert = XsyMessage.createReceiveChatMessage(XsyMessage.Type.TXT, TestEnv.inner("bob"));
        advert.addBody(new MessageBody());
        advert.setAttribute("MSG_TYPE", "MESSAGE_GROUP_ADVER");
        advert.setAttribute("MESSAGE_GROUP_ID", group[0].groupId);
        service.handleNewMessage(advert);
        // Exactly one message in the group chat: the copy.
        LoginSteps.waitFor("the advert in the group", () -> groupChat.getAllMsgCount() == 1);
        // The original keeps its one-to-one chat type, so the copy is a separate message.
        assertEquals(XsyMessage.ChatType.Chat, advert.getChatType());
    }
}
