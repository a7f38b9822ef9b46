/*
 * Shows the contacts screen as a ViewPager of child fragments under a top bar whose back action
 * finishes the activity. A Search event that arrives while the fragment is resumed slides the
 * content up by the event's height and then opens the search fragment for a result. The result
 * with request code 1 slides the content back down.
 */
package com.zd.app.im.ui.fragment.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Search;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class ContactFragment extends BaseFragment {

	@BindView(R2.id.contact_top_bar)
	public TopBackBar mContactTopBar;
	@BindView(R2.id.conntact_vp)
	public ViewPager mConntactVp;

	@BindView(R2.id.conntact_parent)
	public LinearLayout mConntactParent;
	@BindView(R2.id.conntact_vp_top_line)
	public Space mConntactVpTopLine;

	public Search mSearch;

	/**
	 * setOffscreenPageLimit in initEvents reads this list's size once, so fragments added after
	 * that call don't raise the limit.
	 */
	public List<BaseFragment> mFragmentList = new ArrayList<>();

	public boolean isPause =false;

	@Override
	public void initEvents() {

		//加载ViewPager
		mConntactVp.setOffscreenPageLimit(mFragmentList.size());
		mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return mFragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				// The spacer line shows only for the fourth page; with the single FriendsFragment
				// added in initViews the position is 0, so it stays gone.
				mConntactVpTopLine.setVisibility(position==3 ? View.VISIBLE : View.GONE);
				return mFragmentList.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The tab names array must have an entry for each page position or this throws.
				return mTabNames[position];
			}

		});
	}

	public String [] mTabNames;

	@Override
	public void initViews() {

		mTabNames = getResources().getStringArray(R.array.contact_tab);
		if (null != ThreadLocalForward.getInstance().getMessage()) {
			mContactTopBar.setMiddleTitle(R.string.contact_middle_tb, R.color.default_titlebar_title_color);
			mContactTopBar.setBackClickListener(v-> mActivity.finish());
		}else {
			mContactTopBar.setMiddleTitle(R.string.contact_middle_tb, R.color.default_titlebar_title_color);
			mContactTopBar.setBackClickListener(v -> mActivity.finish());
		}
		mFragmentList.add(new FriendsFragment());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1) {
			if(null != mSearch) {
				// Slides from minus the stored height back to 0 in 100 ms, undoing the slide in
				// succeed; with no Search stored yet nothing moves.
				TranslateAnimation animation = new TranslateAnimation(0, 0, -mSearch.height, 0);
				animation.setDuration(100);
				animation.setFillAfter(true);
				mConntactParent.startAnimation(animation);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		isPause =true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPause =false;
	}

	@Override
	public void succeed(Object object) {
		if(object instanceof Search) {
			// Search events that arrive while paused are dropped, so a background fragment starts
			// no animation or navigation.
			if(isPause)return;
			mSearch = (Search)object;
			// Moves the content up by the event's height; setFillAfter keeps it there after the
			// 100 ms run, until onActivityResult moves it back.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mSearch.height);
			animation.setDuration(100);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The search fragment opens only after the slide ends, tagged as a contact
					// search, with its own enter and exit animations.
					mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
					targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
					mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mConntactParent.startAnimation(animation);
		}
	}
}
