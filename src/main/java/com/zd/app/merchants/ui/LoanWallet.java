/*
 * Shows three pages of a wallet's records (all, incoming, outgoing) in a lazy view pager, with tab
 * labels and a sliding cursor under them. initData first sizes the cursor and fixes the tab width
 * bmpW, then builds one LoanWalletFragment per type, each handed the total-money text view. It
 * wires both tab taps and page swipes to changeColor. onPageSelected also slides the cursor from
 * the old tab to the new one and keeps currIndex.
 */
package com.zd.app.merchants.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.adapter.CustomLazyFragmentPagerAdapter;
import com.zd.app.merchants.fragment.LoanWalletFragment;
import com.zd.app.my.abstracts.LazyViewPager;

import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * 备用金
 */
public class LoanWallet extends BaseActivity implements View.OnClickListener {
	public	TextView view1, view2,view3;
	public LazyViewPager mPager;
	// 动画图片
	public View image;
	// viewpager中的组件
	public ArrayList<Fragment> fragmentList;
	// 动画图片偏移量
	public int offset = 0;
	// 当前页卡编号
	public int currIndex;
	// 动画图片宽度
	public int bmpW;
	public TextView totalmoneyTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_loanwallet);
	}

	@Override
	public void initView() {
		super.initView();
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_lin);
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		view3 = (TextView) findViewById(R.id.tv_guid3);
		mPager = (LazyViewPager) findViewById(R.id.viewpager);
		image = findViewById(R.id.cursor);

		totalmoneyTextView = (TextView) findViewById(R.id.totalmoneyTextView);

	}

	@Override
	public void initData() {
		super.initData();
		// Must run before TabPageChangeListener is created below, because that listener fixes its
		// step from bmpW when it is built.
		InitImage();

		findViewById(R.id.back_img).setOnClickListener(v -> finish());

		view1.setOnClickListener(new TabClickListener(0));
		view2.setOnClickListener(new TabClickListener(1));
		view3.setOnClickListener(new TabClickListener(2));

		fragmentList =new ArrayList<Fragment>();
		int types[] = new int[]{LoanWalletFragment.ALL, LoanWalletFragment.RU, LoanWalletFragment.OUT};
		// Three fragments in the order ALL, RU, OUT, matching tabs 0 to 2; each gets the same
		// total-money view.
		for (int i = 0; i < 3; i++) {
			LoanWalletFragment loanWalletFragment = LoanWalletFragment.newInstance(types[i]);
			loanWalletFragment.setTotalMoney(totalmoneyTextView);
			fragmentList.add(loanWalletFragment);
		}


		mPager.setAdapter(new CustomLazyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		mPager.addOnPageChangeListener(new TabPageChangeListener());
		// 设置预加载的fragement个数
		mPager.setOffscreenPageLimit(fragmentList.size());
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滚动的效果，在这里需要计算一些数据
	 * */
	private void InitImage() {

		WindowManager manager= getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		// A third of the screen width, one slot per tab; on a 1080 px screen bmpW is 360.
		bmpW = dm.widthPixels / 3;
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		// The cursor itself is 25 dp by 2 dp; only its start point moves, by whole tab slots.
		layoutParams.width =DensityUtils.dpToPx(this,  25);
		layoutParams.height = DensityUtils.dpToPx(this, 2);
		image.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 头标点击监听 3
	 */
	public class TabClickListener implements View.OnClickListener {
		public int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			// A tap sets both the page and the label colours; if the page changes, onPageSelected
			// also slides the cursor.
			mPager.setCurrentItem(tabIndex);
			changeColor(tabIndex);
		}
	};

	/**
	 * 为选项栏字体变色 3
	 */
	private void changeColor(int i) {
		int[] colorSelect = new int[3];
		for (int k = 0; k < 3; k++) {
			// The label at index i gets the stress colour and the other two the plain colour; an
			// index outside 0..2 leaves all three plain.
			if (k == i) {
				colorSelect[k] = getResources().getColor(
						R.color.default_stress_color);
			} else {
				colorSelect[k] = getResources().getColor(
						R.color.default_text_three_color);
			}
		}
		view1.setTextColor(colorSelect[0]);
		view2.setTextColor(colorSelect[1]);
		view3.setTextColor(colorSelect[2]);
	}

	/**
	 * 页卡切换监听
	 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Set once at construction from offset 0 and bmpW, so a 1080 px screen gives a step of 360
		 * px per tab.
		 */
		public int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int i) {


			// Slides from the old tab to the new one; going from tab 0 to tab 2 with a 360 px step
			// moves the cursor from 0 to 720 px.
			TranslateAnimation animation = new TranslateAnimation(one * currIndex, one * i, 0, 0);
			currIndex = i;
			// Keeps the cursor at its end point; without it the view would snap back to its layout
			// position after the slide.
			animation.setFillAfter(true);
			animation.setDuration(200);
			image.startAnimation(animation);
			changeColor(i);
			// Tells the newly selected fragment it is visible.
			fragmentList.get(currIndex).setUserVisibleHint(true);

		}
	}

}
