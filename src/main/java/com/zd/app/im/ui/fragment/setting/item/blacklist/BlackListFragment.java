/*
 * Lists blocked users and lets the user jump through them by letter. initViews creates the shared
 * mData list, hands it to BlackListPresenterImpl, asks the presenter to load, and builds the
 * adapter on the same list. Each time showData runs, the empty state is recomputed and the adapter
 * redraws. Row 0 opens a search page and other rows open a user's detail page. A right-side index
 * of 29 entries scrolls the list to the first entry whose firstPinYin matches the touched letter.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.event.Search;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.setting.item.blacklist.adapter.BlackListAdapter;
import com.zd.app.im.ui.fragment.setting.item.blacklistsearch.BlackListSearchFragment;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ScreenUtils;
import core.app.lib.im.ui.fragment.setting.item.blacklist.BlackListPresenter;
import core.app.lib.im.ui.fragment.setting.item.blacklist.BlackListPresenterImpl;
import core.app.lib.im.ui.fragment.setting.item.blacklist.BlackListView;

import java.util.ArrayList;

/**
 * 黑名单列表
 *
 */
public class BlackListFragment extends BaseFragment<BlackListPresenter> implements BlackListView {

    @BindView(R2.id.im_black_list_topbar)
    public TopBackBar mImBlackListTopbar;
    @BindView(R2.id.im_black_list_list)
    public RecyclerView mImBlackListList;
    @BindView(R2.id.im_black_list_center_tip)
    public CenterTipView mImBlackListCenterTip;
    @BindView(R2.id.im_black_list_container)
    public RightIndexView mImBlackListContainer;
    @BindView(R2.id.im_black_list_empty)
    public RelativeLayout mImBlackListEmpty;

    /**
     * This list is shared by reference with the presenter and the adapter. It has to be changed in
     * place, not replaced, or they stop seeing the same rows.
     */
    public ArrayList<BlackUser> mData;
    public BlackListAdapter mBlackListAdapter;
    /**
     * Holds the offset of the tapped search row's top below the status bar. It is stored in
     * mSearch together with the value 2 just before the search page opens.
     */
    public int mHeight;
    public Search mSearch;

    public LinearLayoutManager mLayoutManager;
    public ArrayList<String> mAlphIndex = new ArrayList<>();

    @Override
    public void initViews() {
        mImBlackListTopbar.setOnBackClickListener(v -> mActivity.finish());
        mImBlackListTopbar.setTitle(R.string.balck_list, R.color.default_titlebar_title_color);
        mData = new ArrayList<>();
        // The presenter receives mData itself, so the rows it loads land in the list the adapter
        // is built on below.
        new BlackListPresenterImpl(this,mData);

        // loadData runs before the adapter exists. initEmptyView then reads whatever mData holds
        // at that moment, and showData refreshes the empty state and the adapter whenever it runs.
        mPresenter.loadData();
        mBlackListAdapter = new BlackListAdapter(mData, mActivity);
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mImBlackListList.setLayoutManager(mLayoutManager);
        mImBlackListList.addItemDecoration(new RecyclerViewDivider(DividerItemDecoration.VERTICAL
                , Color.LTGRAY, mActivity));
        mImBlackListList.setAdapter(mBlackListAdapter);

        iniRecyData();
    }

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, BlackListFragment.class.getName());
    }

    private void iniRecyData() {
        // Position 0 is handled as the search row, so user data starts at adapter position 1. The
        // index scroll below relies on that same offset of one.
        mBlackListAdapter.setOnItemClickListener((position, data, view) -> {
            switch (position) {
                case 0:
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    mImBlackListList.getLayoutParams();
                    // For example, a row whose top sits at 300 px on screen, with a 60 px status
                    // bar, gives mHeight 240.
                    mHeight = location[1] - ScreenUtils.getStatusBarHeight();
                    mSearch = new Search(2, mHeight);
                    targetFragment(BlackListSearchFragment.class.getName());
                    break;
                default:
                    Chat chat = new Chat(Chat.CHATTYPE_SINGLE, data.getAccount(), data.getNickName(),data.avatar);
                    targetFragment4P(DetailFragment.class.getName(), chat);
                    break;
            }
        });



        // The list is cleared first so that a repeated call does not append a second set of
        // letters. The result is up, star, then A to Z from char codes 65 to 90, then "#", making
        // 29 entries.
        mAlphIndex.clear();
        mAlphIndex.add(getString(R.string.contact_up));
        mAlphIndex.add(getString(R.string.contact_star));
        // add index
        for (int i = 0; i < 26; i++) {
            mAlphIndex.add(String.valueOf((char) (65 + i)));
        }
        mAlphIndex.add("#");


        mImBlackListContainer.setData(mAlphIndex);
        mImBlackListContainer.setOnRightTouchMoveListener((position, letter, isTouch) -> {
            // The center tip shows the touched letter while the finger is down and hides on
            // release. The scroll below runs in both cases.
            if (isTouch) {
                mImBlackListCenterTip.setVisibility(View.VISIBLE);
                mImBlackListCenterTip.setText(letter);
            } else {
                mImBlackListCenterTip.setVisibility(View.INVISIBLE);
            }
            // The linear scan stops at the first match. A letter that matches no entry leaves the
            // list where it is.
            for (int i = 0; i < mData.size(); i++) {
                String firstPinYin = mData.get(i).firstPinYin;
                if (firstPinYin.equals(letter)) {
                    mImBlackListList.stopScroll();
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    // At or above the first visible row, scrollToPosition brings the entry to the
                    // top. If the entry is already on screen, its child index is i + 1 minus the first
                    // visible position, for example 8 - 5 = 3, and scrolling by its top lifts it
                    // to the top. Below the screen, scrollToPosition only brings it into view.
                    if (i + 1 <= firstVisibleItemPosition) {
                        mImBlackListList.scrollToPosition(i + 1);
                    } else if (i + 1 <= lastVisibleItemPosition) {
                        View view = mImBlackListList.getChildAt(i + 1 - firstVisibleItemPosition);

                        int top = view.getTop();
                        mImBlackListList.scrollBy(0, top);
                    } else {
                        mImBlackListList.scrollToPosition(i + 1);
                    }
                    break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {

    }

    /**
     * With no data, the empty layout takes the place of the index container. Otherwise the
     * container is shown and the empty layout is set to GONE, so it takes no space.
     */
    private void initEmptyView() {

        boolean empty = mData.isEmpty();
        mImBlackListEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mImBlackListContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showData() {
        initEmptyView();
        mBlackListAdapter.notifyDataSetChanged();
    }

}
