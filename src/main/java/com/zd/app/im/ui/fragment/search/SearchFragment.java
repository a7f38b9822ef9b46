/*
 * Hosts one search screen whose mode (contact, group, online or chat message) comes from mType,
 * set by a Search object passed as parameter data or left at contact search. initViews picks which
 * list, adapter and widgets the mode uses. It also builds the presenter around the same friend and
 * group lists that the adapters show. initEvents turns each edit of the search box into a
 * presenter query and turns each list tap into navigation. The presenter then calls showData or
 * showLocalData so the adapter redraws the lists it has filled. The adapters are created only in
 * initViews, so they exist only for the modes that make them.
 */
package com.zd.app.im.ui.fragment.search;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.event.Search;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.detial.group.GDetialFragment;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.AccountManager;
import lib.common.app.im.ui.fragment.search.SearchPresenter;
import lib.common.app.im.ui.fragment.search.SearchPresenterImpl;
import lib.common.app.im.ui.fragment.search.SearchView;
import lib.common.app.im.ui.fragment.search.adapter.FriendsAdapter;
import lib.common.app.im.ui.fragment.search.adapter.ImGroupAdapter;
import app.util.Logger;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search fragment
 */

public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchView {
    public static final String TAG = "SearchFragment";

    //搜索类型
    public static final String PARAM_SEARCH_ONLINE = "PARAM_SEARCH_ONLINE";//全网搜索
    public static final String PARAM_SEARCH_CONTACT = "PARAM_SEARCH_CONTACT";//好友搜索
    public static final String PARAM_SEARCH_GROUP = "PARAM_SEARCH_GROUP";//群组搜索
    public static final String PARAM_SEARCH_CHAT_MESSAGE = "PARAM_SEARCH_CHAT_MESSAGE";//聊天记录
    @BindView(R2.id.search_back)
    public View mSearchBack;
    @BindView(R2.id.xsearch_button)
    public Button mSearchButton;
    @BindView(R2.id.search_content)
    public EditText mSearchContent;
    @BindView(R2.id.search_empty)
    public TextView mSearchEmpty;
    @BindView(R2.id.search_list)
    public ListView mSearchList;
    @BindView(R2.id.search_searchText)
    public TextView mSearchSearchText;
    /**
     * Shared with SearchPresenterImpl and the adapters: the presenter is given these exact list
     * objects, so results show up only through a later adapter notify, never by replacing the
     * list.
     */
    public List<Friends> mFriendses = new ArrayList<Friends>();
    public List<ImGroup> mGroups = new ArrayList<ImGroup>();
    public FriendsAdapter mFriendsAdapter;
    public ImGroupAdapter mImGroupAdapter;
    @BindView(R2.id.online_search)
    public LinearLayout mOnlineSearch;
    @BindView(R2.id.search_line)
    public View mSearchLine;
    /**
     * Stays at contact search unless getBundleData finds a Search parameter carrying another type.
     */
    public String mType = PARAM_SEARCH_CONTACT;
    public Search mSearch;
    /**
     * Only ever read in the empty-keyword checks and never written here, so it stays 0.
     */
    public int beforelength = 0;
    /**
     * When set, a contact tap forwards this data to the chosen friend instead of opening that
     * friend's details.
     */
    public ForwardData mForwardData;

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // The flag passed in is ignored and true is always forwarded to the base method.
        super.getBundleData(true);
        // Any parameter that is not a Search, including null, leaves mSearch null and mType at its
        // default.
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
            mType = mSearch.mSearchType;
        }
    }

    @Override
    public void initEvents() {
        mSearchBack.setOnClickListener(v -> exit());
        mSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-enables the online search text that a click on it had disabled, so each new
                // keyword can be searched again.
                mSearchSearchText.setEnabled(true);
                // The keyword is trimmed, so input made only of spaces counts as empty.
                final String keywords = mSearchContent.getText().toString().trim();
                switch (mType) {
                    /***************************************************************
                     *                  表示聊天记录搜索
                     ***************************************************************/
                    case PARAM_SEARCH_CHAT_MESSAGE:
                        break;
                    /***************************************************************
                     *                  表示群组搜索
                     ***************************************************************/
                    case PARAM_SEARCH_GROUP:
                        // Since beforelength is always 0, this is true exactly when the keyword is
                        // empty. For example, deleting the last character of "a" gives length 0
                        // and 0 >= 0, so the list is cleared. Any non-empty keyword takes the
                        // query branch.
                        if (keywords.length() <= 0 && beforelength >= keywords.length()) {
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                        } else {
                            // The 0..3 highlight range covers the three-character prefix. For
                            // "搜索：ab" only the prefix is coloured and the keyword is left plain.
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：".concat(keywords), 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            // The keyword is handed to the adapter before the query so that rows
                            // from the coming results can be drawn against it.
                            mImGroupAdapter.setKeyword(keywords);
                            mPresenter.searchGroups(keywords);
                        }
                        break;
                    /***************************************************************
                     *                  表示联系人搜索
                     ***************************************************************/
                    case PARAM_SEARCH_CONTACT:
                        if (keywords.length() <= 0 && beforelength >= keywords.length()) {
                            mFriendses.clear();
                            mFriendsAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：".concat(keywords), 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mFriendsAdapter.setKeyword(keywords);
                            // Contact mode reads mSearch.type when a Search was passed in as the
                            // parameter data; without one no query is sent. Types 0 to 3 pick the
                            // presenter query; any other value sends no query.
                            if (mSearch != null) switch (mSearch.type) {
                                case 0:
                                    mPresenter.searchChatContacts(keywords);
                                    break;
                                case 1:
                                    mPresenter.searchGroupContacts(keywords);
                                    break;
                                case 2:
                                    mPresenter.searchFriends(keywords);
                                    break;
                                case 3:
                                    mPresenter.searchOnlineContacts(keywords);
                                    break;
                            }
                        }
                        break;
                    /***************************************************************
                     *                 表示全网搜索
                     ***************************************************************/
                    case PARAM_SEARCH_ONLINE:
                        // Online mode sends no query while typing; it only shows or hides the
                        // clickable search row, which then runs the query.
                        if (keywords.length() > 0) {
                            showSearch(true);
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：".concat(keywords), 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        } else /*搜索词条删除掉了*/ {
                            showSearch(false);
                            mSearchSearchText.setText("");
                        }
                        break;
                }
            }
        });
        mSearchSearchText.setOnClickListener(v -> {
            // Disabled until the text changes again or the fragment resumes, so a second tap
            // cannot send the same query twice.
            mSearchSearchText.setEnabled(false);
            final String content = mSearchContent.getText().toString().trim();
            // Sends the trimmed box content, which may be empty if the row is tapped while still
            // visible.
            mPresenter.searchOnline(content);
        });

        // The position is read straight from the adapter of the current mode, so the adapter for
        // that mode must already exist.
        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            switch (mType) {
                /***************************************************************
                 *                  表示聊天记录列表
                 ***************************************************************/
                case PARAM_SEARCH_CHAT_MESSAGE:
                    break;
                /***************************************************************
                 *                  表示群列表
                 ***************************************************************/
                case PARAM_SEARCH_GROUP:
                    ImGroup group = (ImGroup) mImGroupAdapter.getItem(position);
                    // An mInGroup value of 1 opens the group's detail through a group Chat. Any
                    // other value opens the group browser with just the group id.
                    if (group.mInGroup == 1) {
                        Chat chat = new Chat(Chat.CHATTYPE_GROUP, group.groupId, group.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), chat);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), group.groupId);
                    }
                    break;
                /***************************************************************
                 *                  表示联系人列表
                 ***************************************************************/
                case PARAM_SEARCH_CONTACT:
                    final Friends friends = (Friends) mFriendsAdapter.getItem(position);
                    // Forwarding is checked first, so while mForwardData is set a tap never opens
                    // details.
                    if (mForwardData != null) {
                        ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
                    } else {
                        toDetial(friends);
                    }
                    break;
                /***************************************************************
                 *                  表示全网搜索
                 ***************************************************************/
                case PARAM_SEARCH_ONLINE:
                    break;
            }
        });
    }

    @Override
    public void initViews() {
        // The online search row starts hidden in every mode; only typing or an empty local result
        // shows it.
        showSearch(false);
        // Converts 26dp to pixels for the current screen so that the search icon on the left keeps
        // the same physical size.
        int size = ScreenUtils.dp2px(mActivity, 26f);
        setLeftDrawable(mSearchContent, R.drawable.common_search, size);
        switch (mType) {
            /***************************************************************
             *                  聊天记录列表
             ***************************************************************/
            case PARAM_SEARCH_CHAT_MESSAGE:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                break;
            /***************************************************************
             *                  群列表
             ***************************************************************/
            case PARAM_SEARCH_GROUP:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mImGroupAdapter = new ImGroupAdapter(mActivity, mGroups);
                mSearchList.setAdapter(mImGroupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            /***************************************************************
             *                  联系人列表
             ***************************************************************/
            case PARAM_SEARCH_CONTACT:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            /***************************************************************
             *                  全网搜索
             ***************************************************************/
            case PARAM_SEARCH_ONLINE:
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;
        }
        // The new presenter is not stored here. It gets this view plus the two list objects the
        // adapters already wrap.
        new SearchPresenterImpl(this, mFriendses, mGroups);
        // Read after the views are set up. A non-null result switches contact taps into
        // forwarding.
        mForwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the search text after coming back, for example from a screen opened by an
        // earlier online search.
        mSearchSearchText.setEnabled(true);
    }

    /**
     * The presenter calls this after filling the shared lists. It only notifies the adapter for
     * the current mode and changes no visibility.
     */
    @Override
    public void showData() {
        switch (mType) {
            /***************************************************************
             *                  聊天记录列表
             ***************************************************************/
            case PARAM_SEARCH_CHAT_MESSAGE:
                break;
            /***************************************************************
             *                  群列表
             ***************************************************************/
            case PARAM_SEARCH_GROUP:
                Logger.log("SearchPresenter", "============");
                mImGroupAdapter.notifyDataSetChanged();
                break;
            /***************************************************************
             *                  联系人列表
             ***************************************************************/
            case PARAM_SEARCH_CONTACT:
                mFriendsAdapter.notifyDataSetChanged();
                break;
            /***************************************************************
             *                  全网搜索
             ***************************************************************/
            case PARAM_SEARCH_ONLINE:
                mFriendsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showLocalData() {
        // With no friend results the list is hidden and the online search row is shown instead.
        // Otherwise the row is hidden and the list is redrawn.
        if (mFriendsAdapter.getCount() == 0) {
            mSearchList.setVisibility(View.GONE);
            showSearch(true);
        } else {
            showSearch(false);
            mSearchList.setVisibility(View.VISIBLE);
            mFriendsAdapter.notifyDataSetChanged();
        }
    }

    private void exit() {
        // The result is set before finish so the calling activity gets RESULT_OK.
        // overridePendingTransition comes right after finish so this exit uses the search
        // animations.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    private void showSearch(boolean show) {
        if (show) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }
    }

    public void toDetial(Friends friends) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // A null current account skips the own-account check and always opens the detail fragment.
        // Only a friend whose account equals the user's inner account opens the personal-info
        // activity by class name.
        if (account != null && TextUtils.equals(friends.account, account.innerAccount)) {
            ActivityRouter.startActivity(mActivity, "com.zd.app.my.personal_info.PersonalInfoActivity");
        } else {
            targetFragment4P(DetailFragment.class.getName(), friends);
        }
    }
}
