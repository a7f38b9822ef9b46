/*
 * Hosts the collection pages in a LazyViewPager under a title bar with two tab labels. Tab taps
 * (TabClickListener) and page swipes (PageChangeListener) both pass through changeColor to
 * highlight the active tab. Only one CollectionFragment1tbk page is added, so the pager holds a
 * single page. initData attaches listeners to the views that initView looks up, so it needs them
 * to be assigned first.
 */
package com.zd.app.solnofen.tbkbasemall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.ui.view.TitleBarView;

import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;

public class Collectiontbk extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public TextView view1, view2;

    public LazyViewPager mPager;
    public ArrayList<Fragment> fragmentList;
    /**
     * Set from the pager's page-selection callback.
     */
    public int currIndex;
    /**
     * Index 0 highlights view1 and any other index highlights view2. The selected tab gets white
     * text and the r_hong_bgs background; the other gets default_text_three_color text and a
     * transparent background. For example, index 1 gives view1 grey on transparent and view2 white
     * on r_hong_bgs.
     */
    private void changeColor(int index) {
        int[] colors = new int[2];
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                colors[i] = getResources().getColor(R.color.white);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        // Both backgrounds are cleared first, so only the selected tab keeps the highlight
        // drawable.
        view1.setBackgroundResource(R.color.transparent);
        view2.setBackgroundResource(R.color.transparent);
        if (index == 0) {
            view1.setBackgroundResource(R.drawable.r_hong_bgs);
        } else {
            view2.setBackgroundResource(R.drawable.r_hong_bgs);
        }

        view1.setTextColor(colors[0]);
        view2.setTextColor(colors[1]);
    }


    /**
     * Keeps the tab highlight in step when the user swipes between pages.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            currIndex = index;
            changeColor(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Each tab label carries the fixed page index it switches to.
     */
    public class TabClickListener implements View.OnClickListener {
        public int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(position);
            // Colours follow the pager's actual current item rather than the requested position.
            // ViewPager clamps the index to the last page, so with one page, tapping tab 1 leaves
            // page 0 and its highlight selected.
            changeColor(mPager.getCurrentItem());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_collectiontbk);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();

            }

            @Override
            public void onRightClick() {

            }
        });
        view1.setOnClickListener(new TabClickListener(0));
        view2.setOnClickListener(new TabClickListener(1));

        // Only one fragment is added, so the pager has one page while there are two tab labels.
        fragmentList = new ArrayList<>();
        CollectionFragment1tbk fragment1 = new CollectionFragment1tbk();
        fragmentList.add(fragment1);

        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);

        // Added after setCurrentItem(0), so the initial selection does not go through changeColor.
        mPager.addOnPageChangeListener(new PageChangeListener());

    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        mPager = findViewById(R.id.viewpager);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A switch needs compile-time constant ids, which is why R2 is used here.
            case R2.id.back:
                finish();
                break;

        }
    }
}
