/*
 * Holds at most one MediaPlayer in a static field, with every change made under the class lock.
 * play and playAsset stop and release the current player, then prepare a new one synchronously and
 * store it only once it has started. pause, resume and stop act on that stored player, and sPaused
 * records a pause made here so that resume restarts only a player paused this way.
 */
package lib.common.app.im.ui.fragment.emoji.voice.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one voice message (or app sound) at a time: a new play stops the one before. The chat
 * screen pauses, resumes and releases it with its own lifecycle.
 */
public final class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    private static MediaPlayer sPlayer;
    private static boolean sPaused;

    private VoicePlayer() {
    }

    /** Plays the file at path; onStart runs once playing, onError when it cannot be played. */
    public static synchronized void play(String path, MediaPlayer.OnCompletionListener onComplete,
                                         Runnable onError, Runnable onStart) {
        // Stopping first keeps a single player alive, so even when the new play fails, nothing is
        // left playing.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs on the calling thread while the class lock is held, so a slow source
            // blocks the caller and every other call on this class until it is ready.
            start(player, onComplete);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "play " + path + ": " + e.getMessage());
            // Any set-up failure releases the new player so it does not linger; sPlayer was
            // already cleared by stop above.
            player.release();
            if (onError != null) {
                onError.run();
            }
            return;
        }
        if (onStart != null) {
            onStart.run();
        }
    }

    public static synchronized void playAsset(AssetFileDescriptor asset, MediaPlayer.OnCompletionListener onComplete) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            start(player, onComplete);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "playAsset: " + e.getMessage());
            player.release();
        }
    }

    private static void start(MediaPlayer player, MediaPlayer.OnCompletionListener onComplete) throws IOException {
        player.setOnCompletionListener(onComplete);
        player.prepare();
        player.start();
        // The player is stored only after start returns, so a player that failed to prepare or
        // start never ends up in sPlayer.
        sPlayer = player;
        sPaused = false;
    }

    public static synchronized void stop() {
        if (sPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; that is ignored so the
                // release and the reset below still run.
                sPlayer.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            sPlayer.release();
            sPlayer = null;
        }
        sPaused = false;
    }

    public static synchronized void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            sPaused = true;
        }
    }

    public static synchronized void resume() {
        if (sPlayer != null && sPaused) {
            sPlayer.start();
            sPaused = false;
        }
    }

    /**
     * This method is not synchronized itself, but stop is, so it still takes the same lock.
     */
    public static void release() {
        stop();
    }
}
