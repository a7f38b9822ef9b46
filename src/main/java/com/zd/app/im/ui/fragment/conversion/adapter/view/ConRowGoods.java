/*
 * Shows a shared product as a bubble. bindContent parses the MESSAGE_SHARE_DATA attribute into
 * GoodsSend and fills the icon, title and price. A click opens the commodity details screen
 * through ActivityRouter. The layout depends on whether the message was received or sent.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.util.ImageLoader;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;

/**
 * 分享商品
 */
public class ConRowGoods extends BaseConRow {
	public ImageButton goodsIco;
	public TextView goodsTitle;
	public TextView goodsPrice;
	/**
	 * A separate Gson instance, used only to parse the share data.
	 */
	public Gson plainGson = new Gson();
	public GoodsSend goodsData;

	public ConRowGoods(Fragment fragment, XsyMessage message, int position,
			ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void onSendSuccess() {
	}

	@Override
	public void onContentClick() {
		// goodsData comes from the last bindContent; if it is null, the screen opens without a
		// productId extra.
		Intent intent=ActivityRouter.getIntent(context, "com.zd.app.mall.CommodityDetails");
		if (goodsData!=null){
			intent.putExtra("productId",goodsData.goodId);
		}
		context.startActivity(intent);
		
	}

	@Override
	public void findViews() {
		bubbleLayout = (BubbleLayout) findViewById(R.id.goods_bubble);
		goodsIco = (ImageButton) findViewById(R.id.goods_ico);
		goodsTitle=(TextView) findViewById(R.id.goods_title);
		goodsPrice=(TextView) findViewById(R.id.goods_price);
	}

	@Override
	public void inflateLayout() {
		inflater.inflate(MessageUtils.isReceived(message) ?
				R.layout.row_goods_receive_item : R.layout.row_goods_send_item, this);
	}

	@Override
	public void bindContent() {
		// A missing attribute defaults to an empty string, for which Gson returns null, so the
		// views stay unbound.
		String msgJson=message.getStringAttribute("MESSAGE_SHARE_DATA", "");
		goodsData=plainGson.fromJson(msgJson, GoodsSend.class);
		if (goodsData==null){
			return;
		}
		ImageLoader.loadImage(activity,goodsData.goodICo,goodsIco);
		goodsTitle.setText(goodsData.goodTitle);
		goodsPrice.setText(goodsData.goodPrice);
	}
}
