/*
 * Stand-in for TRTCMainActivity, the Tencent TRTC audio/video call screen of an outside module that is
 * not part of this code (the TRTC SDK is a device-only media engine). Calls end at this screen: it
 * shows the room it was asked to join and closes on back.
 */
package com.zd.app.im.ui.trtcvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TRTCMainActivity extends Activity {
    /** True while a video call screen is up (XsyChatService reads and resets it). */
    public static boolean ISVIDEO = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int romType = getIntent().getIntExtra("romtype", 0);
        ISVIDEO = romType == 1;
        TextView text = new TextView(this);
        text.setText("TRTC room " + getIntent().getIntExtra("room_id", 0) + " (" + (ISVIDEO ? "video" : "voice") + ")");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ISVIDEO = false;
    }
}
