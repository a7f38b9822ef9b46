/*
 * Hosts a two-page search screen: a LazyViewPager holding SearchFragment and SearchFragment1, two
 * tab labels, and a thin cursor view under them. initData(Bundle) reads the keyword extra, then
 * initView binds the views and initData() sizes the cursor, wires the tab clicks and builds the
 * pager. Tab clicks and page changes both end in changeColor. Page changes also slide the cursor,
 * and currIndex remembers the last selected page so the next animation starts from there.
 */
package com.zd.app.solnofen.malltab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.malltab.fragment.SearchFragment;
import com.zd.app.solnofen.malltab.fragment.SearchFragment1;
import com.zd.app.solnofen.viewmodel.MainViewModle;

import app.util.DensityUtils;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;

public class MySearch extends BaseActivity<MainViewModle> implements View.OnClickListener {
	public LazyViewPager mPager;
	public ArrayList<Fragment> fragmentList;
	public View image;
	public TextView view1, view2;
	public String keyword;


	/**
	 * offset is the gap on each side of the cursor and bmpW is its width in pixels;
	 * PageChangeListener turns the two into a per-page shift.
	 */
	public int offset = 0;
	/**
	 * Changes only in onPageSelected, so it always names the page the cursor was last animated to.
	 */
	public int currIndex;
	public int bmpW;

	/**
	 * Sets the cursor to 80dp wide and 2dp tall. This must run before PageChangeListener is
	 * constructed, because that listener reads bmpW only once, when it is built.
	 */
	private void InitImage() {
		bmpW = DensityUtils.dpToPx(this, 80);
		ViewGroup.LayoutParams para = image.getLayoutParams();
		para.width = bmpW;
		para.height = DensityUtils.dpToPx(this, 2);
		image.setLayoutParams(para);
	}

	@Override
	public void onDataChange(String key, Object obj) {


	}

	@Override
	public boolean onInterceptDataError(String key, String msg) {
		return false;
	}

	@Override
	public int initLayout(Bundle savedInstanceState) {
		return R.layout.activity_mysearch_tbk;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		keyword = getIntent().getStringExtra("keyword");
		// Views must be bound first, since initData() dereferences view1, view2, mPager and image.
		initView();
		initData();
	}

	public void initView() {

		LinearLayout statusbar = (LinearLayout) findViewById(R.id.status_bar);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusbar.getLayoutParams();
		lp.height = StatusBarUtils.getStatusBarHeight(this);
		statusbar.setLayoutParams(lp);
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		findViewById(R.id.backImageView).setOnClickListener(this);
		mPager = (LazyViewPager) findViewById(R.id.viewpager);
		image = findViewById(R.id.cursor);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backImageView) {
			finish();
		}
	}

	public void initData() {

		// Runs before the listeners are created so that bmpW already holds its pixel width when
		// PageChangeListener computes its shift.
		InitImage();

		view1.setOnClickListener(new TabClickListener(0));
		view2.setOnClickListener(new TabClickListener(1));


		fragmentList = new ArrayList<>();
		SearchFragment searchFragment = new SearchFragment();
		SearchFragment1 searchFragment1 = new SearchFragment1();

		fragmentList.add(searchFragment);
		fragmentList.add(searchFragment1);


		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);//设置当前显示标签页
		mPager.addOnPageChangeListener(new PageChangeListener());
		mPager.setOffscreenPageLimit(2);
	}


	/**
	 * Ties a tab label to a page index, and recolors the labels at once as well as moving the
	 * pager.
	 */
	public class TabClickListener implements View.OnClickListener {
		public int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
			changeColor(index);
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Fixed at construction; with offset 0 it equals bmpW, so the cursor moves one cursor
		 * width (80dp in pixels) per page.
		 */
		public int one = offset * 2 + bmpW;// 移动一页的偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			// The start point comes from currIndex before it is overwritten. For example, going
			// from page 0 to page 1 slides from 0 to one pixels, and going back reverses it.
			Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			// The view's layout position never changes; its visible position exists only in the
			// animation, which is why the start point is rebuilt from currIndex every time.
			image.startAnimation(animation);
			changeColor(position);

		}
	}

	/**
	 * Highlights the label at the given index and turns the other white. An index outside 0..1 leaves
	 * both labels white.
	 */
	private void changeColor(int index) {
		int[] color = new int[2];

		for (int i = 0; i <color.length; i++) {
			if (i == index) {

				color[i] = getResources().getColor(R.color.color_fceb5d);
			} else {
				color[i] = getResources().getColor(R.color.white);
			}
		}
		view1.setTextColor(color[0]);
		view2.setTextColor(color[1]);

	}
}
