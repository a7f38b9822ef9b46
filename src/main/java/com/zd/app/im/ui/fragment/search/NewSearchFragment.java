/*
 * Search screen whose behaviour depends on mType, the mode string taken from the Search argument.
 * When no Search argument is given, it uses contact mode. initViews picks the list setup for that
 * mode and attaches a FriendsAdapter or ImGroupAdapter over mFriendses or mGroups. It then builds
 * SearchPresenterImpl over those same two lists, so results the presenter puts there show up when
 * showData or showLocalData refreshes the adapters. Typing runs afterTextChanged, which starts a
 * presenter search according to the mode. Tapping the "搜索：" line calls searchOnline. Tapping a row
 * opens a group, a group preview, a friend detail or a forward dialog.
 */
package com.zd.app.im.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.util.Logger;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import lib.core.app.AccountManager;
import lib.common.app.im.ui.fragment.search.SearchPresenter;
import lib.common.app.im.ui.fragment.search.SearchPresenterImpl;
import lib.common.app.im.ui.fragment.search.SearchView;
import lib.common.app.im.ui.fragment.search.adapter.FriendsAdapter;
import lib.common.app.im.ui.fragment.search.adapter.ImGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class NewSearchFragment extends BaseFragment<SearchPresenter> implements SearchView {
    public static final String TAG = "SearchFragment";
    public static final String PARAM_SEARCH_CHAT_MESSAGE = "PARAM_SEARCH_CHAT_MESSAGE"; //聊天消息记录
    public static final String PARAM_SEARCH_GROUP = "PARAM_SEARCH_GROUP"; //群聊列表
    public static final String PARAM_SEARCH_CONTACT = "PARAM_SEARCH_CONTACT"; //通讯录列表
    public static final String PARAM_SEARCH_ONLINE = "PARAM_SEARCH_ONLINE"; //在线搜索

    @BindView(R2.id.search_back)
    public TextView mSearchBack;
    @BindView(R2.id.search_content)
    public EditText mSearchContent;
    @BindView(R2.id.xsearch_button)
    public Button mSearchButton;
    @BindView(R2.id.search_list)
    public ListView mSearchList;
    @BindView(R2.id.search_empty)
    public TextView mSearchEmpty;
    @BindView(R2.id.search_searchText)
    public TextView mSearchSearchText;
    @BindView(R2.id.online_search)
    public LinearLayout mOnlineSearch;
    @BindView(R2.id.search_line)
    public View mSearchLine;

    public List<Friends> mFriendses = new ArrayList<>();
    public List<ImGroup> mGroups = new ArrayList<>();
    public FriendsAdapter mFriendsAdapter;
    public ImGroupAdapter mImGroupAdapter;

    /**
     * Only the four PARAM constants match a switch case; any other string makes every switch here
     * do nothing.
     */
    public String mType = "PARAM_SEARCH_CONTACT";
    public int beforelength = 0;
    /**
     * When non-null, tapping a contact forwards this data instead of opening the friend's detail.
     */
    public ForwardData mForwardData;
    public Search mSearch;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        // A null or non-Search argument leaves mType at contact mode and mSearch null, so typing
        // in that mode starts no search.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override // 检测输入
            public void afterTextChanged(Editable e) {
                // Re-enables the online-search line that a tap on it disabled.
                mSearchSearchText.setEnabled(true);
                // Trimmed, so whitespace-only input counts as an empty key.
                String key = mSearchContent.getText().toString().trim();
                switch (mType) {
                    case PARAM_SEARCH_CHAT_MESSAGE: {
                        break;
                    }
                    case PARAM_SEARCH_GROUP:
                        // beforelength stays 0 in this class, so this reduces to an empty key:
                        // clear the results and refresh. Any non-empty key, e.g. "ab", takes the
                        // else branch.
                        if (key.length() <= 0 && beforelength >= key.length()) {
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                        } else {
                            // The highlight spans characters 0 to 3, which is exactly the
                            // three-character prefix "搜索：". With key "ab", only "搜索：" is coloured
                            // and "ab" keeps the normal colour.
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：" + key, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mImGroupAdapter.setKeyword(key);
                            mGroups.clear();
                            // The list is cleared first because the presenter fills this same
                            // list; showData then reports an empty or non-empty result.
                            mPresenter.searchGroups(key);
                        }
                        break;
                    case PARAM_SEARCH_CONTACT:
                        if (key.length() <= 0 && beforelength >= key.length()) {
                            mFriendses.clear();
                            mFriendsAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：" + key, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mFriendsAdapter.setKeyword(key);
                            // Contact mode sends the key by mSearch.type: 0 chat messages, 1
                            // groups, 2 contacts, 3 online. Any other value, or no Search, starts
                            // no search.
                            if (mSearch != null) switch (mSearch.type) {
                                case 0:
                                    mPresenter.searchChatContacts(key);
                                    break;
                                case 1:
                                    mPresenter.searchGroupContacts(key);
                                    break;
                                case 2:
                                    mPresenter.searchFriends(key);
                                    break;
                                case 3:
                                    mPresenter.searchOnlineContacts(key);
                                    break;
                            }


                        }

                        break;
                    // Online mode only shows or hides the search line while typing; the search
                    // itself waits for a tap on that line.
                    case PARAM_SEARCH_ONLINE:

                        if (key.length() > 0) {
                            showSearch(true);
                            mSearchSearchText.setText(ResourceUtils.createHighlight("搜索：" + key, 0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        } else {
                            showSearch(false);
                            mSearchSearchText.setText("");
                        }

                        break;
                }

            }
        });

        // 点击右边
        mSearchSearchText.setOnClickListener(v -> {
            // Disabled until the next text change or onResume, so repeated taps do not start
            // duplicate online searches.
            mSearchSearchText.setEnabled(false);
            String key = mSearchContent.getText().toString().trim();
            mPresenter.searchOnline(key);
        });

        //点击条目
        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            switch (mType) {
                case PARAM_SEARCH_CHAT_MESSAGE:

                    break;
                case PARAM_SEARCH_GROUP:
                    ImGroup item = (ImGroup) mImGroupAdapter.getItem(position);
                    // mInGroup == 1 opens the group detail as a group Chat; any other value opens
                    // the browse screen for the group id.
                    if (item.mInGroup == 1) {
                        Chat chat = new Chat(Chat.CHATTYPE_GROUP, item.groupId, item.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), chat);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), item.groupId);
                    }
                    break;
                case PARAM_SEARCH_CONTACT:
                    Friends friend = (Friends) mFriendsAdapter.getItem(position);
                    // Forward mode is fixed by initViews reading ThreadLocalForward, not by mType.
                    if (mForwardData != null) {
                        ForWardDialog.forwardFriends(friend, mForwardData, getChildFragmentManager());
                    } else {
                        toDetial(friend);
                    }
                    break;
                case PARAM_SEARCH_ONLINE:

                    break;
            }
        });
    }


    @Override
    public void initViews() {
        showSearch(false);
        // The icon size is given in dp and converted to pixels for this activity's screen.
        setLeftDrawable(mSearchContent, R.drawable.common_search, ScreenUtils.dp2px(mActivity, 26.0F));
        // Group and contact modes start with the empty text hidden, so nothing shows before the
        // first search. Online mode hides the list and builds no adapter.
        switch (mType) {
            case PARAM_SEARCH_CHAT_MESSAGE://搜索聊天消息
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                break;
            case PARAM_SEARCH_GROUP://搜索群聊
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mImGroupAdapter = new ImGroupAdapter(mActivity, mGroups);
                mSearchList.setAdapter(mImGroupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case PARAM_SEARCH_CONTACT://搜索联系人
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case PARAM_SEARCH_ONLINE:
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;

        }
        // Created after the adapters so that the presenter and the adapters share the same two
        // list instances.
        new SearchPresenterImpl(this, mFriendses, mGroups);
        // Read once per initViews; a non-null value switches contact taps to the forward dialog.
        mForwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    // 返回
    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // The result is set before finish so the caller receives RESULT_OK. The transition
        // override comes after finish so it applies to this exit.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Undoes the disable from a tap on the online-search line when the user returns to this
        // screen.
        mSearchSearchText.setEnabled(true);
    }


    @Override
    public void showData() {
        switch (mType) {
            case PARAM_SEARCH_CHAT_MESSAGE:
                break;
            case PARAM_SEARCH_GROUP:
                Logger.debug("SearchPresenter", "============");
                // 通过搜索后的界面
                if (mGroups == null || mGroups.size() < 1) {
                    mSearchEmpty.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                } else {
                    mSearchEmpty.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                }
                mImGroupAdapter.notifyDataSetChanged();

                break;
            case PARAM_SEARCH_CONTACT:
                mFriendsAdapter.notifyDataSetChanged();
                break;
            case PARAM_SEARCH_ONLINE:
                // Online mode creates no FriendsAdapter in initViews, so it may still be null
                // here.
                if (mFriendsAdapter != null) {
                    mFriendsAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void showLocalData() {
        // Needs mFriendsAdapter, which only chat-message and contact modes create. With no local
        // matches, the list hides and the online-search row appears instead.
        if (mFriendsAdapter.getCount() == 0) {
            mSearchList.setVisibility(View.GONE);
            showSearch(true);
        } else {
            showSearch(false);
            mSearchList.setVisibility(View.VISIBLE);
            mFriendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds an Intent that hosts this fragment and carries search as the argument that
     * getBundleData reads back.
     */
    public static Intent getIntent(Context target, Search search) {
        return BaseFragment.getParIntent(target, search, NewSearchFragment.class.getName());
    }

    public void toDetial(Friends item) {
        Account account = AccountManager.getInstance().getAccount();
        // A null account, or any account other than the signed-in user's, opens the friend detail.
        // Only the user's own entry opens the personal info screen.
        if (account != null && TextUtils.equals(item.account, account.innerAccount)) {
            ActivityRouter.startActivity(mActivity,"com.zd.app.my.personal_info.PersonalInfoActivity");
        } else {
            targetFragment4P(DetailFragment.class.getName(), item);
        }
    }

    /**
     * The online-search row and its divider line always change visibility together.
     */
    private void showSearch(boolean isVisible) {
        if (isVisible) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }
    }
}
