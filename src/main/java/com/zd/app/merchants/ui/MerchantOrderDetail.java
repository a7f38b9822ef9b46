/*
 * Shows the detail of one merchant order, identified by the "id" extra. onCreate finishes the
 * activity at once when the id is missing. initData registers this activity as the HTTP listener
 * and posts the detail request with request code 1. OnMessageResponse parses the body into alldata
 * and fills every view through setUI. The contact button offers chat or a phone dial to the
 * order's receiver, and it does nothing until alldata has arrived.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.im.event.Chat;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.DeliverGoodsBean;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TitleBarView;
import base.shared.app.api.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.ui.adapter.OrderGoodsAdapter;
import app.util.DensityUtils;
import com.zd.common.widget.dialog.ListPopupDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户订单详情
 */
public class MerchantOrderDetail extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public LinearLayout top;
    public TextView order_noTextView;
    public TextView xiadanzhanghuTextView;
    public TextView timeTextView;
    public TextView rec_nameTextView;
    public TextView rec_mobile;
    public TextView rec_addr;
    public NoScrollListView listview;
    public TextView numTextView;
    public TextView moneyTextView;
    public TextView youfeiTextView;
    public TextView order_remark;
    /**
     * Read in onCreate; past that point it is non-empty, since an empty or absent id ends the
     * activity.
     */
    public String mOrderId;
    public Intent intent;
    /**
     * Null until the detail response is parsed; onClick checks it before using logistics data.
     */
    public DeliverGoodsBean alldata;
    public JsonHttpClient httpclient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra("id");
        // TextUtils.isEmpty covers both null and "". Returning before setView keeps the layout
        // from being set for an activity that is already finishing.
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
            return;
        }
        setView(R.layout.activity_merchantorderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        top = findViewById(R.id.top);
        order_noTextView = findViewById(R.id.order_noTextView);
        xiadanzhanghuTextView = findViewById(R.id.xiadanzhanghuTextView);
        timeTextView = findViewById(R.id.timeTextView);
        numTextView = findViewById(R.id.numTextView);
        moneyTextView = findViewById(R.id.moneyTextView);
        youfeiTextView = findViewById(R.id.youfeiTextView);
        listview = findViewById(R.id.listview);
        rec_addr = findViewById(R.id.rec_addr);
        rec_mobile = findViewById(R.id.rec_mobile);
        rec_nameTextView = findViewById(R.id.rec_nameTextView);
        order_remark = findViewById(R.id.order_remark);
        findViewById(R.id.contact_seller).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        httpclient = new JsonHttpClient(this);//网络请求
        httpclient.addListener(this);
        // The listener is added first, so the response to this request reaches OnMessageResponse.
        getData();
    }


    private void getData() {
        // Keys and values are paired by index: "id" gets the order id and "supply" gets "1".
        String[] keys = new String[]{"id", "supply"};
        String[] values = new String[]{mOrderId, "1"};
        // The final 1 is the request code that OnMessageResponse checks for.
        httpclient.postJson(ApiUrls.MERCHANT_ORDER_DETAIL, httpclient.buildArgs(keys, values), true, 1);// 组成json数据
    }


    /**
     * Expects alldata to hold non-null order and logistics objects; it reads both without checks.
     */
    private void setUI() {//设置界面显示
        order_noTextView.setText(alldata.getOrder().getOrder_no());//订单编号
        xiadanzhanghuTextView.setText(alldata.getOrder().getUsername());
        timeTextView.setText(DensityUtils.formatTimestampFull(alldata.getOrder().getW_time()));
        rec_nameTextView.setText(alldata.getLogistics().getRec_name());
        rec_mobile.setText(alldata.getLogistics().getRec_tel());
        rec_addr.setText(alldata.getLogistics().getRec_addr());
        listview.setAdapter(new OrderGoodsAdapter(MerchantOrderDetail.this, alldata.getOrder_list()));
        numTextView.setText(this.getString(R.string.app_string_313) + alldata.getOrder().getNumber_total() + "件商品，实付");
        // Goods total plus postage in decimal, for example 99.5 + 10.0 = 109.5 shown as "¥109.5".
        // Whole amounts print with one decimal, like "¥100.0".
        BigDecimal totalPrice = BigDecimal.valueOf(alldata.getOrder().getSell_price_total()).add(BigDecimal.valueOf(alldata.getOrder().getYunfei()));//总价＝商品总额＋邮费
        moneyTextView.setText("¥" + totalPrice);
        // Postage is printed from the raw value, not from the BigDecimal sum.
        youfeiTextView.setText("（邮费：¥" + alldata.getOrder().getYunfei() + "）");
        order_remark.setText(alldata.getOrder().getDesc());
    }

    @Override
    public void onClick(View v) {
        // Clicks before the detail response arrives are ignored, because both entries below read
        // receiver data from alldata.
        if (v.getId() == R.id.contact_seller && alldata != null) {
            final List<String> names = new ArrayList<>();
            names.add(getString(R.string.app_string_311));
            names.add(getString(R.string.app_string_312));
            // The order of names fixes the item positions: 0 opens chat, 1 opens the dialer.
            final ListPopupDialog dialog = new ListPopupDialog(this, names, true);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0://聊天
                            dialog.dismiss();
                            // The single-chat target is the logistics user id, with the receiver
                            // name as its display name.
                            ActivityRouter.startPContentActivity(MerchantOrderDetail.this, "com.zd.app.im.ui.fragment.conversion.ConversionFragment", new Chat(Chat.CHATTYPE_SINGLE, alldata.getLogistics().getUser_id(), alldata.getLogistics().getRec_name(), true));
                            break;
                        case 1://电话
                            dialog.dismiss();
                            // ACTION_DIAL opens the dialer with the receiver's number filled in
                            // but places no call, so no call permission is needed. The intent
                            // field is overwritten on each use.
                            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + alldata.getLogistics().getRec_tel()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void OnMessageResponse(int requestCode, String result) {
        // Other request codes and null bodies are ignored, leaving the views at their layout
        // defaults.
        if (result != null && requestCode == 1) {
            alldata = httpclient.getGson().fromJson(result,
                    new TypeToken<DeliverGoodsBean>() {
                    }.getType());
            // Must run after alldata is assigned, since setUI reads it directly.
            setUI();
        }
    }

}
