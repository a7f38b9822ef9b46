/*
 * Shows a swipeable first-launch guide of three pages, then hands off to WelcomActivity. initViews
 * builds one page and one indicator dot per drawable in mImageIdViews, and initEvents gives those
 * pages to the pager, so it depends on initViews having run first. startPic picks still images
 * (the default) or video for each page, and isUseDefaultDian decides whether the dots and the
 * entry view on the last page appear. Reaching the last image page arms a 3-second timer, and the
 * skip button, the timer and the entry tap all end in goSplashFragment.
 */
package com.zd.app.lg4e.ui.fragment.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.base.activity.WelcomActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.bannervew.MenuPagerAdapter;
import com.zongdashangcheng.app.R;

import app.util.PrefUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class GuideFragment extends BaseFragment {
    public static final String TAG = "GuideFragment";

    @BindView(R.id.guide_vp)
    public ViewPager mGuideVp;
    @BindView(R.id.guide_iv_skip)
    public ImageView mGuideIvSkip;
    @BindView(R.id.guide_ll_point_group)
    public LinearLayout mGuideLlPointGroup;
    /**
     * Pages in the same order as mImageIdViews, so a page's index is also the index of its dot and
     * its resource.
     */
    public ArrayList<View> mViews = new ArrayList<>();
    public int[] mImageIdViews = {R.drawable.splash_1, R.drawable.splash_2, R.drawable.splash_3};

    public Unbinder mUnbinder;
    /**
     * True fills each page's GIF image view; false plays each resource as video instead.
     */
    public boolean startPic = true;
    /**
     * When false (the default) the dot row is hidden and the last page gets no entry view or
     * click.
     */
    public boolean isUseDefaultDian = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {

        // Each dot is a 10dp square, and every dot after the first gets a 10dp left margin, so
        // three dots span 50dp.
        int point_size_width = ScreenUtils.dp2px(mActivity.getApplicationContext(), 10.0F);
        int point_size_height = ScreenUtils.dp2px(mActivity.getApplicationContext(), 10.0F);
        for (int i = 0; i < mImageIdViews.length; i++) {
            ImageView point = new ImageView(mActivity);
            if (i == 0) {
                point.setBackgroundResource(R.drawable.guide_point_selected);
            } else {
                point.setBackgroundResource(R.drawable.guide_point_selected_2);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    point_size_width, point_size_height);
            if (i != 0) {
                params.leftMargin = point_size_width; //设置小圆点左边的外边距
            }
            point.setLayoutParams(params);//设置给组件ImageView对象
            mGuideLlPointGroup.addView(point);//然后添加即可...

            // Each page is its own inflation of fragment_entry, holding both an image view and a
            // video view, and only one of them is filled by this loop.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_entry, null);
            if (startPic){
                GifImageView guide_iv = view.findViewById(R.id.splash_iv);
                guide_iv.setImageResource(mImageIdViews[i]);
            }else{

                VideoView videoPlayer = (VideoView) view.findViewById(R.id.video_preview);
                // Replaces the video view's params with ones that use its current width for both
                // sides.
                videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(videoPlayer.getLayoutParams().width, videoPlayer.getLayoutParams().width));
                videoPlayer.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + mImageIdViews[i]));
                videoPlayer.setZOrderOnTop(true);
                // Only the first page starts at once; later pages start in onPageSelected.
                if(i == 0){
                    videoPlayer.start();
                }
            }

            //数组里面...现在是最后一页的最后就显示一个跳转的点

            if (i == mImageIdViews.length - 1) {

                if (isUseDefaultDian){
                    view.findViewById(R.id.guide_iv_entry).setVisibility(View.VISIBLE);
                    view.setOnClickListener((v) -> goSplashFragment());
                }

            }
            mViews.add(view);
        }

        if (!isUseDefaultDian){
            mGuideLlPointGroup.setVisibility(View.GONE);
        }else{
            mGuideLlPointGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvents() {
        mGuideVp.setAdapter(new MenuPagerAdapter(mViews));
        // A limit equal to the page count keeps every page inside the pager's offscreen range.
        mGuideVp.setOffscreenPageLimit(mImageIdViews.length);

        mGuideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Dots are updated even while hidden, since they were still added as children.
                changeSelect(i);
                // In video mode each selection reloads and restarts that page's video, and the
                // timer is never armed.
                if(!startPic){
                    VideoView videoPlayer = (VideoView) mViews.get(i).findViewById(R.id.video_preview);
                    videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(videoPlayer.getLayoutParams().width, videoPlayer.getLayoutParams().width));
                    videoPlayer.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + mImageIdViews[i]));
                    videoPlayer.start();
                }else if (i == mImageIdViews.length - 1) {
                    startTime();
                } else {
                    stopTimer();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mGuideIvSkip.setOnClickListener((v) -> goSplashFragment());
    }

    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment, and the
     * runnable runs there.
     */
    public Handler mTimeHandler = new Handler();

    public class SkipRunnable implements Runnable {

        @Override
        public void run() {
            goSplashFragment();
        }
    }

    public SkipRunnable myRunnable;

    public void startTime(){
        // Cancelling first keeps at most one pending runnable, so reselecting the last page
        // restarts the 3000 ms wait instead of queuing a second exit.
        stopTimer();
        myRunnable = new SkipRunnable();
        mTimeHandler.postDelayed(myRunnable, 3000);
    }

    private void stopTimer(){
        // Nulling the field turns repeated calls into no-ops.
        if (myRunnable != null){
            mTimeHandler.removeCallbacks(myRunnable);
            myRunnable = null;
        }
    }

    private void changeSelect(int position) {
        for (int i = 0; i < mGuideLlPointGroup.getChildCount(); i++) {
            mGuideLlPointGroup.getChildAt(i).setBackgroundResource(R.drawable.guide_point_selected_2);
        }
        // position must be a valid dot index, which holds because there is one dot per page.
        mGuideLlPointGroup.getChildAt(position).setBackgroundResource(R.drawable.guide_point_selected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // The pending exit is removed so it cannot fire after the view is gone.
        if(mTimeHandler != null && myRunnable != null)
        mTimeHandler.removeCallbacks(myRunnable);
    }

    private void goSplashFragment() {
        // Does nothing when mActivity is null.
        if (mActivity == null) return;
        // The same first-launch state is recorded whichever path (skip, timer or entry tap) leads
        // here.
        PrefUtil.edit(mActivity).putBoolean("isfirst", false).apply();
        PrefUtil.markFirstLaunchDone(mActivity);
        Intent intent = new Intent(mActivity, WelcomActivity.class);
        startActivity(intent);
        // Finishing the host means going back from WelcomActivity does not return to the guide.
        mActivity.finish();
        System.gc();
    }

}
