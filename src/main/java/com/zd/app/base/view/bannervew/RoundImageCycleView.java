/*
 * Fills itself with a ViewPager made in the constructor. setData stores the list and listener and
 * installs a new adapter. Each page is a fresh ImageView that asks the listener to load the
 * advert's image and reports taps with the advert, position and view. Nothing turns the pages
 * automatically.
 */
package com.zd.app.base.view.bannervew;

import android.content.Context;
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
 * Advert carousel: one page per advert; the listener loads each image and handles taps.
 */
public class RoundImageCycleView extends FrameLayout {
    public ViewPager viewPager;
    /**
     * The adapter reads this field on each call, so it is whatever setData last stored.
     */
    public List<AdvertEntity> adverts = new ArrayList<>();
    public BannerItemClickListener listener;

    public RoundImageCycleView(Context context) {
        this(context, null);
    }

    public RoundImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Every page creation calls the listener, so it must be set for pages to be made.
     */
    public void setData(List<AdvertEntity> list, BannerItemClickListener listener) {
        this.adverts = list;
        this.listener = listener;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adverts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // No scale type is set here, so the ImageView default applies unless loadImage
                // changes it.
                ImageView image = new ImageView(getContext());
                AdvertEntity advert = adverts.get(position);
                image.setOnClickListener(v -> RoundImageCycleView.this.listener.onItemClick(advert, position, v));
                RoundImageCycleView.this.listener.loadImage(advert.getImage(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Both methods are abstract, so callers implement both.
     */
    public interface BannerItemClickListener {
        void onItemClick(AdvertEntity advert, int postion, View view);

        void loadImage(String url, ImageView imageView);
    }
}
