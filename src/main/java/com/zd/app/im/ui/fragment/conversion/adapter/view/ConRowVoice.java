/*
 * Renders a voice message row whose bubble width grows with clip length, and plays the clip on tap
 * while animating the speaker icon. voiceIcon stays null until the first playVoice call points it
 * at contentView, so bindContent leaves the icon alone before that. Playback runs through
 * VoicePlayer with three callbacks. On start, the animated drawable is swapped in and started. On
 * completion, the player is stopped, the static icon is restored and a bundled completion sound
 * plays. On failure, the icon is restored only if an animation had been started. Starting a
 * received clip also marks it listened and saves that through the chat manager.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import lib.common.app.im.ui.fragment.emoji.voice.player.VoicePlayer;
import imsdk.ImClient;

import java.io.IOException;

public class ConRowVoice extends BaseConRow {

    public ImageView contentView;

    public TextView lengthView;

    public ImageView unreadView;

    /**
     * Null until playVoice assigns it, and startPlayAnimation and resetVoiceIcon are only reached
     * after that assignment.
     */
    public ImageView voiceIcon;

    public MessageBody body;

    /**
     * The animation is taken from voiceIcon when playback starts and kept so that completion and
     * failure can stop it.
     */
    public AnimationDrawable animation;

    public ConRowVoice(Fragment fragment, XsyMessage message, int position, ConversationAdapter adapter) {
        super(fragment, message, position, adapter);
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    @Override
    public void findViews() {
        contentView = (ImageView) findViewById(R.id.voice_content);
        unreadView = (ImageView) findViewById(R.id.voice_unread_voice);
        lengthView = (TextView) findViewById(R.id.voice_length);
        bubbleLayout = (BubbleLayout) findViewById(R.id.voice_bubble);
    }

    @Override
    public void onContentClick() {

        // body is set in bindContent, so the row must be bound before it is tapped.
        playVoice(message, body);
    }

    /**
     * 填充布局
     */
    @Override
    public void inflateLayout() {

        int id = R.layout.row_sent_voice;
        if (MessageUtils.isReceived(message)) {
            id = R.layout.row_received_voice;
        }

        inflater.inflate(id, this);
    }

    @Override
    public void bindContent() {
        body = message.getBody();

        // Failed messages keep the layout's width. Otherwise the width is min plus max/60 per unit
        // of length, capped at min plus max. With min 100, max 600 and length 30, that gives 100 +
        // 10 × 30 = 400; any length of 60 or more hits the cap of 700.
        if (message.status() != XsyMessage.Status.FAIL) {
            ViewGroup.LayoutParams params = bubbleLayout.getLayoutParams();
            int width = (int) (adapter.getMinRowWidth() + adapter.getMaxRowWidth() / 60.0f * body.getLength());
            int max = adapter.getMinRowWidth() + adapter.getMaxRowWidth();
            params.width = width > max ? max : width;
        }

        lengthView.setText(body.getLength() + "'s");
        // The unread marker is hidden only for received messages already listened to; other rows
        // keep the layout's default.
        if (message.isListened() && MessageUtils.isReceived(message)) {
            // it is receiver message
            unreadView.setVisibility(View.INVISIBLE);
        }

        // long click
        bubbleLayout.setOnLongClickListener((v) -> {
            // Returning false leaves the long press unconsumed, so other handlers still receive
            // it.
            return false;
        });

        // Before the first playback voiceIcon is null, and the icon keeps its inflated drawable.
        if (voiceIcon == null) {
            return;
        }

        if (MessageUtils.isReceived(message)) {
            voiceIcon.setImageResource(R.drawable.recoder_right_voice3);
        } else {
            voiceIcon.setImageResource(R.drawable.recoder_voice3);
        }
    }

    /**
     * 开始播放动画
     */
    public final void startPlayAnimation(XsyMessage message) {
        if (MessageUtils.isReceived(message)) {
            // 替换像帧动画
            voiceIcon.setImageResource(R.drawable.recoder_voice_right_anim);
            // The listened flag is written back through the chat manager so the unread marker
            // stays hidden when the row is bound again.
            message.setListened(true);
            ImClient.getInstance().chatManager().updateMessage(message);
            unreadView.setVisibility(View.INVISIBLE);
        } else {
            voiceIcon.setImageResource(R.drawable.recoder_voice_left_anim);
        }
    }


    public final void playVoice(XsyMessage message, MessageBody vb) {
        //播放动画
        voiceIcon = contentView;
        // The animation starts here, before the file check. A clip without a local file therefore
        // still swaps in the animated drawable and, if received, is marked listened.
        startPlayAnimation(message);

        if (TextUtils.isEmpty(vb.getLocalUrl())) {
            return;
        }

        // On API 23 and later, with an Activity context and record-audio not granted, both the
        // record-audio and storage permissions are requested with code 200. Playback goes ahead
        // without waiting for the answer.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (context instanceof Activity) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
        }

        // 开始播放
        VoicePlayer.play(vb.getLocalUrl(), (mp) -> {
            // 播放完毕
            VoicePlayer.stop();
            resetVoiceIcon(message);

            if (animation != null) {
                animation.stop();
            }

            try {
                // The completion cue is opened from the bundled assets. If it cannot be opened,
                // the error is printed and nothing else changes.
                AssetFileDescriptor describe = context.getAssets().openFd("play_completed.mp3");
                VoicePlayer.playAsset(describe, (m) -> VoicePlayer.stop());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, () -> {
            //播放失败
            if (animation != null) {
                // The icon is reset only when the start callback had obtained an animation.
                resetVoiceIcon(message);
                animation.stop();
            }
        }, () -> {
            //播放开始
            startPlayAnimation(message);
            // 获取帧动画的对象
            if (voiceIcon != null) {
                // The cast takes the drawable that startPlayAnimation set just above, and the
                // animation starts only when one is present.
                animation = (AnimationDrawable) voiceIcon.getDrawable();
                if (animation != null) {
                    animation.start();
                }
            }
        });
    }


    public final void resetVoiceIcon(XsyMessage message) {
        // This uses the same static drawable per direction that bindContent sets.
        if (MessageUtils.isReceived(message)) {
            voiceIcon.setImageResource(R.drawable.recoder_right_voice3);
        } else {
            voiceIcon.setImageResource(R.drawable.recoder_voice3);
        }

    }
}
