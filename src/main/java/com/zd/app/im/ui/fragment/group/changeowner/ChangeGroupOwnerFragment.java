/*
 * Screen for handing group ownership to another member. The group id comes from the fragment
 * parameter. The presenter fills mFriendsList, which the adapter shares, with the members or with
 * search results, and showMembers and showSearchData only refresh the list. Tapping a member opens
 * a confirmation dialog, and its OK asks the presenter to change the owner. On success the screen
 * posts an event, closes, and sends a group system message that names the new owner.
 */
package com.zd.app.im.ui.fragment.group.changeowner;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.ui.dialog.group_owner.GroupOwnerFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.im.data.DataRepository;
import lib.chat.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerDataLoader;
import lib.chat.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerPresenter;
import lib.chat.app.im.ui.fragment.group.changeowner.ChangeGroupOwnerView;
import lib.chat.app.im.ui.fragment.group.changeowner.adapter.ChangeOwnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主转让
 */
public class ChangeGroupOwnerFragment extends BaseFragment<ChangeGroupOwnerPresenter> implements ChangeGroupOwnerView {


    @BindView(R2.id.del_left_tv)
    public TextView mDelLeftTv;
    @BindView(R2.id.del_middle_tv)
    public TextView mDelMiddleTv;
    @BindView(R2.id.del_tv)
    public TextView mDelTv;
    @BindView(R2.id.gdetial_del_search)
    public EditText mGdetialDelSearch;
    @BindView(R2.id.gdetial_del_list)
    public ListView mGdetialDelList;

    /**
     * This same list is handed to both the data loader and the adapter, so a refresh of the
     * adapter shows whatever has been written into it.
     */
    public List<GroupMember> mFriendsList = new ArrayList<>();
    public ChangeOwnerAdapter mAdapter;
    /**
     * Group id taken from the fragment parameter; it stays null if the parameter is not a String.
     */
    public String mGroupId;
    public List<GroupMember> mDelList = new ArrayList<>();
    public GroupOwnerFragment mGroupOwnerFragment;

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, whatever isArrayString holds.
        super.getBundleData(true);
        // Only a String parameter is taken as the group id; any other type leaves mGroupId
        // unchanged.
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_group_owner, container, false);
        // Keeps the ButterKnife unbinder so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the trimmed text as a new search in this group, so clearing the
                // box searches with an empty keyword.
                String keyword = mGdetialDelSearch.getText().toString().trim();
                if (keyword == null) {
                    keyword = "";
                }
                mPresenter.searchMembers(keyword, mGroupId);
            }
        });
    }

    @Override
    public void initViews() {

        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        // The back control ends the screen with RESULT_CANCELED and no result data.
        mDelLeftTv.setOnClickListener(v -> {
            mActivity.setResult(Activity.RESULT_CANCELED, null);
            mActivity.finish();
        });
        mDelMiddleTv.setText("群主转让");
        // created only for its side effects on this view
        new ChangeGroupOwnerDataLoader(this, mFriendsList);
        mAdapter = new ChangeOwnerAdapter(mActivity, mFriendsList);
        // A tap opens a confirmation dialog built from the member's nickname; only its OK callback
        // starts the transfer.
        mAdapter.setOnItemClickListener((v, friends) -> {
            mGroupOwnerFragment = GroupOwnerFragment.getInstance(friends.nickName);
            mGroupOwnerFragment.show(getChildFragmentManager(), mGroupOwnerFragment.getTag());
            mGroupOwnerFragment.setIOk(() -> {
                // Name for the success message: nickname, else user name, else empty; for example,
                // an empty nickname with user name "li" gives "li".
                String remark = TextUtils.isEmpty(friends.nickName) ? (TextUtils.isEmpty(friends.userName) ? "" : friends.userName) : friends.nickName;
                mPresenter.changeOwner(mGroupId, friends.account, remark);
            });
        });
        mGdetialDelList.setAdapter(mAdapter);
        // Initial member load; mGroupId must already be set by getBundleData at this point.
        mPresenter.loadMembers(mGroupId);
    }

    @Override
    public void showMembers() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once the presenter reports a successful transfer: posts EventMessage 13 on the app
     * event bus, closes the screen, shows a toast and sends "<remarkName>成为新的群主" to the group as a
     * type-1 system message.
     */
    @Override
    public void changeSuccess(String remarkName) {
        EventBus.getInstance().post(new EventMessage(13));
        mActivity.finish();
        Toast.makeText(mActivity, "群主转让成功", Toast.LENGTH_SHORT).show();
        String content = remarkName + "成为新的群主";
        DataRepository.getInstance().sendSystemMessage(1, mGroupId, content);
    }

    public void addSuccess() {
        mActivity.finish();
    }

    /**
     * Returns the host activity, or null when the fragment is not attached.
     */
    @Nullable
    public Activity getAttachedActivity() {
        return super.getActivity();
    }
}
