/*
 * Shows a group's page to a visitor and lets them join. The group id comes from the bundle, and
 * initEvents wires the clicks and asks the presenter for the group. showImGroup then fills the
 * header, builds the article adapter, loads articles only when auth_see is 0, sets the join mode
 * from auth, and requests the owner's avatar. An article's more button opens an edit/top/delete
 * popup, and a successful edit reloads the list.
 */
package com.zd.app.im.ui.fragment.group.circle.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.article.BaseWebViewNoTitleActivity;
import com.zd.app.article.postarticle.PostArticleActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.zd.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.ImageLoader;
import app.util.AppUtils;
import app.util.Logger;
import lib.core.app.AccountManager;
import app.group.info.GroupInfoPresenter;
import app.group.info.GroupInfoPresenterImpl;
import app.group.info.GroupInfoView;
import app.group.info.InviteDialogCallback;
import app.group.circle.adapter.GroupArticleAdapter;
import shared.core.app.im.ui.view.popup.PopupHelper;
import app.shop.ui.ToastUtils;
import app.common.core.ui.dialog.ConfirmDialog;
import imsdk.ImClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GroupBrowserFragment extends BaseFragment<GroupInfoPresenter> implements GroupInfoView {

	public static final String TAG = "GroupBrowserFragment";

	@BindView(R2.id.title_bar)
	public TopBackBar mTitleBar;
	@BindView(R2.id.topbg)
	public ImageView mTopBgView;
	@BindView(R2.id.group_img)
	public ImageView mGroupImg;
	@BindView(R2.id.auth_state)
	public TextView mAuthState;
	@BindView(R2.id.qr_layout)
	public RelativeLayout mQrLayout;
	@BindView(R2.id.group_info_title)
	public LinearLayout mGroupInfoTitle;
	@BindView(R2.id.list_view)
	public NoScrollListView mListView;
	@BindView(R2.id.join_btn)
	public Button mJoinBtn;
	@BindView(R2.id.owner_avater)
	public ImageView mOwnerAvater;
	@BindView(R2.id.group_name_tv)
	public TextView mGroupNameTv;
	@BindView(R2.id.group_num_tv)
	public TextView mGroupNumTv;

	public String mGroupId;
	public GroupArticleAdapter mAdapter;
	/**
	 * This list is shared with the adapter, and showOperatePop indexes it with the adapter
	 * position, so it must stay in adapter order.
	 */
	public List<GroupArticleBean> mDatas = new ArrayList<>();
	public ImGroup mGroup;
	public PopupWindow mOperatePopupWindow;
	public int mNowPage = 1;
	public View emptyView;
	public final int REQUEST_CODE_ARTICLE = 1000;
	public View headView;

	@Override
	public void getBundleData(boolean isArrayString) {
		super.getBundleData(true);
		// Only a String parameter is taken as the group id; anything else leaves mGroupId null.
		if (mParamData instanceof String) {
			mGroupId = (String) mParamData;
		}
	}

	@Override
	public void initEvents() {
		// getItem returns null for the empty footer, so tapping it does nothing. mGroup is not
		// checked here, but rows exist only after showImGroup has set it.
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			GroupArticleBean date = (GroupArticleBean) parent.getAdapter().getItem(position);
			if (date != null) {
				Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
				intent.putExtra("url", "https://articles.example/home/article/info/appid/" + AppUtils.getAppId() + "/id/" + date.getArticle_id() + "/inapp");
				intent.putExtra("id", date.getArticle_id());
				intent.putExtra("groupId", mGroup.groupId);
				startActivity(intent);
				// Bumps the local view count by one, for example from 5 to 6, without a server
				// call.
				int addnum = date.getIntLook_num() + 1;
				date.setLook_num(new BigDecimal(addnum));
			}
		});
		mQrLayout.setOnClickListener(v -> {
			if (mGroup != null) {
				targetFragment4P(GroupQRFragment.class.getName(), mGroup);
			}
		});
		mJoinBtn.setOnClickListener(v -> {
			// Mode 1 asks for confirmation first, and any other mode calls joinGroup directly.
			// Mode 0 does not arrive here because showImGroup makes the button unclickable after
			// this listener is set; setting a listener later would make it clickable again.
			if (mGroup != null && mAllowedStatused == 1) {
				ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.group_invite_group));
				dialog.setCallback(new InviteDialogCallback(this, dialog));
				dialog.show();
			} else if (this.mGroup != null) {
				mPresenter.joinGroup(this.mGroupId, this.mAllowedStatused);
			}

		});
		// The query is sent last so the listeners above are in place before showImGroup can run.
		mPresenter.queryGroupInfo(mGroupId);
	}

	/**
	 * Returns false only when the signed-in user owns the group but did not write the article, and
	 * also when there is no article or account. Example: owner "a" viewing author "b" gets false,
	 * while non-owner "c" gets true for any article.
	 */
	private boolean isEdit(GroupArticleBean arc) {
		Account ac = AccountManager.getInstance().getAccount();

		if (arc != null && ac != null) {
			String imAccount = ac.innerAccount;
			String user_id = arc.getUser_id();

			//群主只能编辑自己发布的文章
			return mGroup == null || TextUtils.isEmpty(imAccount) || !imAccount.equals(mGroup.groupOwner)
					|| TextUtils.isEmpty(user_id) || TextUtils.isEmpty(imAccount) || user_id.equals(imAccount);
		}

		return false;
	}

	private boolean isOwner() {
		Account ac = AccountManager.getInstance().getAccount();
		if (mGroup != null && ac != null) {
			// True only when the inner account equals the group owner.
			return ac.innerAccount.equals(mGroup.groupOwner);
		}
		return false;
	}

	private void showOperatePop(View view, final int position) {

		BubbleLayout bl = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);

		mOperatePopupWindow = PopupHelper.createPopup(mActivity, bl);
		// The position comes from the adapter built on mDatas, so it indexes the same list.
		GroupArticleBean date = this.mDatas.get(position);
		String articleId = date.getArticle_id();
		//置顶
		TextView take_top = bl.findViewById(R.id.take_top);
		bl.findViewById(R.id.take_top).setOnClickListener(v -> {
			// 暂无操作
		});


		// Edit is hidden where isEdit is false, that is, for the owner viewing someone else's
		// article.
		if (!isEdit(date)) {
			bl.findViewById(R.id.take_edit).setVisibility(View.GONE);
		} else {
			bl.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
		}
		bl.findViewById(R.id.take_edit).setOnClickListener(v -> {
			mOperatePopupWindow.dismiss();
			Intent intent = new Intent(getActivity(), PostArticleActivity.class);
			intent.putExtra("id", articleId);
			intent.putExtra("groupId", mGroup.groupId);
			// Started for a result so onActivityResult can reload the article list.
			startActivityForResult(intent, REQUEST_CODE_ARTICLE);
		});

		bl.findViewById(R.id.take_del).setOnClickListener(v -> {
			mOperatePopupWindow.dismiss();

		});

		// Only the owner sees the top entry, and its label switches between cancel and set
		// according to is_top.
		if (!isOwner()) {
			bl.findViewById(R.id.take_top).setVisibility(View.GONE);
		} else {
			if (date.getIs_top() == 1) {
				take_top.setText(R.string.g_circle_cancel_top);
			} else {
				take_top.setText(R.string.g_circle_take_top);
			}
		}
		if (!mOperatePopupWindow.isShowing()) {
			int[] attachedLocation = new int[2];
			view.getLocationInWindow(attachedLocation);
			int width = getDimension(R.dimen.group_c_operate_pop_width);
			int top = attachedLocation[1] + view.getHeight();
			// The popup is centred under the view. A view at (300, 800) with height 40 and popup
			// width 200 gives left 200 and top 840.
			int left = attachedLocation[0] - width / 2;
			mOperatePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,left, top);
		}


	}

	@Override
	public void initViews() {
		Logger.debug(TAG, "initViews() " + mGroupId);
		TopBackBar titlebar = mTitleBar;
		titlebar.setBackClickListener(v -> {
			mActivity.finish();
		});
		titlebar.setTitle(R.string.shequnxinxi, R.color.default_titlebar_title_color);
		new GroupInfoPresenterImpl(this);
		// The empty-state footer is added before showImGroup sets the adapter, and showArticles
		// later removes or re-adds it.
		emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
		mListView.addFooterView(emptyView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_group_browse, group, false);
		mUnbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void showImGroup(ImGroup group) {
		this.mGroup = group;
		// A null group stops here and leaves mGroup null, which the QR and join handlers check.
		if (mGroup == null) {
			return;
		}
		mTitleBar.setTitle(mGroup.groupName, R.color.default_titlebar_title_color);
		mGroupNameTv.setText(mGroup.groupName);
		// The member count is shown only when it is positive.
		if (mGroup.getMemberCount() > 0) {
			mGroupNumTv.setText("(" + mGroup.getMemberCount() + ")");
		}

		mAdapter = new GroupArticleAdapter(mActivity, mDatas, mGroup);

		mListView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener((view, position) -> {
			showOperatePop(view, position);
		});


		if (!TextUtils.isEmpty(mGroup.background)) {
			ImageLoader.loadImage(mActivity, mGroup.background, mTopBgView);
		}
		if (!TextUtils.isEmpty(mGroup.groupLogo)) {
			ImageLoader.loadImage(mActivity, mGroup.groupLogo, mGroupImg);
		}
		// An auth_see of 0 makes articles visible, so they are queried and the list is shown; any
		// other value hides the list and its title.
		if (mGroup.getAuth_see().intValue() == 0) {
			mPresenter.queryArticles(mGroup.groupId);
			mGroupInfoTitle.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mGroupInfoTitle.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);

		}
		// auth 1 means confirm before joining, 2 means join directly, and 0 means owner invite
		// only, with a grey, unclickable button. Other values leave mAllowedStatused and the
		// button unchanged.
		if (mGroup != null && mGroup.auth == 1) {
			mAllowedStatused = 1;
			mJoinBtn.setClickable(true);
			mAuthState.setText(getString(R.string.group_invite_group));
		} else if (mGroup != null && mGroup.auth == 2) {
			mAllowedStatused = 2;
			mJoinBtn.setClickable(true);
			mAuthState.setText(getString(R.string.group_invite_open));
		} else if (mGroup != null && mGroup.auth == 0) {
			mAllowedStatused = 0;
			mJoinBtn.setClickable(false);
			mJoinBtn.setBackgroundColor(Color.parseColor("#e6e6e6"));
			mAuthState.setText(getString(R.string.group_invite_only));
		}
		mPresenter.queryGroupOwner(mGroup.groupOwner);
	}

	@Override
	public void showGroupOwner(Friends friends) {
		if (friends != null && !TextUtils.isEmpty(friends.getAvatar())) {
			ImageLoader.loadImage(mActivity, friends.getAvatar(), mOwnerAvater);
		}
	}

	@Override
	public void joinSuccess(ImGroup group) {

		// The outcome depends on the returned group's auth: 0 opens the invite-required page with
		// an error message, and 1 shows that the request was sent.
		if (group.auth == 0) {//仅群主邀请
			group.mErrorInfo = getString(R.string.need_qunzhu_invitation);
			startActivity(InvitateInvalidFragment.getGroupIntent(mActivity, group));
		} else if (group.auth == 1) {//群主管理员同意
			ToastUtils.show(R.string.shenqing_push_success);

		} else//允许任何人加入
		{
			// Any other auth value counts as open: the group is added to the IM client, its
			// conversation opens, and this page finishes.
			group.mIsQr = true;
			ImClient.getInstance().getGroupManager().addGroup(group.groupId);
			Chat chat;
			chat = new Chat(group.getGroupId(), group.getGroupName(), TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, 3, group.mInviteId, group.groupOwner);

			targetFragment4P(ConversionFragment.class.getName(), chat);
			mActivity.finish();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads after the editor returns OK. mGroup is set by then, because the edit entry comes
		// only from rows shown after showImGroup.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ARTICLE) {
			mPresenter.queryArticles(mGroup.groupId);
		}
	}

	@Override
	public void showArticles(List<GroupArticleBean> articles, int nowPage) {

		//第一页清除所有数据
		if (nowPage == 1) {
			mDatas.clear();
		} else {
			if (articles == null || articles.size() == 0) {
				GroupBrowserFragment.this.showMsg(R.string.has_no_more);
			}
		}
		if (articles != null && articles.size() > 0) {
			mDatas.addAll(articles);
		}

		// Removing the footer before adding it keeps exactly one footer when the list stays empty
		// across calls.
		if (mDatas.size() > 0) {
			mListView.removeFooterView(emptyView);
		} else {
			mListView.removeFooterView(emptyView);
			mListView.addFooterView(emptyView);
		}
		// mAdapter exists here because showImGroup creates it before it queries articles.
		mAdapter.notifyDataSetChanged();

	}


	/**
	 * Holds the group's last auth mode, which the join button checks and passes to joinGroup. The
	 * constants below name the values 0, 1 and 2.
	 */
	public int mAllowedStatused = 0;
	public final int AUTH_ONLY_OWNER_CAN = 0;
	public final int AUTH_OWNER_AGREE = 1;
	public final int AUTH_ALL = 2;

}
