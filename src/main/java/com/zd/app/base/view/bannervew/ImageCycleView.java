/*
 * Adds its ViewPager in init, which the constructor calls, and turns pages with a Runnable that
 * reposts itself on a main-looper Handler. setData swaps in the list and listener, installs a new
 * adapter that reads the mAdverts field, and restarts the timer. Detaching stops the timer, and
 * reattaching restarts it if there are adverts. Each page calls every loader hook and both tap
 * hooks of the listener, so an implementation overrides whichever names it uses.
 */
package com.zd.app.base.view.bannervew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.fragment.mall.model.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: one page per advert, turning every CYCLE_MS. The listener loads each page's
 * image and hears taps. Without an exact height it is 2/5 of its width tall.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between page turns, and also the first delay after setData or reattachment.
     */
    public static final long CYCLE_MS = 4000;

    /** A listener overrides one image loader and one tap handler. */
    public interface ImageCycleListener {
        /**
         * All six methods are no-op defaults; page creation calls the four loader methods in turn,
         * so a listener that overrides two of them loads the image twice.
         */
        default void loadImage(String url, ImageView imageView) {
        }

        default void display(String url, ImageView imageView) {
        }

        default void displayImage(String url, ImageView imageView) {
        }

        default void onLoadImage(String url, ImageView imageView) {
        }

        /**
         * Each tap calls onImageClick and then onItemClick with the same advert, position and
         * view.
         */
        default void onImageClick(AdvertEntity advert, int position, View view) {
        }

        default void onItemClick(AdvertEntity advert, int position, View view) {
        }
    }

    public ViewPager mViewPager;
    /**
     * Never null once setData has run, since it turns null into an empty list; the adapter reads
     * this field, not the list passed in.
     */
    public List<AdvertEntity> mAdverts = new ArrayList<>();
    public ImageCycleListener mListener;
    /**
     * Bound to the main looper so the Runnable always changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one advert the page stays put, but the Runnable keeps rescheduling
            // itself. The modulo wraps: with 3 adverts, page 2 goes to (2 + 1) % 3 = 0.
            if (mAdverts.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdverts.size());
            }
            // Reposting here keeps the loop alive until setData or onDetachedFromWindow removes
            // it.
            mHandler.postDelayed(this, CYCLE_MS);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Makes the pager (once). */
    public void init() {
        // Repeated calls return here, so the frame never gets a second pager.
        if (mViewPager != null) {
            return;
        }
        mViewPager = new ViewPager(getContext());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<AdvertEntity> adverts, ImageCycleListener listener) {
        mAdverts = adverts == null ? new ArrayList<>() : adverts;
        mListener = listener;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAdverts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdvertEntity advert = mAdverts.get(position);
                // Without a listener the page stays empty and takes no taps.
                if (mListener != null) {
                    mListener.loadImage(advert.getImage(), image);
                    mListener.display(advert.getImage(), image);
                    mListener.displayImage(advert.getImage(), image);
                    mListener.onLoadImage(advert.getImage(), image);
                    image.setOnClickListener(v -> {
                        mListener.onImageClick(advert, position, v);
                        mListener.onItemClick(advert, position, v);
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first keeps a single pending turn; two posted copies would each repost and turn
        // pages twice per period.
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, CYCLE_MS);
    }

    /**
     * This and the next two setters only forward to setData.
     */
    public void setImageResources(List<AdvertEntity> adverts, ImageCycleListener listener) {
        setData(adverts, listener);
    }

    public void setImageCycleData(List<AdvertEntity> adverts, ImageCycleListener listener) {
        setData(adverts, listener);
    }

    public void setImageList(List<AdvertEntity> adverts, ImageCycleListener listener) {
        setData(adverts, listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Integer math rounds down: a width of 1003 px gives 2006 / 5 = 401 px.
            int height = MeasureSpec.getSize(widthMeasureSpec) * 2 / 5;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mCycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An empty list leaves nothing to cycle, so the timer is not restarted; removing first
        // again avoids a second copy.
        if (!mAdverts.isEmpty()) {
            mHandler.removeCallbacks(mCycle);
            mHandler.postDelayed(mCycle, CYCLE_MS);
        }
    }
}
