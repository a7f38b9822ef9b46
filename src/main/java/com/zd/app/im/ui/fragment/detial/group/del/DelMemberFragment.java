/*
 * Lets the user check group members and delete them from the group identified by the id passed in
 * as parameter data. initViews sets up the buttons and an adapter over mFriendsList, then asks the
 * presenter to load the members; each edit in the search field asks the presenter to search.
 * showMembers and showSearchData only refresh the adapter, so results appear only through the list
 * the adapter already holds. Checking rows builds mDelList, which the delete button sends to the
 * presenter, and deleteSuccess closes the screen.
 */
package com.zd.app.im.ui.fragment.detial.group.del;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.im.ui.fragment.detail.group.del.member.adapter.MemberListAdapter;
import app.im.ui.fragment.detail.group.del.member.contract.DelMemberPresenter;
import app.im.ui.fragment.detail.group.del.member.contract.DelMemberView;
import app.im.ui.fragment.detail.group.del.member.contract.MemberSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class DelMemberFragment extends BaseFragment<DelMemberPresenter> implements DelMemberView {
    public static final String TAG = "DelMemberFragment";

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

    public MemberListAdapter mAdapter;

    /**
     * The adapter and a MemberSearchHelper are both given this instance, so it should be changed
     * in place, never reassigned.
     */
    public List<GroupMember> mFriendsList = new ArrayList<>();
    /**
     * Members currently checked for deletion; the check listener adds or removes entries as rows
     * are toggled.
     */
    public List<GroupMember> mDelList = new ArrayList<>();
    public String mDelStr;
    public String mGroupId;

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, whatever isArrayString is. mGroupId stays null unless the parameter data is a
        // String.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }

    @Override
    public void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = mGdetialDelSearch.getText().toString().trim();
                if (key == null) {
                    key = "";
                }
                // Runs after every edit, clearing the field included. The trimmed text is sent, so
                // "  ab " searches "ab", and an emptied field searches "".
                mPresenter.searchMembers(key, mGroupId);
            }
        });
    }

    @Override
    public void initViews() {
        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        // Backing out reports RESULT_CANCELED and never calls the presenter, so nothing is
        // deleted.
        mDelLeftTv.setOnClickListener((v) -> {
            mActivity.setResult(Activity.RESULT_CANCELED, null);
            mActivity.finish();
        });
        mDelMiddleTv.setText(R.string.del_member);
        // Kept so the button label can be rebuilt with the selection count appended.
        mDelStr = getString(R.string.delete);
        mDelTv.setText(mDelStr);
        mDelTv.setOnClickListener((v) -> {
            // With nothing checked, a tap does nothing and no request is made.
            if (mDelList != null && mDelList.size() > 0) {
                mPresenter.deleteMembers(mGroupId, mDelList);
            }
        });
        // The helper is created without keeping a reference; it gets this view and the shared
        // member list.
        new MemberSearchHelper(this, mFriendsList);
        mAdapter = new MemberListAdapter(mActivity, mFriendsList);
        mAdapter.setOnItemCheckListener(
                (check, obj) -> {
                    // The listener flips the checkbox itself. A checked row becomes unchecked and
                    // its member is removed from mDelList; an unchecked row becomes checked and
                    // its member is added.
                    if (check.isChecked()) {
                        check.setChecked(!check.isChecked());
                        mDelList.remove(obj);
                    } else {
                        check.setChecked(!check.isChecked());
                        mDelList.add(obj);
                    }
                    // With three members checked, the label becomes mDelStr + "(3)"; when the
                    // count drops back to zero, it returns to plain mDelStr.
                    int size = mDelList.size();
                    if (size > 0) {
                        mDelTv.setText(mDelStr + "(" + size + ")");
                    } else {
                        mDelTv.setText(mDelStr);
                    }
                }
        );
        mGdetialDelList.setAdapter(mAdapter);
        // Called after the adapter is attached, so the later refresh from showMembers redraws the
        // list.
        mPresenter.loadMembers(mGroupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_del_member, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showMembers() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // RESULT_OK tells the caller that members were deleted, as opposed to RESULT_CANCELED from
        // the back button.
        mActivity.setResult(Activity.RESULT_OK, null);
        mActivity.finish();
    }
}
