/*
 * Shows a single reward video ad and closes itself. initData shows a loading indicator and loads
 * ad "rv1". When the reward is granted to a logged-in user, it reports through the view model's
 * repository with releaseShortVideo(true). Closing the ad or any load error hides the loading
 * indicator and finishes the activity.
 */
package com.zd.app.mewproject.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zd.app.mewproject.viewmodle.main.MainViewModle;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zongdashangcheng.app.R;

import common.ads.sdk.AdManager;
import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.ToastUtils;

public class JiLiVideoAdActivity extends BaseActivity<MainViewModle> {
    public static final String TAG = JiLiVideoAdActivity.class.getSimpleName();

    @Override
    public int initLayout(Bundle savedInstanceState) {
        return (R.layout.activity_jili_video_ad);
    }

    private void loadRewardVideoAd() {
        // The ad manager calls back on these methods. Only onReward, onAdClose and onError act;
        // the rest only log.
        AdManager.getInstance().loadRewardVideo(this, "rv1", false, new AdManager.RewardVideoListener() {
            @Override
            public void onReward(String id) {
                Log.d(TAG, "RewardVideoAd onReward id=" + id);
                // The reward is reported only when the account has a non-empty user name.
                if(!TextUtils.isEmpty(getAccount().getUserName())){
                    getViewModel().getmRespository().releaseShortVideo(true);
                }
            }

            @Override
            public void onVideoCached(String id) {
                Log.d(TAG, "RewardVideoAd onVideoCached id=" + id);
            }

            @Override
            public void onVideoComplete(String id) {
                Log.d(TAG, "RewardVideoAd onVideoComplete id=" + id);
            }

            @Override
            public void onAdLoad(String id) {
                Log.d(TAG, "RewardVideoAd onAdLoad id=" + id);
            }

            @Override
            public void onAdShow(String id) {
                Log.d(TAG, "RewardVideoAd onAdShow id=" + id);
            }

            @Override
            public void onAdClick(String id) {
                Log.d(TAG, "RewardVideoAd onAdClick id=" + id);
            }

            @Override
            public void onAdClose(String id) {
                Log.d(TAG, "RewardVideoAd onAdClose id=" + id);
                // Both close and error finish the activity, so it does not outlive the ad.
                disLoading();
                finish();
            }

            @Override
            public void onError(String id, int code, String message) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                ToastUtils.show("" + message);
                disLoading();
                finish();
                Log.d(TAG, "RewardVideoAd onError: code=" + code
                        + ", message=" + message + ", id=" + id);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        // The loading indicator stays up until onAdClose or onError dismisses it.
        showLoading();
        loadRewardVideoAd();
    }

    @Override
    public boolean onInterceptDataError(String key, String error) {
        return false;
    }

    @Override
    public void onDataChange(String key, Object data) {

    }
}
