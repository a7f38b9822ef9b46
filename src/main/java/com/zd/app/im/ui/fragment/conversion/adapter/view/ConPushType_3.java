/*
 * Shows a received platform notice laid out as a goods card. bindContent parses the message body's
 * JSON into a RobotNotice and fills the head icon, type title, goods image, title, subtitle and a
 * details link, using the views from findViews, so findViews must have run first. The link is
 * visible only when both its label and the app link URL are non-empty. Tapping it passes that URL
 * to QrCodeHandler as a scan result. Sending and content clicks do nothing.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.RobotNotice;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.message.adapter.ConversationAdapter;
import qrcode.QrCodeHandler;
import app.util.Logger;

/**
 * 聊天列表平台消息消息布局Type_3
 */

public class ConPushType_3 extends BaseConRow {
	public RoundImageView userHead;
	public TextView noticeTitle;
	public RoundImageView goodsIco;//商品图片
	public TextView goodsTips;//商品标题
	public TextView subTips;//商品副标题
	public TextView goodsSeeContent;//查看详情

	public ConPushType_3(Fragment fragment, XsyMessage message, int position,
						 ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void findViews() {
		userHead=(RoundImageView) findView(R.id.con_userhead);
		noticeTitle=(TextView) findView(R.id.notice_title_1);
		goodsIco=(RoundImageView) findView(R.id.goods_ico);
		goodsTips=(TextView) findView(R.id.goods_tips);
		subTips=(TextView) findView(R.id.sub_tips);
		goodsSeeContent=(TextView) findView(R.id.goods_see_content);
	}

	@Override
	public void inflateLayout() {
			inflater.inflate(R.layout.row_received_notice_type_3, this);
	}

	@Override
	public void bindContent() {
		String msgJosn= message.getBody().getMessage();
		final RobotNotice mRobotNotice = gson.fromJson(msgJosn, RobotNotice.class);
		// A null or empty body makes Gson return null, so nothing is bound.
		if (mRobotNotice == null) {
			return;
		}
		Logger.log("ConPushType_3",mRobotNotice.toString());
		ImageLoader.loadImage(context,mRobotNotice.mIco,userHead);
		noticeTitle.setText(mRobotNotice.mUrlTitleType);
		ImageLoader.loadImage(context,mRobotNotice.mImg,goodsIco);
		goodsTips.setText(mRobotNotice.mTitle);
		subTips.setText(mRobotNotice.mSubTitle);
		// If either value is empty the link is hidden; if both are present it is shown.
		if(TextUtils.isEmpty(mRobotNotice.mUrlTitle)||TextUtils.isEmpty(mRobotNotice.getAppLinkUrl())) {
			goodsSeeContent.setVisibility(GONE);
		}else {
			goodsSeeContent.setVisibility(View.VISIBLE);
		}
		goodsSeeContent.setText(mRobotNotice.mUrlTitle);
		// Reads the app link URL at tap time, from the notice parsed in this bind.
		goodsSeeContent.setOnClickListener(view -> {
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
