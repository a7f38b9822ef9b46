/*
 * Opens a pager of full-screen pictures, with each page an ImageView built when the pager asks for
 * it and removed when it leaves the pager's range. The static getIntent helpers pack the address
 * list and start position that onCreate reads back.
 */
package com.zd.app.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.util.ImageLoader;

/**
 * Full-screen pictures, swiped one by one: extras "images" (the addresses) and "position" (the
 * one shown first). A tap closes it.
 */
public class Photo extends AppCompatActivity {

    /**
     * A single picture: the list holds only url, so the position resolves to 0.
     */
    public static Intent getIntent(Context context, String url) {
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        return getIntent(context, images, url);
    }

    public static Intent getIntent(Context context, ArrayList<String> images, String current) {
        Intent intent = new Intent(context, Photo.class);
        intent.putExtra("images", images);
        // indexOf gives -1 when current is not in images; the max turns that into the first page.
        intent.putExtra("position", Math.max(0, images.indexOf(current)));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives an empty pager instead of failing.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's object is its ImageView itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(Photo.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                ImageLoader.loadDefaultImage(Photo.this, images.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
