/*
 * Shows a shared link card. bindContent parses the MESSAGE_SHARE_DATA attribute into Share2Con
 * and, when that works, fills the digest, icon and title and shows the data layout. An empty
 * attribute, a null result or an exception instead hides the data layout and shows the plain
 * message body. Content clicks and icon clicks both go through openLink, which passes the share
 * link to QrCodeHandler as a scan result.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.im.pojo.Share2Con;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import qrcode.QrCodeHandler;

/**
 * 分享
 */
public class ConRowGroupAdv extends BaseConRow {
	public TextView contentText;
	public TextView digestText;
	public ImageButton shareIco;
	public Gson plainGson = new Gson();
	public Share2Con shareData;
	public LinearLayout dataLayout;

	public ConRowGroupAdv(Fragment fragment, XsyMessage message, int position,
                          ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void onSendSuccess() {
		// A finished send asks the adapter to schedule a refresh.
		adapter.scheduleRefresh();
	}

	@Override
	public void onContentClick() {
		openLink();
	}

	@Override
	public void findViews() {
		contentText = (TextView) findViewById(R.id.share_chat_content);
		digestText = (TextView) findViewById(R.id.share_digst);
		shareIco = (ImageButton) findViewById(R.id.share_ico);
		bubbleLayout = (BubbleLayout) findViewById(R.id.share_bubble);
		dataLayout=(LinearLayout) findViewById(R.id.share_data_layout);
	}

	@Override
	public void inflateLayout() {
		inflater.inflate(MessageUtils.isReceived(message) ?
				R.layout.row_received_group_adve : R.layout.row_sent_group_adve, this);
	}

	@Override
	public void bindContent() {
		String msgJson=message.getStringAttribute("MESSAGE_SHARE_DATA", "");
		// With no share data, the plain message body is shown without the card.
		if(TextUtils.isEmpty(msgJson)){
			dataLayout.setVisibility(View.GONE);
			contentText.setText(message.getBody().getBody());
			return;
		}
		// Any exception from parsing or binding falls back to the plain body text.
		try {
			shareData= plainGson.fromJson(msgJson, Share2Con.class);
			if(shareData!=null){
				digestText.setText(shareData.mDigst);
				ImageLoader.loadImage(activity,shareData.mIocLink,shareIco);
				contentText.setText(shareData.mTitle);
				shareIco.setOnClickListener(view -> openLink());
				dataLayout.setVisibility(View.VISIBLE);
			}else {
				dataLayout.setVisibility(View.GONE);
				contentText.setText(message.getBody().getBody());
			}
		} catch (Exception e) {
			dataLayout.setVisibility(View.GONE);
			contentText.setText(message.getBody().getBody());
		}
	}

	public final void openLink(){
		// Does nothing when there is no parsed share data or its link is empty.
		if(shareData == null || TextUtils.isEmpty(shareData.mLink)) {
			return;
		}
		QrCodeHandler.getInstance(context).handleScanResult(shareData.mLink);
	}

}
