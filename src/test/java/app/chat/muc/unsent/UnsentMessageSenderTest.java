package app.chat.muc.unsent;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import java.util.ArrayList;
import java.util.List;

import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;

/**
 * J-im-54: resending the unsent messages a Tigase Messenger chat store holds. Nothing in the app calls the sender and
 * the app keeps no such store, so the test hands it one (the rows the sender reads) and runs it on the logged-in client.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsentMessageSenderTest {
    /** Tigase Messenger's chat store: one unsent text row; updates are recorded. */
    public static class ChatStore extends ContentProvider {
        /**
         * The lists are static because Robolectric creates the provider instance itself. The test
         * reaches what was recorded through the class.
         */
        static final List<Uri> queried = new ArrayList<>();
        static final List<ContentValues> updated = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns a single row for any requested columns. Known column names get fixed values and
         * every other column is null, so the sender receives exactly the columns it asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            queried.add(uri);
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    // Row values: id 7, a jid addressed to bob, the text "sent again", stanza id
                    // s-7, item type 0 and timestamp 1.
                    case "_id": row[i] = 7; break;
                    case "jid": row[i] = TestEnv.inner("bob") + "@im.example"; break;
                    case "body": row[i] = "sent again"; break;
                    case "stanza_id": row[i] = "s-7"; break;
                    case "item_type": row[i] = 0; break;
                    case "timestamp": row[i] = 1L; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Records the values and reports one row changed, without storing anything.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated.add(values);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            TestEnv.server().state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        // Registering under ChatProvider.AUTHORITY routes the sender's content-resolver calls to
        // this stub.
        Robolectric.setupContentProvider(ChatStore.class, ChatProvider.AUTHORITY);
    }

    @Test
    public void jIm54ResendUnsentMessages() {
        LoginSteps.login("amy", "pw-amy");
        // Opening the main screen logs the client in to the chat, which the sender needs in order
        // to send.
        com.zd.app.im.ImSteps.openMain();
        int before = TestEnv.im.getRelayedMessages().size();

        // run is called directly on the test thread with the client's XMPP connection.
        new UnsentMessageSender(RuntimeEnvironment.getApplication(), ImClient.getInstance().getJaxmpp()).run();

        // The first query must target ChatProvider.f, a slash and amy's full jid.
        assertEquals(Uri.parse(ChatProvider.f + "/" + TestEnv.inner("amy") + "@im.example"), ChatStore.queried.get(0));
        // Relaying happens asynchronously, so the test waits before reading the new message at
        // index before.
        LoginSteps.waitFor("the message relayed", () -> TestEnv.im.getRelayedMessages().size() > before);
        JsonObject sent = TestEnv.im.getRelayedMessages().get(before);
        assertEquals(true, sent.toString().contains("sent again"));
        assertEquals(1, ChatStore.updated.size());
        // Exactly one update is expected, and it sets state to 1 for the sent row.
        assertEquals(Integer.valueOf(1), ChatStore.updated.get(0).getAsInteger("state"));
    }
}
