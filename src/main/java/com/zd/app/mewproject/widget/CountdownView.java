/*
 * Shows a reward overlay: a circular progress ring, a red-pack icon and a reward label, all
 * inflated from one layout. Callers move the ring through setProgress and resetProgress and pick
 * its colour with setAdMode. showReward plays three animators together: the label rises and grows,
 * the icon shakes, and then the label fades. A listener resets the icon and hides the label
 * afterwards, so each call starts from the same resting state.
 */
package com.zd.app.mewproject.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zongdashangcheng.app.R;

public class CountdownView extends FrameLayout {

    /**
     * The child views are public and assigned in initViews, so they are null only if the layout
     * lacks the matching ids.
     */
    public TextView rewardText;
    public ImageView redPackIcon;
    public DonutProgress donutProgress;

    public CountdownView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // lookups below search the inflated tree.
        View rootView = View.inflate(context, R.layout.view_countdown, this);
        rewardText = rootView.findViewById(R.id.tv_reward);
        redPackIcon = rootView.findViewById(R.id.iv_red_pack);
        donutProgress = rootView.findViewById(R.id.progress);
        // With a maximum of 1, setProgress expects a fraction, such as 0.5 for half the ring.
        donutProgress.setMax(1);
    }

    public final Animator createRewardTextAnimator() {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, -5); // 上移
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1f);
        // ObjectAnimator drives TextView.setTextSize, so the label grows from 10sp to 30sp while
        // it moves up 5 pixels and fades in.
        PropertyValuesHolder textSize = PropertyValuesHolder.ofFloat("textSize", 10, 30);
        ObjectAnimator revealAnimator = ObjectAnimator.ofPropertyValuesHolder(rewardText, translationY, alpha, textSize);
        revealAnimator.setInterpolator(new DecelerateInterpolator());
        revealAnimator.setDuration(1000);
        return revealAnimator;
    }

    public final Animator createRedPackShakeAnimator() {
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(redPackIcon, "rotation", -20, 20);
        // A repeat count of 10 gives 11 swings of 100 ms, which is 1100 ms, so the shake outlasts
        // the 1000 ms reveal; each repeat restarts at -20 degrees.
        bounceAnimator.setDuration(100).setRepeatCount(10);
        return bounceAnimator;
    }

    public final Animator createRewardFadeAnimator() {
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(rewardText, "alpha", 1, 0);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        // The 800 ms delay plus the 200 ms fade ends at 1000 ms, the same moment the reveal
        // animator finishes.
        bounceAnimator.setStartDelay(800);
        bounceAnimator.setDuration(200);
        return bounceAnimator;
    }

    public void showReward(boolean show, final int reward) {
        // Hiding does not animate or touch the label; it only empties the ring.
        if (!show) {
            donutProgress.setProgress(0f);
            return;
        }

        rewardText.setText("+" + reward);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set ends when its longest child ends, here the 1100 ms shake, and only then does
        // onAnimationEnd run.
        animatorSet.playTogether(createRewardTextAnimator(), createRedPackShakeAnimator(), createRewardFadeAnimator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rewardText.setVisibility(VISIBLE);
                // The icon shrinks slightly for the duration and is restored to full scale at the
                // end.
                redPackIcon.setScaleX(0.9f);
                redPackIcon.setScaleY(0.9f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rewardText.setVisibility(GONE);
                // The shake ends at 20 degrees, so rotation is cleared to leave the icon upright
                // for the next call.
                redPackIcon.setRotation(0);
                redPackIcon.setScaleX(1f);
                redPackIcon.setScaleY(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public void setProgress(float progress) {
        donutProgress.setProgress(progress);
    }

    public void resetProgress() {
        donutProgress.setProgress(0f);
    }

    public void setAdMode(boolean adMode) {
        if (adMode) {
            donutProgress.setFinishedStrokeColor(Color.RED);
        } else {
            // Outside ad mode, the colour comes from the colorPrimary resource in the
            // com.mobile.auth R class, not from the app's own R class.
            donutProgress.setFinishedStrokeColor(ContextCompat.getColor(getContext(), com.mobile.auth.R.color.colorPrimary));
        }
    }
}
