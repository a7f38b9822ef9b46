/*
 * Hosts a two-page ViewPager: page 0 is NewAccountFragment under the mTbCreate tab, and page 1 is
 * BindExsitAccountFragment under mTbBind. onCreateView binds the views, initViews builds the page
 * list and sizes the underline cursor, and initEvents then attaches the adapter and listeners, so
 * initViews must run first. Tab clicks and page changes both end in changeColor. Every page change
 * also slides the cursor, using the shared mIndex and mTabWidth.
 */
package com.zd.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.bind.item.BindExsitAccountFragment;
import com.zd.app.lg4e.ui.fragment.bind.item.NewAccountFragment;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zongdashangcheng.app.R;

import app.account.mvp.LoginPresenter;
import app.util.DensityUtils;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.im.event.EventMessage;

import java.util.ArrayList;

public class BindFragment extends BaseFragment {
	public EditText mBindInvitate;
	@BindView(R.id.bind_topbar)
	public TopBackBar mBindTopbar;
	@BindView(R.id.viewpager)
	public ViewPager mViewpager;
	@BindView(R.id.cursor)
	public View mCursor;
	@BindView(R.id.tb_bind)
	public TextView mTbBind;
	@BindView(R.id.tb_create)
	public TextView mTbCreate;
	public Unbinder mUnbinder;
	public LoginPresenter mPresenter;
	public LoadingDialog mProgressDialog;
	public Account mInfo;
	public ArrayList<Fragment> mFragmentList;
	/**
	 * The page the cursor currently sits under; onPageSelected reads it as the slide's start
	 * before overwriting it.
	 */
	public int mIndex;
	/**
	 * Pixel width of one tab and of the cursor, set in initViews.
	 */
	public int mTabWidth = 0;
	@Override
	public void getBundleData(boolean ignoreLast){
		// Passes true whatever ignoreLast is; mInfo stays null unless the parameter is an Account.
		super.getBundleData(true);
		if (mParamData instanceof Account){
			mInfo = (Account) mParamData;
		}
	}

	@Override
	public void initEvents() {
		//设置适配器
		mViewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
		mViewpager.setCurrentItem(0);
		mViewpager.addOnPageChangeListener(new ViewPageChangeListener());
		// These indices must match the page order built in initViews.
		mTbCreate.setOnClickListener(new TabClickListener(0));
		mTbBind.setOnClickListener(new TabClickListener(1));
	}

	@Override
	public void initViews() {
		mBindTopbar.setBackTitle(R.string.phone_bind, R.color.default_titlebar_left_color, view -> mActivity.finish());
		mFragmentList = new ArrayList<>();
		Fragment newAccountFragment = new NewAccountFragment();
		// Both pages get this fragment's own arguments Bundle.
		newAccountFragment.setArguments(getArguments());
		Fragment bindExsitAccountFragment = new BindExsitAccountFragment();
		bindExsitAccountFragment.setArguments(getArguments());
		mFragmentList.add(newAccountFragment);
		mFragmentList.add(bindExsitAccountFragment);
		
		WindowManager windwManager = mActivity.getWindowManager();
		DisplayMetrics mDm = new DisplayMetrics();
		windwManager.getDefaultDisplay().getMetrics(mDm);
		// For example, 1080 px across 2 pages gives 540 px per tab; integer division drops any
		// leftover pixel.
		mTabWidth = mDm.widthPixels / mFragmentList.size();
		ViewGroup.LayoutParams lp = mCursor.getLayoutParams();
		lp.width = mTabWidth;
		lp.height = DensityUtils.dpToPx(mActivity, 2.0F);
		mCursor.setLayoutParams(lp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void succeed(Object obj) {
		// 事件类型为 1 或 3 时关闭页面
		if (obj instanceof EventMessage) {
			int type = ((EventMessage) obj).type;
			if (1 == type || 3 == type) {
				mActivity.finish();
			}
		}
	}

	/**
	 * 切换选项卡文字颜色，选中项高亮
	 *
	 * @param position 选中的选项卡下标
	 */
	private void changeColor(int position) {
		int[] mTbColors = {R.color.default_stress_color, R.color.default_text_three_color};
		int size = 2;
		int normal = getResources().getColor(R.color.default_text_three_color);
		int[] cs = new int[size];
		// The tab at position gets the stress colour and every other tab the normal one, so
		// position 1 gives {normal, stress} and highlights mTbBind.
		for (int i = 0; i < size; i++) {
			if (i == position)
				cs[i] = getResources().getColor(mTbColors[0]);
			else
				cs[i] = normal;
		}
		mTbCreate.setTextColor(cs[0]);
		mTbBind.setTextColor(cs[1]);

	}

	/**
	 * 导航栏监听事件类
	 *
	 */
	public class TabClickListener implements View.OnClickListener {
		public int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			// When this changes the page, ViewPager also calls onPageSelected, which moves the
			// cursor and repeats changeColor.
			mViewpager.setCurrentItem(tabIndex);
			changeColor(tabIndex);
		}
	}


	/**
	 * viewpager切换监听类
	 *
	 */
	public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Slides from the old tab's offset to the new one's, so going from page 0 to 1 with
			// 540 px tabs moves from 0 to 540; mIndex must be read here before the next line
			// replaces it.
			Animation animation = new TranslateAnimation(mIndex * mTabWidth, mTabWidth * pos, 0, 0);
			mIndex = pos;
			// Holds the cursor at its end position after the 200 ms slide instead of letting it
			// snap back.
			animation.setFillAfter(true);
			animation.setDuration(200);
			mCursor.startAnimation(animation);
			switch (mIndex) {
				case 0:
					break;
				case 1:
					break;
				default:
			}
			changeColor(pos);
		}
	}
}
