/*
 * Robolectric test of recording a video for a post. After sign-in it opens the posts screen from
 * the Me menu, picks the video item from the publish menu, and starts RecordVideo from the intent
 * that menu launched. It checks that one tap on record finishes the screen with a result naming a
 * video file and a thumbnail that both exist. It then hands that result back to the posts screen
 * and checks that Publish starts with the same path.
 */
package com.zd.app.my.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zd.app.my.MyPatternTest;
import com.zd.app.my.dynamic.MyDynamic;
import com.zd.app.my.publishdynamic.Publish;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000049", "secret1");
        LoginSteps.login("amy", "secret1");
        // Camera, audio and storage are granted up front so the flow runs without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // room for a video on the device's storage
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
    }

    @Test
    public void jMe49RecordAVideoForAPost() {
        MyDynamic posts = MyPatternTest.openFromMeMenu(2);
        assertEquals(View.VISIBLE, posts.titleBarView.mRightImg.getVisibility());
        posts.titleBarView.mRightImg.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.shipin).performClick();
        // Idling runs the work posted by the menu tap, so the activity it starts is in the queue
        // before the queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(posts).getNextStartedActivityForResult();
        // Other activities may already be queued, so the loop reads until it finds the one aimed
        // at RecordVideo. If the queue empties first, started is null and the next assertion
        // fails.
        while (started != null && !RecordVideo.class.getName().equals(started.intent.getComponent().getClassName())) {
            started = shadowOf(posts).getNextStartedActivityForResult();
        }
        assertTrue("the camera screen opens", started != null);
        RecordVideo camera = LoginSteps.start(started.intent);
        assertEquals(camera.getString(R.string.record_only_record), camera.jCameraView.tip.getText().toString());

        // A single tap on record is expected to finish the screen with its result straight away,
        // as the assertions below require.
        camera.jCameraView.record.performClick();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("video", result.getStringExtra("mimeType"));
        assertTrue(new File(result.getStringExtra("path")).exists());
        assertTrue(new File(result.getStringExtra("thumPath")).exists());

        // The same intent that started the camera is passed back, so the posts screen can match
        // the result to its request.
        shadowOf(posts).receiveResult(started.intent, Activity.RESULT_OK, result);
        Intent publish = shadowOf(posts).getNextStartedActivity();
        assertEquals(Publish.class.getName(), publish.getComponent().getClassName());
        assertEquals(result.getStringExtra("path"), publish.getStringExtra("path"));
    }
}
