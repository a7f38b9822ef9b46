package common.app.base.task.reward;

import android.os.SystemClock;

/**
 * Times the reward rounds of the video screens: each startRound() begins a new round.
 */
public class RewardTimer {
    public static int rounds;
    public static long roundStartedAt;

    public static void startRound() {
        rounds++;
        roundStartedAt = SystemClock.elapsedRealtime();
    }
}
