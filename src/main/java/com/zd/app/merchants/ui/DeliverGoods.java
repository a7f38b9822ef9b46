/*
 * Shows one order that the merchant is to ship and sends the shipment back to the server. onCreate
 * closes the screen when the intent has no "id" extra. Otherwise initData posts the order id as
 * request 1, and OnMessageResponse turns the reply into alldata and fills the views through setUI.
 * Clicks are ignored until alldata is set. The approve button then checks the carrier and tracking
 * number in isOk and posts them as request 2; a reply to request 2 ends the screen with RESULT_OK.
 */
package com.zd.app.merchants.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.DeliverGoodsBean;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TitleBarView;

import app.ui.adapter.LogisticsCompanyAdapter;
import app.ui.adapter.OrderGoodsAdapter;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.ui.dialog.BottomDialog;
import app.util.DensityUtils;
import base.shared.app.api.ApiUrls;

import java.math.BigDecimal;

/**
 * 发货
 */
public class DeliverGoods extends BaseActivity implements View.OnClickListener, MessageListener {
	public Intent intent;
	public TitleBarView titleBarView;
	public LinearLayout top;
	public JsonHttpClient httpclient;
	public TextView yunfeiTextView;
	public TextView order_noTextView;
	public TextView xiadanzhanghuTextView;
	public TextView timeTextView;
	public TextView rec_nameTextView;
	public TextView rec_mobile, rec_addr;
	public NoScrollListView listview;
	public TextView numTextView, moneyTextView, youfeiTextView;
	/**
	 * Id of the carrier picked in the bottom dialog; it stays null until a row is tapped.
	 */
	public String company_id;
	public EditText kuaidihaoEditText;
	/**
	 * Parsed reply to request 1; onClick, isOk and setUI all read it, so nothing may use it before
	 * the first reply arrives.
	 */
	public DeliverGoodsBean alldata;
	public String mOrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every request carries this id, so an empty value closes the screen before any layout is
		// set.
		mOrderId = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(mOrderId)) {
			finish();
			return;
		}
		setView(R.layout.activity_delivergoods);
	}

	private void getData() {
		// The "supply" key is always sent as "1" alongside the order id.
		String keys[] = new String[] { "id", "supply" };
		String values[] = new String[] { mOrderId, "1" };

		// Request code 1 sends the reply to the first case of OnMessageResponse.
		httpclient.postJson(ApiUrls.DELIVER_GOODS_INFO,
				httpclient.buildArgs(keys, values),
				true, 1);
	}

	@Override
	public void initData() {
		super.initData();

		// Reads titleBarView, so initView must already have found the title bar.
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		httpclient = new JsonHttpClient(this);
		httpclient.addListener(this);
		getData();
	}

	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		top = (LinearLayout) findViewById(R.id.top);
		findViewById(R.id.yunfei).setOnClickListener(this);
		yunfeiTextView = (TextView) findViewById(R.id.yunfeiTextView);
		order_noTextView = (TextView) findViewById(R.id.order_noTextView);
		xiadanzhanghuTextView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		rec_nameTextView = (TextView) findViewById(R.id.rec_nameTextView);
		rec_mobile = (TextView) findViewById(R.id.rec_mobile);
		rec_addr = (TextView) findViewById(R.id.rec_addr);

		listview = (NoScrollListView) findViewById(R.id.listview);

		numTextView = (TextView) findViewById(R.id.numTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		youfeiTextView = (TextView) findViewById(R.id.youfeiTextView);
		findViewById(R.id.approve).setOnClickListener(this);
		kuaidihaoEditText = (EditText) findViewById(R.id.kuaidihaoEditText);
	}

	@Override
	public void onClick(View v) {
		// Both buttons need the loaded order (carrier list, logistics type), so taps made before
		// the first reply do nothing.
		if (alldata == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.yunfei) {
			getYunFeiData();
		} else if (id == R.id.approve) {
			if (isOk()) {
				sendDingDan();
			}
		}
	}

	private void getYunFeiData() {

		View popView = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);

		// Bottom dialog listing alldata's carriers; tapping the title row closes it without a
		// choice.
		final BottomDialog dialog = new BottomDialog(this, popView, "");
		dialog.show();
		ListView listview = (ListView) popView.findViewById(R.id.listview);
		popView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		listview.setAdapter(new LogisticsCompanyAdapter(DeliverGoods.this, alldata.getLog_companies()));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every carrier's flag, then sets only the tapped one, so exactly one row
				// is marked even after several picks.
				int ssize = alldata.getLog_companies().size();
				for (int i = 0; i < ssize; i++) {
					alldata.getLog_companies().get(i).setSelect(false);
				}
				alldata.getLog_companies().get(position).setSelect(true);

				yunfeiTextView.setText(alldata.getLog_companies().get(position).getCom_name());
				// Stores the picked carrier's id for sendDingDan and shows its name on the carrier
				// row.
				company_id = alldata.getLog_companies().get(position).getId();
				dialog.dismiss();
			}
		});
	}

	private boolean isOk() {
		int logistics_type = alldata.getOrder().getLogistics_type();
		// Logistics type 2 needs no carrier or tracking number; setUI hides both rows for it and
		// the check passes at once.
		if (logistics_type == 2) {
			return true;
		}

		if (TextUtils.isEmpty(company_id)) {
			toast(getString(R.string.place_choose_kuaidi));
			return false;
		}

		// A number made only of spaces counts as empty because it is trimmed first; the same
		// trimmed text is what sendDingDan posts.
		if (TextUtils.isEmpty(kuaidihaoEditText.getText().toString().trim())) {
			toast(getString(R.string.place_enter_kuaidihao));
			return false;
		}

		return true;
	}

	private void sendDingDan() {
		String[] keys = new String[]{"company_id", "order_id", "com_no"};
		String[] values = new String[]{company_id, mOrderId, kuaidihaoEditText.getText().toString().trim()};
		// Request code 2; its reply closes the screen with RESULT_OK in OnMessageResponse.
		httpclient.postJson(ApiUrls.DELIVER_GOODS,
				httpclient.buildArgs(keys, values),
				true, 2);
	}

	@Override
	public void OnMessageResponse(int what, String res) {
		// A null reply is ignored, so after a failed request the screen stays as it was.
		if (res != null) {
			switch (what) {
				case 1:
					alldata = httpclient.getGson().fromJson(res, new TypeToken<DeliverGoodsBean>() {
					}.getType());
					setUI();
					break;

				case 2:
					toast("发货成功！");
					setResult(Activity.RESULT_OK, new Intent());
					finish();
					break;

				default:
					break;
			}
		}
	}

	private void setUI() {
		// Hides the carrier and tracking-number rows that isOk does not check for this type.
		if (alldata.getOrder().getLogistics_type() == 2) {
			findViewById(R.id.yunfei).setVisibility(View.GONE);
			findViewById(R.id.tiaoma).setVisibility(View.GONE);
		}
		order_noTextView.setText(alldata.getOrder().getOrder_no());
		xiadanzhanghuTextView.setText(alldata.getOrder().getUsername());
		timeTextView.setText(DensityUtils.formatRelativeTime(alldata.getOrder().getPay_time()));
		rec_nameTextView.setText(alldata.getLogistics().getRec_name());
		rec_mobile.setText(alldata.getLogistics().getRec_tel());
		rec_addr.setText(alldata.getLogistics().getRec_addr());
		listview.setAdapter(new OrderGoodsAdapter(this, alldata.getOrder_list()));
		numTextView.setText(getString(R.string.app_string_309) + alldata.getOrder().getNumber_total() + "件商品，实付");
		// Shown total = goods total + postage in decimal, for example 100.0 + 8.0 prints "¥108.0".
		BigDecimal money = BigDecimal.valueOf(alldata.getOrder().getSell_price_total()).add(BigDecimal.valueOf(alldata.getOrder().getYunfei()));
		moneyTextView.setText("¥" + money);
		// Shows the postage alone, next to the total that already includes it.
		youfeiTextView.setText("（邮费：¥" + alldata.getOrder().getYunfei() + "）");
	}
}
