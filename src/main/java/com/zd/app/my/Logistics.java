/*
 * Shows delivery tracking for one order. onCreate reads the order id, product count and product
 * image from the intent, and closes at once if the id is empty. initData binds LogisticsAdapter to
 * the allitem list and starts getData. getData asks OrderService for the logistics record and
 * flattens its time-keyed express map into allitem. init then fills the header views, refreshes
 * the list, and toggles the empty view. Tapping the tracking number copies it to the clipboard.
 */
package com.zd.app.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import app.network.api.OrderService;
import app.ui.adapter.LogisticsAdapter;
import app.util.ImageLoader;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流
 */
public class Logistics extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public Intent intent;
    public ListView listView;
    public LogisticsAdapter mLogisticsAdapter;
    /**
     * The same list instance is handed to the adapter, so getData refills it in place with clear
     * and addAll rather than replacing it, and init only needs notifyDataSetChanged.
     */
    public List<LogisticsBean.Info> allitem = new ArrayList<>();
    public OrderService mRepository = OrderService.getInstance();
    public LogisticsBean mData;
    public TextView status, company, no, tel, number;
    public ImageView img;
    public LoadingDialog Progress;
    public String orderId, productNum, productImag;
    /**
     * Intent extra keys read in onCreate. Only orderId is required; the product extras are
     * optional fallbacks for the header.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    public static String KEY_PRODUCT_NUMBER = "productNum";
    public static String KEY_PRODUCT_IMG = "productImg";
    public View emptyView;

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (TextView) findViewById(R.id.no);
        listView = (ListView) findViewById(R.id.listview);
        status = (TextView) findViewById(R.id.status);
        company = (TextView) findViewById(R.id.company);
        no = (TextView) findViewById(R.id.no);
        tel = (TextView) findViewById(R.id.tel);
        img = (ImageView) findViewById(R.id.img);
        number = (TextView) findViewById(R.id.number);
        emptyView = findViewById(R.id.nodata);

    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // The tracking-number view doubles as a copy button (see onClick).
        no.setOnClickListener(this);
        mLogisticsAdapter = new LogisticsAdapter(this, allitem);
        listView.setAdapter(mLogisticsAdapter);
        Progress = new LoadingDialog(Logistics.this, getResources()
                .getString(R.string.hold_on));
        getData();

    }

    /**
     * 获取物流信息
     */
    private void getData() {
        showProgress();
        // Asynchronous: the loading dialog stays up until this callback runs. A failed or null
        // result goes to showErrorResult and leaves the previous list untouched.
        mRepository.getLogistics(orderId, result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                mData = result.getData();
                if (mData != null && mData.express != null && mData.express instanceof Map) {
                    allitem.clear();
                    // Each map key is a time string shared by the entries under it. It is written
                    // into every entry's baseTime so the flat list still carries the time. For
                    // example, key "t1" with two entries adds two items, each with baseTime "t1".
                    for (Object obj : mData.express.keySet()) {
                        String basetime = obj.toString();
                        List<LogisticsBean.Info> list = mData.express.get(basetime);
                        for (LogisticsBean.Info logistic : list) {
                            logistic.baseTime = basetime;
                        }
                        allitem.addAll(list);
                    }
                }
                // Runs after any success even when express is missing, so the header still updates
                // and the empty view shows for an empty list.
                init();
            } else {
                showErrorResult(result);
            }
        });
    }

    private void init() {
        if (mData == null) {
            return;
        }
        status.setText(mData.status);
        company.setText(mData.company);
        tel.setText(mData.tel);
        no.setText(mData.no);
        // Intent values are applied first. If the server's product_info has a non-empty count or
        // image, it overwrites them. For example, intent count 2 and server number_total 3 leave
        // "3" displayed.
        if (!TextUtils.isEmpty(productImag))
            ImageLoader.loadDefaultImage(this, productImag, img);
        if (!TextUtils.isEmpty(productNum))
            number.setText(String.format(getString(R.string.logistics_prduct_num), productNum));
        if (mData.product_info != null) {
            if (!TextUtils.isEmpty(mData.product_info.number_total))
                number.setText(String.format(getString(R.string.logistics_prduct_num), mData.product_info.number_total));
            if (!TextUtils.isEmpty(mData.product_info.image))
                ImageLoader.loadDefaultImage(this, mData.product_info.image, img);
        }
        mLogisticsAdapter.notifyDataSetChanged();
        // The empty view is shown whenever the flattened list has no entries.
        if (allitem == null || allitem.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no) {
            ClipboardManager imm = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Copies the number currently shown, which init set from mData.no.
            imm.setText(no.getText().toString().trim());
            toast(getString(R.string.mall_405));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        productNum = getIntent().getStringExtra(KEY_PRODUCT_NUMBER);
        productImag = getIntent().getStringExtra(KEY_PRODUCT_IMG);
        // Returns before setView, so no layout is set when the order id is missing.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
            return;
        }
        setView(R.layout.activity_logistics);
    }

    private void showProgress() {
        // Avoids showing the loading dialog a second time if getData runs while it is already
        // visible.
        if (!Progress.isLoadingShowing())
            Progress.showLoading();
    }

    private void hideProgress() {
        Progress.hideLoading();
    }

}
