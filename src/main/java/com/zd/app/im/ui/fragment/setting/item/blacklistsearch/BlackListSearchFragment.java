/*
 * Search screen for blacklisted users. Every edit of the search box sends the trimmed text to the
 * presenter, which returns matches through showBlackList, and those matches go to a ListView
 * adapter. Clearing the box empties the list without running a query. Tapping a result opens a
 * single-chat detail page for that user. The adapter created in initViews must exist before the
 * first text change or result arrives.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklistsearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.setting.item.blacklistsearch.adapter.BlackListSearchAdapter;
import com.zd.app.xsyimlibray.R;

import app.chat.blacklist.BlackListPresenter;
import app.chat.blacklist.BlackListPresenterImpl;
import app.chat.blacklist.BlackListView;

import java.util.List;

public class BlackListSearchFragment extends BaseFragment<BlackListPresenter> implements BlackListView {

    /**
     * Each bound field is filled by BlackListSearchFragment_ViewBinding when onCreateView binds
     * the layout.
     */
    @BindView(3010)
    public ImageView mBlackSearchBack;
    @BindView(3011)
    public Button mBlackSearchButton;
    @BindView(3012)
    public EditText mSearchContent;
    @BindView(3016)
    public TextView mBlackSearchSearchText;
    @BindView(3009)
    public LinearLayout mBlackOnlineSearch;
    @BindView(3014)
    public View mBlackSearchLine;
    @BindView(3015)
    public ListView mBlackSearchList;
    @BindView(3013)
    public TextView mBlackSearchEmpty;
    public BlackListSearchAdapter mBlackListSearchAdapter;

    /**
     * <br>功能简述: 获取当前Activity
     */
    @Nullable
    public Activity getCurrentActivity() {
        // Returns null while the fragment is not attached to an activity, as Fragment.getActivity
        // does.
        return super.getActivity();
    }

    @Override
    public void initEvents() {
        mBlackSearchBack.setOnClickListener(v -> {
            // The back icon finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so a query made only of spaces counts as empty.
                String searchStr = mSearchContent.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    // A query runs on every change to non-blank text; results arrive later through
                    // showBlackList.
                    mPresenter.loadBlackList(searchStr);
                } else {
                    // A null list makes getCount return 0, which clears the shown results.
                    mBlackListSearchAdapter.setList(null);
                }
            }
        });
        mBlackSearchList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the adapter's current list directly, since the ListView has no
            // header rows.
            BlackUser blackUser = (BlackUser) mBlackListSearchAdapter.getItem(position);
            // Builds a single-chat target from the user's account, nickname and avatar, and opens
            // DetailFragment with it.
            Chat chat = new Chat(Chat.CHATTYPE_SINGLE, blackUser.getAccount(), blackUser.getNickName(), blackUser.avatar);
            targetFragment4P(DetailFragment.class.getName(), chat);
        });
    }

    @Override
    public void initViews() {
        mBlackSearchButton.setVisibility(View.GONE);
        mBlackListSearchAdapter = new BlackListSearchAdapter(mActivity);
        // The presenter is created with this fragment as its view; no reference to it is kept
        // here.
        new BlackListPresenterImpl(this);
        mBlackSearchList.setAdapter(mBlackListSearchAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_black_list_search, container, false);
        // Binding fills the @BindView fields and stores the Unbinder in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showBlackList(List<BlackUser> blackUserList) {
        // Replaces the shown results with the presenter's list; the adapter keeps that reference
        // rather than copying the list.
        mBlackListSearchAdapter.setList(blackUserList);
    }
}
