/*
 * Presents a chat screen whose two child pages sit in a ViewPager kept in step with a two-tab
 * header, plus a pop-up menu opened from the right-hand button. initViews fills the page list and
 * builds the pop-up, and initEvents wires the pager adapter and the listeners that link tabs and
 * pages both ways. The menu rows open group search, invitations, a QR code page or contact search.
 * A Search result passed to succeed slides the content up by the search height before the search
 * screen opens, and a result with request code 1 slides it back down. mSearch carries that height
 * between the two steps.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Search;
import com.zd.app.im.ui.fragment.chat.ChatFragment;
import com.zd.app.im.ui.fragment.chat.GroupChatFragment;
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.zd.app.im.ui.fragment.search.NewSearchFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.ui.view.SimpleTabView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.common.base.util.StatusBarUtils;
import shared.core.app.im.ui.view.popup.PopupHelper;

import java.util.ArrayList;
import java.util.List;

public class NewChatFragment extends BaseFragment {
    /**
     * Pages in pager order; index 0 maps to the first tab and every other index maps to the
     * second.
     */
    public List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Built in initPopuWindow; the right button's listener reads it only when tapped, so that
     * listener can be set before the window exists.
     */
    public PopupWindow mPopupWindow;

    public LinearLayout mCreateGroup;
    public LinearLayout mAddFriends;
    public LinearLayout mOpendQrCode;
    public LinearLayout mLookGroup;
    @BindView(R2.id.top_bg)
    public LinearLayout mTopBg;
    @BindView(R2.id.conntact_vp_top_line)
    public Space mConntactVpTopLine;
    @BindView(R2.id.tabview)
    public SimpleTabView mTabView;
    @BindView(R2.id.right_btn)
    public ImageView mRightImgBtn;
    @BindView(R2.id.conntact_vp)
    public ViewPager mConntactVp;
    @BindView(R2.id.conntact_parent)
    public LinearLayout mConntactParent;
    /**
     * Last Search used to slide the content up; onActivityResult reads its height to slide back by
     * the same amount.
     */
    public Search mSearch;
    /**
     * Set in onPause and cleared in onResume; while it is true, succeed drops Search results so no
     * animation or navigation starts on a paused fragment.
     */
    public boolean isPause = false;

    public static Intent getIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, NewChatFragment.class.getName());
    }

    /**
     * Inflates the bubble layout, wraps it in a PopupWindow and gives each of the four rows a
     * handler; every handler dismisses the window, and the dismiss listener restores full window
     * alpha.
     */
    private void initPopuWindow() {
        BubbleLayout mPopView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        mPopupWindow = PopupHelper.createPopupWindow(mActivity, mPopView);
        mCreateGroup = (LinearLayout) mPopView.findViewById(R.id.tv_create_group);
        mAddFriends = (LinearLayout) mPopView.findViewById(R.id.tv_add_friends);
        mOpendQrCode = (LinearLayout) mPopView.findViewById(R.id.tv_open_qrcode);
        mLookGroup = (LinearLayout) mPopView.findViewById(R.id.tv_look_group);

        mCreateGroup.setOnClickListener(v -> {
            // 创建群组
            mSearch = new Search(0);
            mSearch.mSearchType = "PARAM_SEARCH_GROUP";
            targetFragment4PForResult(NewSearchFragment.class.getName(), mSearch);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            mPopupWindow.dismiss();
        });

        mAddFriends.setOnClickListener(v -> {
            // 添加朋友
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();
        });

        mOpendQrCode.setOnClickListener(v -> {
            // 打开二维码
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });

        // Undoes the 0.8 alpha set when the button opened the window, whichever way the window was
        // closed.
        mPopupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });

        mLookGroup.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // A local Search, so mSearch keeps whatever an earlier flow stored.
            Search search = new Search(0);
            search.mSearchType = "PARAM_SEARCH_CONTACT";
            targetFragment4PForResult(SearchFragment.class.getName(), search);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.8 while the pop-up shows and 1 after it
     * closes. FLAG_DIM_BEHIND is added on every call and is not cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void initEvents() {
        // Keeps every page alive once created. The limit equals the list size at this moment, so
        // the list must already be filled; ViewPager raises any value below 1 to 1.
        mConntactVp.setOffscreenPageLimit(mFragmentList.size());
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Runs only when the adapter creates a page, not on every swipe.
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                return mFragmentList.get(position);
            }
        });
        mConntactVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 selects the second tab. The tab listener below drives the
                // other direction, so swipes and taps stay in step.
                if (position == 0) {
                    mTabView.selectFirstTab();
                } else {
                    mTabView.selectSecondTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabView.setOnTabSelectedListener(position -> mConntactVp.setCurrentItem(position));
    }

    @Override
    public void initViews() {
        // The status-bar padding is applied only inside MainActivity, and only on API levels other
        // than 22.
        if (ActivityRouter.isInstanceof(getActivity(), "com.zd.app.base.activity.MainActivity")) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                mTopBg.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }
        mRightImgBtn.setOnClickListener((v) -> {
            // Ignores taps while the window is already open.
            if (!mPopupWindow.isShowing()) {
                backgroundAlpha(0.8f);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int width = getDimension(R.dimen.popu_width);
                int height = getDimension(R.dimen.popu_height);
                // Places the window's left edge at the button's window x minus popup width, at a
                // fixed y. For example, a button at x=900 with popu_width 300 opens the window at
                // x=600.
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width, height);
            }
        });
        // Runs after the listener above is set, which is fine because that listener reads
        // mPopupWindow only when tapped.
        initPopuWindow();
        // The order of these adds fixes page order: chats first, groups second.
        mFragmentList.add(ChatFragment.newInstance("child"));
        mFragmentList.add(GroupChatFragment.newInstance("child"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reverses the slide made in succeed, moving from -height back to 0 over
        // 100 ms. This happens only when mSearch is set.
        switch (requestCode) {
            case 1//Activity运行动画
                    :
                if (mSearch != null) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mSearch.height, 0);
                    translateAnimation.setDuration(100);
                    translateAnimation.setFillAfter(true);
                    mConntactParent.startAnimation(translateAnimation);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newchat, container, false);
        // The binding is kept in mUnbinder; its unbind nulls the view fields bound here.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void succeed(Object result) {
        // Result objects of any other type are ignored.
        if (result instanceof Search) {
            if (isPause) return;
            mSearch = (Search) result;
            // Moves the content up by the search height. For example, a height of 120 slides it
            // from 0 to -120 px, and fillAfter keeps it there until onActivityResult slides it
            // back.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mSearch.height);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Navigation waits for the slide to finish. The type is forced to contact
                    // search whatever the incoming Search held.
                    mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mConntactParent.startAnimation(translateAnimation);
        }
    }
}
