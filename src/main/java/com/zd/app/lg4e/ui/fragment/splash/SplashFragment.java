/*
 * Waits on the splash image, then routes the user once. initEvents posts the single mNext runnable
 * with a delay of SPLASH_TIME. When it runs, goNext opens the guide fragment if this is the first
 * launch, or otherwise starts the main activity and finishes this one. Both pressing back and
 * destroying the view remove the pending runnable, so it can never fire after the user left.
 */
package com.zd.app.lg4e.ui.fragment.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.ui.fragment.guide.GuideFragment;
import com.zd.app.ui.view.CustomVideoView;
import com.zongdashangcheng.app.R;

import app.util.PrefUtil;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the splash image for SPLASH_TIME ms, then leads on: to the guide on the first launch (the guide
 * marks the first launch done and restarts the launcher), else to the main screen.
 */
public class SplashFragment extends BaseFragment {
    public static final String TAG = "SplashFragment";
    public static final long SPLASH_TIME = 2000;

    @BindView(R.id.splash_iv)
    public GifImageView mSplashIv;
    @BindView(R.id.splash_video)
    public CustomVideoView videoview;

    public Handler mHandler = new Handler();
    /**
     * A single Runnable instance is kept so removeCallbacks can match the one that was posted.
     */
    public Runnable mNext = this::goNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // Only the image is shown. The video view stays hidden.
        videoview.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        mHandler.postDelayed(mNext, SPLASH_TIME);
    }

    private void goNext() {
        // The delay can end after the activity is gone or finishing, and then nothing is opened.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (PrefUtil.isFirstLaunch(mActivity)) {
            // Returns without finishing, so the guide replaces this fragment in the same activity.
            targetFragment(GuideFragment.class.getName());
            return;
        }
        startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onBackPressed() {
        // The callback is removed before finishing so goNext cannot start the main screen after
        // the user backed out.
        mHandler.removeCallbacks(mNext);
        if (mActivity != null) mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback here keeps goNext from running on a fragment that has no views.
        mHandler.removeCallbacks(mNext);
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
