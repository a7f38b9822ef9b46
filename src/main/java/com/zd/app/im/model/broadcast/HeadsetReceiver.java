package com.zd.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import core.shared.app.im.AppContext;

/**
 * Follows headset plugs while a chat is open: with a headset in, voice messages play through it;
 * without one they play through the speaker, or the earpiece when the chat settings ask for it.
 */
public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        audioManager.setSpeakerphoneOn(!plugged && !AppContext.getInstance().getSetting().isReceiver2Voice());
    }
}
