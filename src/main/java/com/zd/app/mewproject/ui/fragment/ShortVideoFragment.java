/*
 * Hosts an ad SDK's draw-video fragment and runs a 20-second countdown ring beside it that
 * advances only while a video plays. The draw-video listener pauses and resumes a ValueAnimator
 * whose progress drives CountdownView. When a round ends, the ring shows the reward. One second
 * later it reports to the repository for a logged-in user and starts the next round.
 * configCountdown must run before the ad fragment is created, because it builds the listener
 * passed to it.
 */
package com.zd.app.mewproject.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zd.app.mewproject.viewmodle.main.MainViewModle;
import com.zd.app.mewproject.widget.CountdownView;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.newmvvm.base.BaseFrament;
import com.zongdashangcheng.app.R;

import common.ads.sdk.AdManager;
import common.app.base.task.reward.RewardTimer;

public class ShortVideoFragment  extends BaseFrament<MainViewModle> implements LazyFragmentPagerAdapter.LazyLoadable {
    public static  final  String TAG=ShortVideoFragment.class.getSimpleName();
    @BindView(R.id.countdown)
    public CountdownView mCountdownView;
    @BindView(R.id.ivLoading)
    public ImageView ivLoading;
    public static final long COUNTDOWN_INTERVAL = 1000;
    /**
     * One countdown round lasts 20,000 ms (20 s).
     */
    public static final long COUNTDOWN_DURATION = 20 * 1000;

    public AdManager.DrawVideoListener mDrawVideoListener;
    public ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, 1);
    /**
     * Remembers that the video is paused, so a round restarted during the pause starts paused too.
     */
    public boolean mVideoPaused;
    /**
     * The first onVideoStart starts the animator; later starts only resume it.
     */
    public boolean mStarted;
    /**
     * Id of the last completed video. A start or resume with this id does not advance the
     * countdown, so replaying a finished video earns nothing.
     */
    public String mLastVideoId;
    public AnimationDrawable animationDrawable=null;
    @Override
    public int initLayout(Bundle savedInstanceState) {
        return (R.layout.fragment_video);
    }

    public static ShortVideoFragment newInstance() {
        return new ShortVideoFragment();
    }
    private void configCountdown() {
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(COUNTDOWN_DURATION);

        mDrawVideoListener = new AdManager.DrawVideoListener() {
            @Override
            public void onError(String id, int adMode, String message) {
            }

            @Override
            public void onVideoError(String id, int adMode, int error) {
                mValueAnimator.pause();
                mVideoPaused = true;
            }

            @Override
            public void onVideoShow(String id, int adMode) {
                Log.d(TAG, "onVideoShow");
                // Ad mode 2 switches the ring's ad styling on; any other mode switches it off.
                mCountdownView.setAdMode(2 == adMode);
            }

            @Override
            public void onVideoStart(String id, int adMode) {
                Log.d(TAG,""+(!id.equals(mLastVideoId)+"--onVideoStart--"+getUserVisibleHint()));
                if (!mStarted) {
                    mStarted = true;
                    RewardTimer.startRound();
                    mValueAnimator.start();
                } else if (!id.equals(mLastVideoId)) {
                    mValueAnimator.resume();
                    mVideoPaused = false;
                }
            }

            @Override
            public void onVideoComplete(String id, int adMode) {
                Log.d(TAG, "onVideoComplete");
                mValueAnimator.pause();
                mVideoPaused = true;
                mLastVideoId = id;
            }

            @Override
            public void onVideoPause(String id, int adMode) {
                Log.d(TAG, "onVideoPause");
                mValueAnimator.pause();
                mVideoPaused = true;
            }

            @Override
            public void onVideoResume(String id, int adMode) {
                Log.d(TAG, "onVideoResume");
                if (!id.equals(mLastVideoId)) {
                    mValueAnimator.resume();
                    mVideoPaused = false;
                }
            }
        };

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The linear fraction from 0 to 1 maps straight to ring progress, for example 0.5
                // after 10 s of playback.
                mCountdownView.setProgress(animation.getAnimatedFraction());
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each round begins from an empty ring.
                mCountdownView.resetProgress();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCountdownView.showReward(true, 1);
                // after a short delay, report the reward for a logged-in user and start the next countdown
                mCountdownView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG,"end Animation"+mVideoPaused);
                        if(!TextUtils.isEmpty(getAccount().getUserName())){
                            getViewModel().getmRespository().releaseShortVideo(true);
                        }
                        RewardTimer.startRound();
                        mValueAnimator.start();
                        // start() resets the fraction to 0. If the video paused during the
                        // one-second delay, the new round is held until the next resume.
                        if (mVideoPaused)
                            mValueAnimator.pause();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        configCountdown();
        // The listener built in configCountdown goes to the SDK here. Committing now attaches the
        // ad fragment at once, even after state has been saved.
        Fragment fragment = AdManager.getInstance().createDrawVideoFragment(getActivity(), "df1", mDrawVideoListener);
        getChildFragmentManager()
                .beginTransaction()
                .replace(com.mobile.auth.R.id.container, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public boolean onInterceptDataError(String key, String error) {
        Log.v("fsefsfsefs","err"+error);
        return false;
    }

    @Override
    public void onDataChange(String key, Object data) {
        // Requires a non-null key; this key plays the coin animation.
        if(key.equals("key_see_short_video")) {
          showJinBi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listeners keeps the animator from touching the ring or posting reward
        // runnables after the fragment is destroyed.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.removeAllListeners();
    }


    /**
     * The loading_jinbi resource must be an animation list, or the cast throws a
     * ClassCastException.
     */
    public  void showJinBi(){
        ivLoading.setImageResource(R.drawable.loading_jinbi);
        animationDrawable=(AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
    }
}
