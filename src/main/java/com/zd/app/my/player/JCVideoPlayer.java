package com.zd.app.my.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Video player of the posts list. At most one video plays at a time; releaseAllVideos stops and
 * frees it (when the list scrolls away or the screen goes).
 */
public class JCVideoPlayer extends FrameLayout {

    public static MediaPlayer currentPlayer;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays url, stopping any other video first. */
    public void play(String url) {
        releaseAllVideos();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            currentPlayer = player;
        } catch (Exception e) {
            player.release();
            releaseAllVideos();
        }
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
