/*
 * Lets the user reject an order by choosing a reason, entering an amount and an optional remark.
 * onCreate reads the order id and initView finds the views. initData wires the title bar, a
 * remaining-characters counter and the reason spinner, then loads the reason list from
 * OrderService. Two parallel lists back the spinner: reasons holds display names for the adapter
 * and mReasonslist the full entries, so a selected position maps straight to a reason flag.
 * Submitting validates through checkInput and sends rejectOrder; on success the caller gets
 * RESULT_OK and the screen closes.
 */
package com.zd.app.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import app.network.api.OrderService;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝订单
 */

public class OrderRejectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the id of the order to reject.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    public TitleBarView titleBarView;
    public EditText beizhu;
    public TextView text;
    public EditText money;
    public Spinner mReason;

    public String orderId;
    /**
     * Flag of the reason currently selected in the spinner, not its display name.
     */
    public String reasonId;

    public OrderService mRepository = OrderService.getInstance();
    public LoadingDialog Progress;

    /**
     * Display names only, in the same order as mReasonslist. The adapter is built over this exact
     * list object, so it must be changed in place rather than replaced.
     */
    public List<String> reasons = new ArrayList<>();
    public ArrayAdapter adapter;

    public List<OrderRejectInfo.RejectReason> mReasonslist;

    public OrderRejectInfo mRejectInfo;

    /**
     * Returns false with a message when the order id, the selected reason or the trimmed amount is
     * empty. Otherwise it builds a fresh mRejectInfo from the current inputs; the remark is
     * optional and may be sent as an empty string.
     */
    private boolean checkInput() {
        String moneynote = money.getText().toString().trim();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(reasonId)
                || TextUtils.isEmpty(moneynote)) {
            showResult(getString(R.string.reject_info_null));
            return false;
        }
        String beizhunote = beizhu.getText().toString().trim();
        mRejectInfo = new OrderRejectInfo();
        mRejectInfo.id = orderId;
        mRejectInfo.reason = reasonId;
        mRejectInfo.remark = beizhunote;
        mRejectInfo.money = moneynote;
        return true;
    }

    /**
     * On success the names are rebuilt from the response in list order; on failure the previous
     * names are kept. The adapter is notified in both cases so the spinner matches reasons.
     */
    private void getData() {
        Progress.show();
        mRepository.getRejectReasons(response -> {
            Progress.dismiss();
            if (response != null && response.isSuccess()){
                reasons.clear();
                mReasonslist = response.getData();
                if(mReasonslist != null && mReasonslist.size() > 0  ){
                    for(OrderRejectInfo.RejectReason rr : mReasonslist){
                        reasons.add(rr.name);
                    }
                }
            }else{
                showErrorResult(response);
            }

           adapter.notifyDataSetChanged();
        });
    }


    private void request() {
        Progress.show();
        // The result code is set before finish so the calling screen receives RESULT_OK.
        mRepository.rejectOrder(mRejectInfo, response -> {
            Progress.dismiss();
            if (response != null && response.isSuccess()){
                setResult(Activity.RESULT_OK);
                showResult(getString(R.string.reject_success));
                finish();
            }else{
                showErrorResult(response);
            }

        });
    }

    @Override
    public void initData() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 50 characters remain; a 12-character remark gives 38.
                text.setText(getString(R.string.mall_411) + String.valueOf(50 - s.length()) + getString(R.string.mall_412));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mReasonslist directly, which works because reasons was filled
                // from it in the same order.
                reasonId = mReasonslist.get(position).flag;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter is attached before getData so the callback's notifyDataSetChanged has a
        // spinner to refresh.
        adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mReason.setAdapter(adapter);
        getData();
    }


    @Override
    public void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        beizhu = (EditText) findViewById(R.id.beizhu);
        text = (TextView) findViewById(R.id.text);
        money = (EditText) findViewById(R.id.money);
        mReason = (Spinner) findViewById(R.id.reason);

        findViewById(R.id.go).setOnClickListener(this);
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go) {
            if (checkInput()) {
                request();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.order_reject_content);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        // Without an order id the screen shows a message and closes.
        if(TextUtils.isEmpty(orderId)){
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }
}
