/*
 * Shows a received platform notice in the conversation list. bindContent parses the message body's
 * JSON into a RobotNotice and fills the head icon, type title, notice title and link text, using
 * the views that findViews looks up, so findViews must have run before bindContent. The link text
 * is shown only when both its label and the app link URL are non-empty. Tapping it hands that URL
 * to QrCodeHandler as a scan result. Sending and content clicks do nothing for this row.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.RobotNotice;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.message.adapter.ConversationAdapter;
import qrcode.QrCodeHandler;

/**
 * 聊天列表平台消息消息布局Type_2
 */

public class ConPushType_2 extends BaseConRow {
	public RoundImageView userHead;
	public TextView noticeTitle;
    public LinearLayout noticeTitleParent;
	/**
	 * Assigned twice: once by findViews and once, through this annotation, by
	 * ConPushType_2_ViewBinding; both look up chat_see_content.
	 */
	@BindView(R2.id.chat_see_content) public TextView mChatSeeContent;
	public TextView noticeTypeData;

	public ConPushType_2(Fragment fragment, XsyMessage message, int position,
                         ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void findViews() {
		userHead=(RoundImageView) findView(R.id.con_userhead);
		noticeTitle=(TextView) findView(R.id.notice_title_1);
		noticeTitleParent=(LinearLayout) findView(R.id.notice_title_parent);
		mChatSeeContent=(TextView) findView(R.id.chat_see_content);
		noticeTypeData=(TextView) findView(R.id.notice_type_2_data);
	}

	@Override
	public void inflateLayout() {
			inflater.inflate(R.layout.row_received_notice_type_2, this);
	}

	@Override
	public void bindContent() {
		String msgJosn= message.getBody().getMessage();
		final RobotNotice mRobotNotice = gson.fromJson(msgJosn, RobotNotice.class);
		// Gson returns null for a null or empty body, and then the row's views are left as they
		// were.
		if (mRobotNotice == null) {
			return;
		}
		ImageLoader.loadImage(context,mRobotNotice.mIco,userHead);
		noticeTitle.setText(mRobotNotice.mUrlTitleType);
		mChatSeeContent.setText(mRobotNotice.mUrlTitle);
		// Hidden if either value is empty; for example, a label of View with an empty app link URL
		// gives GONE.
		if(TextUtils.isEmpty(mRobotNotice.mUrlTitle)||TextUtils.isEmpty(mRobotNotice.getAppLinkUrl())) {
			mChatSeeContent.setVisibility(GONE);
		}else {
			mChatSeeContent.setVisibility(View.VISIBLE);
		}
		noticeTypeData.setText(mRobotNotice.mTitle);
		mChatSeeContent.setText(mRobotNotice.mUrlTitle);
		// The lambda reads getAppLinkUrl when tapped, from the notice parsed in this bind.
		mChatSeeContent.setOnClickListener(view -> {
			QrCodeHandler.getInstance(activity).handleScanResult(mRobotNotice.getAppLinkUrl());
		});
	}

	@Override
	public void onSendSuccess() {

	}

	@Override
	public void onContentClick() {

	}

	public final View findView(@IdRes int id) {
		return findViewById(id);
	}
}
