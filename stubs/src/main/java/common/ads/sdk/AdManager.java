/*
 * Stand-in for the ad SDK wrapper common.ads.sdk.AdManager (reward videos and a feed of draw videos). Ads are not
 * rebuilt: a reward "video" plays for VIDEO_MS on the main thread and then rewards and closes; the draw-video feed is
 * a fragment showing a plain panel that "plays" one video after another, each VIDEO_MS long, while it is resumed.
 */
package common.ads.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The muted flag is ignored, and onError and onAdClick are never called. If the activity is
 * finishing when VIDEO_MS runs out, the complete, reward and close callbacks are skipped. The draw
 * feed never calls onError or onVideoError.
 */
public class AdManager {
    public static final long VIDEO_MS = 15 * 1000;
    /** adMode of a plain video in the feed (2 would be an ad). */
    public static final int MODE_VIDEO = 1;

    private static final AdManager INSTANCE = new AdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public interface RewardVideoListener {
        void onReward(String id);

        void onVideoCached(String id);

        void onVideoComplete(String id);

        void onAdLoad(String id);

        void onAdShow(String id);

        void onAdClick(String id);

        void onAdClose(String id);

        void onError(String id, int code, String message);
    }

    public interface DrawVideoListener {
        void onError(String id, int adMode, String message);

        void onVideoError(String id, int adMode, int error);

        void onVideoShow(String id, int adMode);

        void onVideoStart(String id, int adMode);

        void onVideoComplete(String id, int adMode);

        void onVideoPause(String id, int adMode);

        void onVideoResume(String id, int adMode);
    }

    public void loadRewardVideo(final Activity activity, final String id, boolean muted, final RewardVideoListener listener) {
        handler.post(() -> {
            listener.onAdLoad(id);
            listener.onVideoCached(id);
            listener.onAdShow(id);
        });
        handler.postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            listener.onVideoComplete(id);
            listener.onReward(id);
            listener.onAdClose(id);
        }, VIDEO_MS);
    }

    public Fragment createDrawVideoFragment(Activity activity, String id, DrawVideoListener listener) {
        DrawVideoFragment fragment = new DrawVideoFragment();
        fragment.slot = id;
        fragment.listener = listener;
        return fragment;
    }

    /** Plays video after video while resumed; the id of each is slot-number. */
    public static class DrawVideoFragment extends Fragment {
        public String slot = "draw";
        public DrawVideoListener listener;
        public int number;
        public boolean shown;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long playedMs;
        private long startedAt;
        private TextView panel;
        private final Runnable end = this::endVideo;

        public String videoId() {
            return slot + "-" + number;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            panel = new TextView(inflater.getContext());
            panel.setBackgroundColor(Color.DKGRAY);
            panel.setTextColor(Color.WHITE);
            panel.setGravity(Gravity.CENTER);
            panel.setText("video " + videoId());
            return panel;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener == null) {
                return;
            }
            if (!shown) {
                shown = true;
                listener.onVideoShow(videoId(), MODE_VIDEO);
                listener.onVideoStart(videoId(), MODE_VIDEO);
            } else {
                listener.onVideoResume(videoId(), MODE_VIDEO);
            }
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, VIDEO_MS - playedMs);
        }

        @Override
        public void onPause() {
            super.onPause();
            handler.removeCallbacks(end);
            playedMs += SystemClock.uptimeMillis() - startedAt;
            if (listener != null) {
                listener.onVideoPause(videoId(), MODE_VIDEO);
            }
        }

        private void endVideo() {
            listener.onVideoComplete(videoId(), MODE_VIDEO);
            number++;
            playedMs = 0;
            startedAt = SystemClock.uptimeMillis();
            panel.setText("video " + videoId());
            listener.onVideoStart(videoId(), MODE_VIDEO);
            handler.postDelayed(end, VIDEO_MS);
        }
    }
}
