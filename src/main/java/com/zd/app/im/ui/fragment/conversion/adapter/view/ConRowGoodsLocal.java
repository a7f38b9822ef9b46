/*
 * Shows a product the user can share into the current chat. It reads the MESSAGE_SHARE_DATA
 * attribute into GoodsSend like the shared product row, but always uses one fixed layout. Its send
 * button asks the adapter's presenter to send the product to the chat's bare JID. Content clicks
 * and send success do nothing.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.message.adapter.ConversationAdapter;

/**
 * 本地分享商品
 */
public class ConRowGoodsLocal extends BaseConRow {
	public RoundImageView goodsIco;
	public TextView goodsTitle;
	public TextView goodsPrice;
	public Button sendButton;
	public Gson plainGson = new Gson();
	public GoodsSend goodsData;

	public ConRowGoodsLocal(Fragment fragment, XsyMessage message, int position,
							ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void onSendSuccess() {
	}

	@Override
	public void onContentClick() {

	}

	@Override
	public void findViews() {
		goodsIco = (RoundImageView) findViewById(R.id.goods_lcoal_iv);
		goodsTitle=(TextView) findViewById(R.id.goods_lcoal_title);
		goodsPrice=(TextView) findViewById(R.id.goods_lcoal_price);
		sendButton=(Button) findViewById(R.id.goods_lcoal_send);
	}

	@Override
	public void inflateLayout() {
		inflater.inflate(R.layout.row_goods_lcoal_item, this);
	}

	@Override
	public void bindContent() {
		String msgJson=message.getStringAttribute("MESSAGE_SHARE_DATA", "");
		goodsData=plainGson.fromJson(msgJson, GoodsSend.class);
		if (goodsData == null) {
			// Clears any listener from an earlier bind, so a row without data cannot send.
			sendButton.setOnClickListener(null);
			return;
		}
		ImageLoader.loadImage(activity,goodsData.goodICo,goodsIco);
		goodsTitle.setText(goodsData.goodTitle);
		goodsPrice.setText(goodsData.goodPrice);
		sendButton.setOnClickListener(view -> {
			// The lambda reads the goodsData field when tapped, which holds the value from the
			// latest bind.
			adapter.getPresenter().sendGoodsMessage(adapter.getChat().getBareJid(),goodsData,false);
		});
	}
}
