/*
 * Sends a goods card to bob in two steps through DataRepository.sendGoodsMessage. With the flag
 * true the message is only added to the local conversation; with false it goes out through the IM
 * relay carrying the goods data. Relay and conversation counts are taken first, so each step is
 * checked against them.
 */
package app.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** The message builders: a goods card is first only kept locally, then sent with its data. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageSenderTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        // Bob is seeded only as the recipient; he never logs in.
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    @Test
    public void jIm55GoodsCardLocalThenSent() {
        LoginSteps.login("amy", "pw-amy");
        Context context = RuntimeEnvironment.getApplication();
        // The IM main screen is opened after login, before anything is sent.
        com.zd.app.im.ImSteps.openMain();

        GoodsSend goods = new GoodsSend();
        goods.goodId = "p9";
        goods.goodTitle = "Tea pot";
        goods.goodPrice = "35.00";
        // Baseline for the relay count, so only messages sent by this test are counted.
        int relayed = TestEnv.im.getRelayedMessages().size();
        // The conversation id is bob's inner account plus "@im.example"; before anything is sent
        // it may not exist yet, which counts as 0 messages.
        XsyImConversation existing = ImClient.getInstance().getConversations().getConversation(TestEnv.inner("bob") + "@im.example");
        int before = existing == null ? 0 : existing.getAllMsgCount();
        XsyMessage[] local = new XsyMessage[1];
        DataRepository.getInstance().sendGoodsMessage(TestEnv.inner("bob"), goods, true, new ResultCallback<XsyMessage>() {
            @Override
            public void onSuccess(XsyMessage data) {
                local[0] = data;
            }
        });
        LoginSteps.waitFor("the local card", () -> local[0] != null);
        // The local copy is tagged with MSG_TYPE "MESSAGE_PRODUCT_TYPE_LOCAL".
        assertEquals("MESSAGE_PRODUCT_TYPE_LOCAL", local[0].getStringAttribute("MSG_TYPE", ""));
        XsyImConversation c = ImClient.getInstance().getConversations().getConversation(TestEnv.inner("bob") + "@im.example");
        // The conversation gained one message, yet the relay count is unchanged, so nothing went
        // out.
        assertEquals(before + 1, c.getAllMsgCount());
        assertEquals(relayed, TestEnv.im.getRelayedMessages().size());

        XsyMessage[] sent = new XsyMessage[1];
        // The sent callback is not awaited; the test waits on the relay instead.
        DataRepository.getInstance().sendGoodsMessage(TestEnv.inner("bob"), goods, false, new ResultCallback<XsyMessage>() {
            @Override
            public void onSuccess(XsyMessage data) {
                sent[0] = data;
            }
        });
        LoginSteps.waitFor("the sent card", () -> TestEnv.im.getRelayedMessages().size() > relayed);
        // The first message relayed after the baseline sits at index relayed.
        JsonObject out = TestEnv.im.getRelayedMessages().get(relayed);
        assertTrue(out.toString().contains("MESSAGE_PRODUCT_TYPE"));
        assertTrue(out.toString().contains("p9"));
        // Both cards stay in the conversation: the local one and the sent one, before plus 2.
        assertEquals(before + 2, c.getAllMsgCount());
    }
}
