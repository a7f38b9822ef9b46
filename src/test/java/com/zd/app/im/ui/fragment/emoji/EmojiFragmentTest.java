/*
 * Tests the chat input panel between amy and bob. openChat logs in the sender, opens
 * ConversionFragment for the peer, waits for the first load and exposes the panel as
 * chat.mEmojiFragment. function opens the "more" page and taps a named cell; lastStarted then
 * reads the intent that tap started, and the test plays back the other screen's answer with
 * receiveResult. sentTo waits until the server keeps the expected number of offline messages for
 * the peer and unwraps the newest one with xsy. Each send adds one kept message, so within a test
 * the count passed to sentTo grows with every send.
 */
package com.zd.app.im.ui.fragment.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.trtcvideo.TRTCMainActivity;
import com.zd.app.qq_file.activity.MainFragmentActivity;
import com.zd.app.qq_file.bean.FileDao;
import com.zd.app.qq_file.bean.FileInfo;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;

/**
 * The chat screen's input panel (EmojiFragment in ConversionFragment) between two users logged in
 * to the IM stand-in: hold-to-talk voice, pictures and videos, location, files and calls, each
 * through the panel's own buttons and the IM client to the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {
    /**
     * Every test account's password is "pw-" followed by its name, which openChat and the tests
     * rely on.
     */
    private static final String AMY = "amy";
    private static final String BOB = "bob";

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser(AMY, "", "pw-" + AMY);
        TestEnv.addUser(BOB, "", "pw-" + BOB);
    }

    /** Logs me in through the login screen and opens the chat with peer as the app routes to it. */
    public static ConversionFragment openChat(String me, String peer) {
        LoginSteps.login(me, "pw-" + me);
        com.zd.app.im.ImSteps.openMain();
        // The conversation target is the peer's TestEnv.inner id, not the login name.
        ContentActivity host = LoginSteps.start(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner(peer), "peer"));
        ConversionFragment chat = LoginSteps.fragment(host);
        // initialLoad turns false once the adapter's first load is done; the tests start sending
        // only after that.
        LoginSteps.waitFor("the chat screen", () -> chat.mAdapter != null && !chat.mAdapter.initialLoad);
        return chat;
    }

    public static void grant(String... permissions) {
        // Permissions are granted on the application's shadow, so the panel's runtime checks pass
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps a function of the panel ("more" first, then the cell of the function page). */
    public static void function(EmojiFragment emoji, String name) {
        emoji.mIvMoreSend.performClick();
        // mFragments reaches three entries once the function page is added at index 2, and a
        // non-null pager adapter means its grid exists.
        LoginSteps.waitFor("the function page", () -> emoji.mFragments.size() == 3
                && ((EmojiFunctionFragment) emoji.mFragments.get(2)).mEmojiPagerAdapter != null);
        EmojiFunctionFragment page = (EmojiFunctionFragment) emoji.mFragments.get(2);
        assertEquals(View.VISIBLE, emoji.mLlEmotionLayout.getVisibility());
        int position = -1;
        // The whole list is scanned, so if a name appears twice the last match wins; -1 means no
        // cell has that name and the assertion reports which name.
        for (int i = 0; i < page.mData.size(); i++) {
            if (name.equals(page.mData.get(i).mFunction)) {
                position = i;
            }
        }
        assertTrue("no function " + name, position >= 0);
        // Only the first grid is used, so the named cell has to be on the first page of functions.
        GridView grid = page.mEmojiPagerAdapter.mGridViews.get(0);
        // only what this tap starts is left to lastStarted
        while (shadowOf(emoji.getActivity()).getNextStartedActivity() != null) {
            // Idling the looper runs queued work, so starts made by that work are drained too.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A freshly built cell view is passed, with the position reused as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started last (Robolectric hands out the latest first). */
    public static Intent lastStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives an earlier
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** The panel's own message to peer as the IM server keeps it for the offline peer. */
    public static JsonObject sentTo(String peer, int count) {
        // The wait is for an exact count. With an image and then a video sent, count 2 waits for
        // both, and index count - 1 = 1 is the video.
        LoginSteps.waitFor(count + " message(s) kept for " + peer, () -> TestEnv.im.getOfflineMessages(TestEnv.inner(peer)).size() == count);
        return xsy(TestEnv.im.getOfflineMessages(TestEnv.inner(peer)).get(count - 1));
    }

    /** The app's own part of a message stanza (type, attributes, body). */
    public static JsonObject xsy(JsonObject stanza) {
        // The ext object holds the app's JSON as a string under ImClient.EXT_CHILD, so it is
        // parsed a second time to reach type, attributes and body.
        return JsonParser.parseString(stanza.getAsJsonObject("ext").get(ImClient.EXT_CHILD).getAsString()).getAsJsonObject();
    }

    public static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap saved as JPEG at quality 90 is enough for the app to decode as a
            // picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Presses the button like a finger: down at (5, 5), the main looper's clock advanced by millis
     * so the hold time passes, then up at the current uptime.
     */
    private static void press(View button, long millis) {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jIm03SendVoice() {
        ConversionFragment chat = openChat(AMY, BOB);
        EmojiFragment emoji = chat.mEmojiFragment;
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The talk/keyboard toggle swaps the text field for the hold-to-talk button.
        emoji.mIvTalkKeyboard.performClick();
        assertEquals(View.VISIBLE, emoji.mBtTalk.getVisibility());
        assertEquals(View.GONE, emoji.mEtConsContent.getVisibility());

        // a press shorter than a second is dropped
        press(emoji.mBtTalk, 400);
        // A 3200 ms hold gives a body length of 3; only one message is kept because the 400 ms
        // press was dropped.
        press(emoji.mBtTalk, 3200);
        JsonObject voice = sentTo(BOB, 1);
        assertEquals("VOICE", voice.get("type").getAsString());
        assertEquals(3, voice.getAsJsonObject("body").get("length").getAsInt());

        // bob logs in and opens the chat with amy; the conversation's last message becoming VOICE
        // shows the message reached bob's client.
        LoginSteps.login(BOB, "pw-" + BOB);
        ContentActivity host = LoginSteps.start(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner(AMY), "amy"));
        LoginSteps.waitFor("amy's voice message at bob", () -> {
            XsyImConversation c = ImClient.getInstance().getConversations().getConversation(TestEnv.inner(AMY) + "@im.example");
            return c != null && c.getLastMessage() != null && c.getLastMessage().getType() == XsyMessage.Type.VOICE;
        });
        assertNotNull(host);
    }

    @Test
    public void jIm04SendPicturesAndVideos() throws Exception {
        ConversionFragment chat = openChat(AMY, BOB);
        EmojiFragment emoji = chat.mEmojiFragment;
        Activity activity = chat.getActivity();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        function(emoji, "image");
        Intent pick = lastStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image comes back as a file URI, the way a content picker would answer.
        Intent picked = new Intent().setData(Uri.fromFile(jpeg("photo.jpg")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        JsonObject image = sentTo(BOB, 1);
        assertEquals("IMAGE", image.get("type").getAsString());

        function(emoji, "camera");
        Intent record = lastStarted(activity);
        assertEquals("com.zd.app.my.recording.RecordVideo", record.getComponent().getClassName());
        // The recorder screen is started with set_option 3.
        assertEquals(3, record.getIntExtra("set_option", 0));
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 2048 zero bytes are enough for the clip; the panel reads path, mimeType and thumPath
            // from the result below.
            out.write(new byte[2048]);
        }
        Intent recorded = new Intent().putExtra("path", clip.getAbsolutePath()).putExtra("mimeType", "video")
                .putExtra("thumPath", jpeg("clip.jpg").getAbsolutePath());
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, recorded);
        // The video is the second message kept for bob, hence count 2.
        JsonObject video = sentTo(BOB, 2);
        assertEquals("VIDEO", video.get("type").getAsString());
        assertEquals(10, video.getAsJsonObject("body").get("length").getAsInt());
    }

    @Test
    public void jIm05SendLocation() {
        ConversionFragment chat = openChat(AMY, BOB);
        Activity activity = chat.getActivity();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        function(chat.mEmojiFragment, "location");
        Intent map = lastStarted(activity);
        assertEquals("com.zd.app.mall.ChatMapActivity", map.getComponent().getClassName());

        // the map screen could not tell the address: nothing is sent
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", 31.2).putExtra("longitude", 121.5));
        // Idling lets any send triggered by the result run before the server's list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestEnv.im.getOfflineMessages(BOB).isEmpty());

        function(chat.mEmojiFragment, "location");
        map = lastStarted(activity);
        // With a city in the result the location is sent, and the city text becomes
        // locationAddress.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 31.25).putExtra("longitude", 121.5).putExtra("city", "上海市黄浦区"));
        JsonObject location = sentTo(BOB, 1);
        assertEquals("LOCATION", location.get("type").getAsString());
        assertEquals("上海市黄浦区", location.getAsJsonObject("body").get("locationAddress").getAsString());
        // Latitude is compared within 1e-4, since it travels as a double.
        assertEquals(31.25, location.getAsJsonObject("body").get("latitude").getAsDouble(), 1e-4);
    }

    @Test
    public void jIm06SendFiles() throws Exception {
        ConversionFragment chat = openChat(AMY, BOB);
        Activity activity = chat.getActivity();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 512-byte file is written in the app's external files directory, which the file screen
        // can list.
        File doc = new File(activity.getExternalFilesDir(null), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[512]);
        }
        function(chat.mEmojiFragment, "file");
        Intent choose = lastStarted(activity);
        assertEquals(MainFragmentActivity.class.getName(), choose.getComponent().getClassName());
        // what the file screen leaves when "send" is pressed with the file checked
        FileDao.deleteAll();
        FileDao.insert(new FileInfo(doc));
        // The result intent is empty; the file that is sent is the one FileDao holds.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent());
        JsonObject file = sentTo(BOB, 1);
        assertEquals("FILE", file.get("type").getAsString());
        // Only the presence of the file name is checked, not where in the body it sits.
        assertTrue(file.getAsJsonObject("body").toString().contains("report.pdf"));
    }

    @Test
    public void jIm07VoiceAndVideoCallsOpenTheCallScreen() {
        ConversionFragment chat = openChat(AMY, BOB);
        Activity activity = chat.getActivity();
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        function(chat.mEmojiFragment, "voiceCall");
        Intent[] call = new Intent[1];
        // The lambda stores each intent it pops, so call[0] keeps the first start that appears,
        // however long the call screen takes to start.
        LoginSteps.waitFor("the call screen", () -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TRTCMainActivity.class.getName(), call[0].getComponent().getClassName());
        // room_id is "1024" followed by bob's inner id, parsed as an int; an inner id of 7 would
        // give 10247.
        assertEquals(Integer.parseInt("1024" + TestEnv.inner(BOB)), call[0].getIntExtra("room_id", 0));
        // A voice call carries romtype 4; the video call below expects 1.
        assertEquals(4, call[0].getIntExtra("romtype", 0));
        assertEquals(TestEnv.inner(AMY), call[0].getStringExtra("user_id"));
        // Only the length of user_sig is checked, not its content.
        assertTrue(call[0].getStringExtra("user_sig").length() > 20);

        function(chat.mEmojiFragment, "videoCall");
        LoginSteps.waitFor("the video call screen", () -> (call[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(1, call[0].getIntExtra("romtype", 0));
    }
}
