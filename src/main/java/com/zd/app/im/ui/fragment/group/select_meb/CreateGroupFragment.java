/*
 * Shows a letter-indexed friend list from which the user picks members, either to start a new
 * group or to add people to an existing group described by a GroupType parameter. initViews builds
 * the adapters and starts loading through the presenter, which reports back through showInvite,
 * showData and showSearchData. initEvents then wires up clicks, the search box, the sticky letter
 * header and the side index. Selection state lives in mFriendsSelected, which the friend list, the
 * search list and both icon strips are built over; changes to it are followed by adapter notifies
 * and a count refresh. createGroup hands the selection to the presenter, and the callbacks
 * toGroupNameFragment, toGroupCon and succeed move on to a name screen or the group chat, or close
 * the activity.
 */
package com.zd.app.im.ui.fragment.group.select_meb;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.GroupNameFragment;
import com.zd.app.im.ui.fragment.group.adpater.GroupCreateAdapter;
import com.zd.app.im.ui.fragment.group.adpater.SelectIcoAdapter;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RecyclerViewDivider;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ResourceUtils;
import lib.core.app.im.event.EventMessage;
import core.common.app.im.ui.fragment.group.adapter.SearchFriendAdapter;
import app.group.member.GroupMemberPresenter;
import app.group.member.GroupMemberView;
import app.group.member.GroupMemberPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupFragment extends BaseFragment<GroupMemberPresenter> implements GroupMemberView {

    public static final String TAG = "CreateGroupFragment";

    public static final String GROUP_CREATE = "GROUP_CREATE";

    /**
     * Compared in isInvite; a GroupType whose mType is anything else, or a missing GroupType, puts
     * the screen in create mode.
     */
    public static final String GROUP_INVITE = "GROUP_INVITE";

    @BindView(R2.id.tv_friends_header)
    public TextView mTvFriendsHeader;
    @BindView(R2.id.create_group_topbar)
    public TopBackBar mCreateGroupTopbar;
    @BindView(R2.id.tv_center_tip)
    public CenterTipView mTvCenterTip;
    @BindView(R2.id.vg_right_container)
    public RightIndexView mVgRightContainer;
    @BindView(R2.id.create_group_normal)
    public RelativeLayout mCreateGroupNormal;
    @BindView(R2.id.create_group_loading)
    public LinearLayout mCreateGroupLoading;
    @BindView(R2.id.create_group_loading_anim)
    public ImageView mCreateGroupLoadingAnim;
    @BindView(R2.id.create_group_loading_msg)
    public TextView mCreateGroupLoadingMsg;
    @BindView(R2.id.create_group_empty)
    public ImageView mCreateGroupEmpty;
    @BindView(R2.id.create_group_empty_msg)
    public TextView mCreateGroupEmptyMsg;
    @BindView(R2.id.create_group_search)
    public EditText mCreateGroupSearch;
    @BindView(R2.id.create_group_search_list)
    public ListView mCreateGroupSearchList;

    @BindView(R2.id.create_group_search_parent)
    public RelativeLayout mCreateGroupSearchParent;
    @BindView(R2.id.create_group_search_ok)
    public TextView mCreateGroupSearchOk;
    @BindView(R2.id.create_group_search_rv)
    public RecyclerView mCreateGroupSearchRv;

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R2.id.recycler_view_ico)
    public RecyclerView mRecyclerViewIco;
    @BindView(R2.id.recycler_view_ico_count)
    public TextView mRecyclerViewIcoCount;
    @BindView(R2.id.recycler_view_ico_parent)
    public RelativeLayout mRecyclerViewIcoParent;

    /**
     * Shared selection state. The list, search and icon adapters are all constructed with this
     * field, and after each add, remove or clear the code calls notifyDataSetChanged on the
     * adapters that show it.
     */
    public List<Friends> mFriendsSelected = new ArrayList<>();

    /**
     * Only compared for equality with mSearchStatus; the actual values carry no meaning beyond
     * being distinct.
     */
    public static final int SEARCHING = 0x100;
    public static final int SEARCH_INTEND = 0x101;

    public int mSearchStatus = SEARCH_INTEND;

    public List<Friends> mFriends = new ArrayList<>();
    public List<Friends> mSearchFriends = new ArrayList<>();

    public LinearLayoutManager mLayoutManager;

    public GroupCreateAdapter mGroupAdapter;
    public SearchFriendAdapter mSearch4GroupAdapter;

    public List<Friends> selectData = new ArrayList<>();
    /**
     * Filled in initEvents with A to Z plus "#", 27 entries, and fed to the side index view.
     */
    public ArrayList<String> firstList = new ArrayList<>();

    public AnimationDrawable mAnim;

    public GroupType mGroupType;

    public SelectIcoAdapter mIconListRvAdapter;
    public LinearLayoutManager mIconListRvManager;
    public SelectIcoAdapter mIconSearchListRvAdapter;
    public LinearLayoutManager mIconSearchListRvManager;

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Reads the fragment parameter from the base class. mGroupType is set only when that parameter
     * is a GroupType; otherwise it stays null and isInvite returns false.
     */
    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true to the base class, whatever isArrayString is.
        super.getBundleData(true);
        if (mParamData instanceof GroupType) {
            mGroupType = (GroupType) mParamData;
        }
    }

    /**
     * Uses mIconListRvAdapter, mIconSearchListRvAdapter and mGroupAdapter, which only initViews
     * assigns, so initViews must run first.
     */
    @Override
    public void initEvents() {

        mCreateGroupSearchOk.setOnClickListener(v -> {
            createGroup();
        });

        mRecyclerViewIcoCount.setOnClickListener(v -> {
            createGroup();
        });

        // Tapping an icon in the bottom strip deselects that friend; notifyIco then hides the
        // strip if nothing is left.
        mIconListRvAdapter.setOnItemClickListener((view, position, data1) -> {
            mFriendsSelected.remove(data1);
            notifyIco();
        });

        // The search screen has its own icon strip and OK button, so removal here refreshes that
        // count text instead of calling notifyIco.
        mIconSearchListRvAdapter.setOnItemClickListener((view, position, data1) -> {
            mFriendsSelected.remove(data1);
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();
        });

        mCreateGroupEmpty.setOnClickListener(v -> {
            targetFragment(InvitationFragment.class.getName());
        });

        // Focus is cleared before the focus listener is attached, so only a later user focus on
        // the box switches into search mode.
        mCreateGroupSearch.clearFocus();
        initTextListener();

        mCreateGroupSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Entering search mode discards any selection made in the normal list and swaps
                // the normal layout for the search layout.
                if (hasFocus) {
                    mSearchStatus = SEARCHING;
                    mFriendsSelected.clear();
                    searchViewStatus();
                    showSearchView(true);
                }
            }
        });

        /**选择好友item*/
        mGroupAdapter.setOnItemClickListener((position, data) -> {

            // Toggles membership: a second tap on the same friend removes them again.
            if (mFriendsSelected.contains(data)) {
                mFriendsSelected.remove(data);
                notifyIco();
            } else {
                mFriendsSelected.add(data);
                notifyIco();
            }

        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The child under the first pixel row decides which letter the pinned header
                // shows, taken from that child's content description.
                View stickyInfoView = recyclerView.findChildViewUnder(0.0F, 1.0F);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    mTvFriendsHeader.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Looks at the row just below the pinned header to see whether the next section is
                // pushing it up.
                View transInfoView = recyclerView.findChildViewUnder(0.0F,
                        mTvFriendsHeader.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tag = (int) transInfoView.getTag();
                    // Example: header height 40 and an incoming section row whose top is 30 give
                    // delta -10, so the header is shifted up 10 pixels; once that row reaches the
                    // top, the header resets to 0.
                    int delta = (transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight());
                    // tag 1: sticky section header, tag 2: ordinary item
                    if (tag == GroupCreateAdapter.SHOW_HEADER_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(delta);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    } else if (tag == GroupCreateAdapter.DISMISS_HEADER_VIEW) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });

        // Sets the initial header letter from the first friend. If the list is empty at this
        // point, the header keeps whatever text it had.
        if (mFriends != null && mFriends.size() > 0) {
            mTvFriendsHeader.setText(mFriends.get(0).getFirstPinyin());
        }

        for (int i = 0; i < 26; i++) {
            char a = (char) ('A' + i);
            firstList.add(a + "");
        }
        firstList.add("#");
        mVgRightContainer.setData(firstList);
        mVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void onRightTouchMove(int position, String letter, boolean isTouching) {
                if (isTouching) {
                    mTvCenterTip.setVisibility(View.VISIBLE);
                    Logger.debug(TAG, letter);
                    mTvCenterTip.setText(letter);
                } else {
                    mTvCenterTip.setVisibility(View.INVISIBLE);
                }

                // Linear search for the first friend whose first pinyin equals the touched letter;
                // if none matches, nothing scrolls.
                for (int i = 0; i < mFriends.size(); i++) {
                    if (mFriends.get(i).getFirstPinyin().equals(letter)) {
                        mRecyclerView.stopScroll();
                        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = mLayoutManager.findLastVisibleItemPosition();

                        // A target above or at the first visible row, or below the last visible
                        // one, is reached with scrollToPosition. A target already on screen is
                        // scrolled by its own top so it lands at the top edge.
                        if (i <= firstVisible) {
                            mRecyclerView.scrollToPosition(i);
                        } else if (i <= lastVisible) {
                            // Child indexes count from the first visible row. Example:
                            // firstVisible 10 and i 13 read child 3.
                            int top = mRecyclerView.getChildAt(i - firstVisible).getTop();
                            mRecyclerView.scrollBy(0, top);
                        } else {
                            mRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * @return 判断是邀请还是创建
     */
    private boolean isInvite() {
        // Invite mode needs both a GroupType and an mType equal to GROUP_INVITE.
        return mGroupType != null && mGroupType.mType.equals(GROUP_INVITE);
    }

    /**
     * 创建群组
     */
    private void createGroup() {
        // With an empty selection, only a tip is shown. In invite mode, the existing group id and
        // mCanFreeJoin go along with the members.
        if (mFriendsSelected.size() > 0) {
            if (isInvite()) {
                mPresenter.createGroupWithMembers(mGroupType.mGroupId, mFriendsSelected, mGroupType.mCanFreeJoin);
            } else {
                mPresenter.onFriendsSelected(mFriendsSelected);
            }
            Logger.debug(TAG, mFriendsSelected.toString());
        } else {
            showMsg(R.string.create_group_tips);
        }

    }

    /**
     * Shows the bottom strip only while at least one friend is selected, refreshes both the strip
     * and the main list so their checked states agree, and writes the count into the select_ok
     * format string.
     */
    private void notifyIco() {
        mRecyclerViewIcoParent.setVisibility(mFriendsSelected.size() > 0 ? View.VISIBLE : View.GONE);
        mIconListRvAdapter.notifyDataSetChanged();
        mGroupAdapter.notifyDataSetChanged();
        mRecyclerViewIcoCount.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
    }

    /**
     * Same layout swap as showSearchView, but returning to the normal state also drops focus from
     * the search box.
     */
    private void searchViewStatus() {
        if (SEARCH_INTEND == mSearchStatus) {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
            mCreateGroupSearch.clearFocus();
        } else {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        }
    }

    private void initTextListener() {
        mCreateGroupSearchList.setOnItemClickListener((parent, view, position, id) -> {
            Logger.debug(TAG, "=========================111111==================");
            // The clicked item is read back through the list's own adapter.
            Friends friends = (Friends) (parent.getAdapter()).getItem(position);

            if (mFriendsSelected.contains(friends)) {
                mFriendsSelected.remove(friends);
            } else {
                mFriendsSelected.add(friends);
            }

            // Clearing the box fires afterTextChanged with empty text, which starts no search, so
            // the old results are cleared by hand on the next line.
            mCreateGroupSearch.setText("");
            mSearchFriends.clear();
            mSearch4GroupAdapter.notifyDataSetChanged();
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();

        });

        mCreateGroupSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty trimmed text reaches the presenter; blank or whitespace-only
                // input leaves the current results as they are.
                String content = mCreateGroupSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mPresenter.searchFriends(content);
                }
            }
        });
    }


    @Override
    public void initViews() {
        // Starts the loading animation; showData later stops it, which relies on mAnim having been
        // set here.
        showLoading(true);

        mCreateGroupSearch.setHint(ResourceUtils.getHint(getActivity(), R.string.search, R.dimen.hintsize));
        // The search adapter gets mFriendsSelected as well, so it can reflect which results are
        // already chosen.
        mSearch4GroupAdapter = new SearchFriendAdapter(mSearchFriends, mFriendsSelected);

        mCreateGroupSearchList.setAdapter(mSearch4GroupAdapter);

        mCreateGroupTopbar.back(v -> onBackPressed());
        mCreateGroupTopbar.setTitle(R.string.create_group, R.color.default_titlebar_title_color);

        setVisibe(false, mTvFriendsHeader, mTvCenterTip, mVgRightContainer);

        // Hands the presenter this view along with the same mFriends and mSearchFriends lists that
        // the adapters render.
        new GroupMemberPresenterImpl(this, mFriends, mSearchFriends);

        mGroupAdapter = new GroupCreateAdapter(mFriends, mActivity, mFriendsSelected);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(RecyclerView.VERTICAL, 15263976, mActivity));
        mRecyclerView.setAdapter(mGroupAdapter);

        // Invite mode first asks for the group's existing members (answered through showInvite);
        // create mode loads friends directly.
        if (isInvite()) {
            mPresenter.queryInviteList(mGroupType.mGroupId);
        } else {
            mPresenter.loadData();
        }

        // Two separate icon strips, one for the normal layout and one for the search layout, both
        // built over the same selection list.
        mIconListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconListRvManager = new LinearLayoutManager(mActivity);
        mIconListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewIco.setLayoutManager(mIconListRvManager);
        mRecyclerViewIco.setAdapter(mIconListRvAdapter);

        mIconSearchListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconSearchListRvManager = new LinearLayoutManager(mActivity);
        mIconSearchListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCreateGroupSearchRv.setLayoutManager(mIconSearchListRvManager);
        mCreateGroupSearchRv.setAdapter(mIconSearchListRvAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the exit transition after the base class handles back.
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_group, container, false);
        // The @BindView fields are only usable after this bind; the unbinder is kept in the base
        // class field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void resetStatus() {
        mCreateGroupTopbar.getRighter().setEnabled(true);
    }

    /**
     * Called once the friend data is ready. A non-empty list shows the header, index and search
     * box; an empty one shows the empty image and message, and tapping the image opens
     * InvitationFragment.
     */
    @Override
    public void showData() {
        showLoading(false);
        mGroupAdapter.notifyDataSetChanged();

        if (mFriends.size() > 0) {
            setVisibe(true, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(false, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        } else {
            setVisibe(false, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(true, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        }
    }

    /**
     * @param inviteIds 已经邀请的好友
     */
    @Override
    public void showInvite(List<String> inviteIds) {
        // Gives the list adapter the ids of people already invited, then asks the presenter for
        // the friend data.
        mGroupAdapter.setMemberSId(inviteIds);
        mPresenter.getData();
    }

    @Override
    public void showSearchData() {
        mSearch4GroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void succeed(Object msg) {
        // Only EventMessage types 8 and 9 close the host activity; other types and other message
        // objects are ignored.
        if (msg instanceof EventMessage) {
            int operateType = ((EventMessage) msg).type;
            if (9 == operateType || 8 == operateType) {
                mActivity.finish();
            }
        }
    }

    /**
     * true hides the normal layout and starts the frame animation from the waitting drawable;
     * false stops that animation and restores the normal layout.
     */
    private void showLoading(boolean status) {
        if (status) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupLoadingAnim.setVisibility(View.VISIBLE);
            mCreateGroupLoadingMsg.setVisibility(View.VISIBLE);
            mCreateGroupLoading.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setImageResource(R.drawable.waitting);
            mAnim = (AnimationDrawable) mCreateGroupLoadingAnim.getDrawable();
            mAnim.start();
        } else {
            mAnim.stop();
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setVisibility(View.GONE);
            mCreateGroupLoadingMsg.setVisibility(View.GONE);
            mCreateGroupLoading.setVisibility(View.GONE);
        }
    }

    private void showSearchView(boolean status) {
        if (status) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        } else {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到群聊天
     */
    @Deprecated
    @Override
    public void toGroupCon(ImGroup group) {
        // Builds a Chat for the group, using "" when invitePeople is empty, opens
        // ConversionFragment with it, and then finishes this activity with the down/up transition.
        Logger.debug("ConversionFragment", group.invitePeople);
        Chat chat;
        chat = new Chat(group.getGroupId(), group.getGroupName(),
                TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, 1, group.mInviteId, group.groupOwner);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    @Override
    public void toGroupNameFragment(String members) {
        // Passes the members string on to GroupNameFragment.
        targetFragment4S(GroupNameFragment.class.getName(), members);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private void setVisibe(boolean isVisibe, View... views) {
        int len = views.length;
        for (int i = 0; i < len; i++) {
            if (isVisibe) {
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parcelable parameter telling the screen whether to create or invite, and for invites, which
     * group it is and its free-join flag.
     */
    public static class GroupType implements Parcelable {

        public String mType;
        public String mGroupId;
        public int mCanFreeJoin; // 是否可以入群

        /**
         * Leaves mCanFreeJoin at its default 0.
         */
        public GroupType(String type, String groupId) {
            this.mType = type;
            this.mGroupId = groupId;
        }

        public GroupType(String type, String groupId, int canFreeJoin) {
            this.mType = type;
            this.mGroupId = groupId;
            this.mCanFreeJoin = canFreeJoin;
        }

        @Override
        public String toString() {
            // Leaves out mCanFreeJoin.
            return "GroupType{" +
                    "mType='" + mType + '\'' +
                    ", mGroupId='" + mGroupId + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor below;
            // reordering either side would swap the fields on the way back.
            dest.writeString(mType);
            dest.writeString(mGroupId);
            dest.writeInt(mCanFreeJoin);
        }

        public static final Parcelable.Creator<GroupType> CREATOR = new Parcelable.Creator<GroupType>() {
            @Override
            public GroupType createFromParcel(Parcel source) {
                return new GroupType(source);
            }

            @Override
            public GroupType[] newArray(int size) {
                return new GroupType[size];
            }
        };

        public GroupType(Parcel in) {
            mType = in.readString();
            mGroupId = in.readString();
            mCanFreeJoin = in.readInt();
        }
    }

}
