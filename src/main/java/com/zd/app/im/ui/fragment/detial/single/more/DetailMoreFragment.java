/*
 * Shows a friend's remark name and lets the user change it through an edit dialog. The Friends
 * object comes from the base fragment's parameter data in getBundleData. initViews fills the
 * remark label and sets up the top bar. A tap on the remark row opens the dialog, and non-empty
 * input goes to the presenter's updateRemark. setReMarketName, the view callback, then writes
 * mFriends.remarkName into the label. The ButterKnife fields are set in onCreateView, so they must
 * be bound before initViews or initEvents touch them.
 */
package com.zd.app.im.ui.fragment.detial.single.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.ui.dialog.edit.EditDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import ext.shared.app.im.ui.fragment.detail.single.more.DetailMorePresenter;
import ext.shared.app.im.ui.fragment.detail.single.more.DetailMoreView;
import ext.shared.app.im.ui.fragment.detail.single.more.DetailMoreViewBinder;

public class DetailMoreFragment extends BaseFragment<DetailMorePresenter> implements DetailMoreView {
    public static final String TAG = "DetailMoreFragment";

    @BindView(R2.id.detial_more_topbar)
    public TopBackBar mDetialMoreTopbar;
    @BindView(R2.id.detial_more_remark)
    public TextView mDetialMoreRemark;
    @BindView(R2.id.detial_more_premark)
    public RelativeLayout mDetialMorePremark;
    @BindView(R2.id.detial_more_remark_name)
    public TextView mDetialMoreRemarkName;

    public Friends mFriends;
    //弹框
    public EditDialogFragment mDialogFragment;
    public String mRemarkName;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        // Parameter data of any other type leaves mFriends unset.
        if (mParamData instanceof Friends)
            this.mFriends = (Friends) mParamData;
    }

    @Override
    public void initEvents() {
        // Each tap builds a new dialog, so mDialogFragment holds only the most recently opened
        // one.
        mDetialMorePremark.setOnClickListener((View v) -> {
            String title = getString(R.string.input_remarks_name);
            mDialogFragment = EditDialogFragment.getInstance(title, getString(R.string.input_remarks_name_hint));
            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            mDialogFragment.setOkOnclick((view, inputStr) -> {
                this.mRemarkName = inputStr;
                // Empty input shows a message and sends nothing. After a send, mRemarkName is
                // cleared so the entered text is not kept in the fragment.
                if (TextUtils.isEmpty(this.mRemarkName)) {
                    showMsg(R.string.market_name_not_empty);
                } else {
                    mPresenter.updateRemark(mFriends, mRemarkName);
                    mRemarkName = "";
                }
            });
        });
    }

    @Override
    public void initViews() {
        new DetailMoreViewBinder(this);
        // TextUtils.isEmpty is true for null too, so a missing or empty remark leaves the layout's
        // own text in place.
        if (!TextUtils.isEmpty(mFriends.remarkName)) {
            mDetialMoreRemarkName.setText(mFriends.remarkName);
        }
        TopBackBar topBackBar = mDetialMoreTopbar;
        // The back arrow and the right-hand "finish" text both just close the host activity.
        topBackBar.setBackClickListener(v -> mActivity.finish());
        topBackBar.setTitleText(R.string.detial_title, R.color.default_titlebar_title_color);
        topBackBar.setRightText(R.string.finish, R.color.default_titlebar_right_color,
                v -> mActivity.finish());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detial_more, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setReMarketName() {
        // Reads the value from mFriends rather than from the entered text, so the label shows
        // whatever that object holds when this runs.
        mDetialMoreRemarkName.setText(mFriends.remarkName);
    }
}
