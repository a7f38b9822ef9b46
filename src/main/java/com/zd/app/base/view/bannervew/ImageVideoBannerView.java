/*
 * Builds its ViewPager and one page-change listener in the constructor, so the listener survives
 * every setData. setData stores the images, video URL and listener, then installs a new adapter
 * that reads these fields through the outer instance. hasVideo decides both the page count and
 * whether page 0 is the player, which keeps the two in step. Player state changes reach the
 * PlayStateListener through an anonymous JzvdStd subclass.
 */
package com.zd.app.base.view.bannervew;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Product banner: an optional video as the first page, then the product images.
 */
public class ImageVideoBannerView extends FrameLayout {
    public ViewPager viewPager;
    public List<String> images = new ArrayList<>();
    /**
     * Null or empty means no video page; see hasVideo.
     */
    public String video;
    /**
     * Assigned when the video page is created and kept afterwards, even after a later setData
     * without a video.
     */
    public JzvdStd videoView;
    public PlayStateListener playStateListener;

    public ImageVideoBannerView(Context context) {
        this(context, null);
    }

    public ImageVideoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving the video page pauses the video.
                if (videoView != null && position != 0) {
                    // A static Jzvd call, not one made on videoView.
                    Jzvd.goOnPlayOnPause();
                }
            }
        });
    }

    public void setData(List<String> images, String video, PlayStateListener listener) {
        this.playStateListener = listener;
        this.images = images;
        this.video = video;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 images plus a video give 4 pages; without the video there are 3.
                return ImageVideoBannerView.this.images.size() + (hasVideo() ? 1 : 0);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page;
                if (hasVideo() && position == 0) {
                    // A new player subclass is made each time page 0 is instantiated. Every
                    // override calls super first, so the player's own state handling runs before
                    // the listener hears of it.
                    videoView = new JzvdStd(getContext()) {
                        @Override
                        public void onStatePlaying() {
                            super.onStatePlaying();
                            if (playStateListener != null) playStateListener.onPlay();
                        }

                        @Override
                        public void onProgress(int progress, long position, long duration) {
                            super.onProgress(progress, position, duration);
                            if (playStateListener != null) playStateListener.onProgress(progress);
                        }

                        @Override
                        public void onStatePause() {
                            super.onStatePause();
                            // Pause and completion both report onStop.
                            if (playStateListener != null) playStateListener.onStop();
                        }

                        @Override
                        public void onStateAutoComplete() {
                            super.onStateAutoComplete();
                            if (playStateListener != null) playStateListener.onStop();
                        }
                    };
                    // Empty title, normal (not full-screen) mode.
                    videoView.setUp(ImageVideoBannerView.this.video, "", Jzvd.SCREEN_NORMAL);
                    page = videoView;
                } else {
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The video page shifts images by one: with a video, page 1 shows images[0];
                    // without one, it shows images[1].
                    ImageLoader.loadDefaultImage(getContext(), ImageVideoBannerView.this.images.get(position - (hasVideo() ? 1 : 0)), image);
                    page = image;
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(video);
    }

    public void release() {
        // A static call on Jzvd, not one limited to videoView.
        Jzvd.releaseAllVideos();
    }

    /** Playing state of the banner video. */
    public interface PlayStateListener {
        /**
         * Called once the player enters its playing state; onStop covers both pause and
         * completion, and onProgress gets the player's progress value.
         */
        void onPlay();

        void onProgress(int progress);

        void onStop();
    }
}
