/*
 * Runs a recharge (top-up) screen: the user picks a target wallet from a spinner and a payment
 * method from a bottom dialog, slides a seek bar to confirm, ticks the agreement box, then
 * submits. getData loads the wallet map and payment list from PayApi and fills the lists behind
 * both adapters. On submit, checkInput snapshots the selections into mRechargeInfo, and reCharge
 * fetches server payment parameters and hands them to the SDK matching the method's type string.
 * Every SDK reports back through mPayResultListener, which triggers server-side confirmation with
 * one delayed retry.
 */
package com.zd.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.agreement.AgreementWeb;
import com.zd.app.my.recharge_history.RechargeHistoryListActivity;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.core.base.EventBus;
import lib.core.app.pay.callback.WxPayCallback;
import common.app.core.module.pay.alipay.AlipayPay;
import common.app.core.module.pay.link.PayLinkPay;
import common.app.core.module.pay.tianfubao.TianfubaoPay;
import common.app.core.module.pay.unionpay.UnionPay;
import common.app.core.module.pay.wechat.WeChatPay;
import app.network.api.PayApi;
import app.ui.callback.IntHolder;
import common.app.core.ui.adapter.PayWayAdapter;
import app.util.Logger;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Recharge extends BaseActivity implements View.OnClickListener {


    public TitleBarView titleBarView;

    /**
     * Slide-to-confirm control; onStopTrackingTouch either accepts the slide or snaps it back to
     * 0.
     */
    public SeekBar seekBar;

    /**
     * Status label beside the slider, showing the confirm prompt, the confirmed text or an error
     * text.
     */
    public TextView tv;

    /**
     * Submit button, enabled only while the slider is confirmed (checked) and the agreement box is
     * ticked; the listeners on both controls keep this rule.
     */
    public Button tijiao;

    public TextView pay_way;

    /**
     * Amount input, prefilled from num.
     */
    public EditText number;

    public Intent intent;

    /**
     * Amount passed in through the intent; when it is non-empty the wallet spinner is locked in
     * initView.
     */
    public String num;

    public List<String> data = new ArrayList<>();
    public CheckBox agress;

    public int type;//为1时显示购买标题

    //钱包类型
    public Spinner mWalletTypeSpinner;
    //选中的钱包类型
    public String selectedWalletType;
    //选中的充值类型 ZhiFuBaoApp WeiXinApp
    public String selectedRechargeType;
    //选中充值的名称 （支付宝 etc.）
    public String selectedRechargeName;
    //选中的钱包key
    public String selectedWalletKey;

    /**
     * Parallel to wallets: spinner position i shows wallets.get(i) and maps to mWalletItems.get(i)
     * for its type and key.
     */
    public List<Wallet.WalletItem> mWalletItems = new ArrayList<>();

    public PayWayAdapter payAdapter;
    /**
     * Backing list of payAdapter; filled in place by getData, so the adapter sees new items after
     * notifyDataSetChanged.
     */
    public List<RechargeWay.PayWal> mPayWals = new ArrayList<>();
    public ArrayAdapter<String> walletAdapter;
    /**
     * Display names backing walletAdapter, one per entry in mWalletItems.
     */
    public List<String> wallets = new ArrayList<>();

    /**
     * Snapshot of the order built by checkInput; reCharge and confirmPayResult read it, so later
     * changes to the selections do not affect a payment in progress.
     */
    public RechargeWay mRechargeInfo;

    public LoadingDialog Progress;
    /**
     * Server response from getRechargeParams; its out_trade_no is what confirmPayResult sends back
     * for confirmation.
     */
    public PayParams payParams;
    public PayApi mRepository = PayApi.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read before the layout is set because initView and getData later use
        // type, num and selectedWalletType.
        selectedWalletType = getIntent().getStringExtra("wallet_type");
        selectedWalletKey = getIntent().getStringExtra("wallet_title");
        num = getIntent().getStringExtra("wallet_num");
        type = getIntent().getIntExtra("type", 0);

        Logger.debug("logN", selectedWalletType + "    " + selectedWalletKey);
        setView(R.layout.activity_recharge);

    }


    /**
     * True once the slider has been accepted by changeCheckStatus(true, ...); read by the
     * agreement listener to decide whether submit may be enabled.
     */
    public boolean checked = false;

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        // type 1 switches the title to the purchase wording and shows a right-hand link to the
        // history list.
        if (type == 1) {
            titleBarView.setText(getString(R.string.goumai));
            titleBarView.setRightText(getString(R.string.goumaijilu));
        }
        seekBar = findViewById(R.id.sb);
        tv = findViewById(R.id.tv);
        pay_way = findViewById(R.id.pay_way);
        number = findViewById(R.id.number);
        agress = findViewById(R.id.agress);
        number.setText(num);

        findViewById(R.id.zhifufangshi).setOnClickListener(this);
        findViewById(R.id.agreenment).setOnClickListener(this);
        tijiao = findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);

        mWalletTypeSpinner = findViewById(R.id.wallet_type);
        // With a prefilled amount the wallet choice is fixed, so the spinner is disabled.
        if (!TextUtils.isEmpty(num)) {
            mWalletTypeSpinner.setEnabled(false);
        }
        // Single loading dialog shared by showProgress and hideProgress across all network calls.
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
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
                // The current type is forwarded so the history screen can match this screen's
                // mode.
                intent = new Intent(Recharge.this, RechargeHistoryListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the confirmed text while the thumb is within 20 of the end, e.g. above 80
                // when max is 100, and hides it otherwise.
                if (seekBar.getProgress() > seekBar.getMax() - 20) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(0xffffffff);
                    tv.setText(getString(R.string.recharge_check_over));
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release short of the end zone cancels the confirmation: with max 100, letting
                // go at 70 resets to 0 and disables submit.
                if (seekBar.getProgress() < seekBar.getMax() - 20) {
                    seekBar.setProgress(0);
                    changeCheckStatus(false, getString(R.string.recharge_check));
                    return;
                }

                // A full slide still fails if no payment method has been chosen yet.
                if (TextUtils.isEmpty(selectedRechargeType)) {
                    seekBar.setProgress(0);
                    changeCheckStatus(false, getString(R.string.recharge_check_way));
                    return;
                }

                // For WeChat the SDK's support check must pass before confirmation is allowed.
                if (selectedRechargeType.equals("WeiXinApp")) {
                    // 微信不可用时不允许确认
                    if (!WeChatPay.getInstance(Recharge.this).checkSupport().supported) {
                        seekBar.setProgress(0);
                        changeCheckStatus(false, getString(R.string.recharge_wx_fail));
                        return;
                    }
                }

                // All checks passed: the thumb is pinned to 100 and checked becomes true.
                seekBar.setProgress(100);
                changeCheckStatus(true, getString(R.string.recharge_check_over));
            }

        });

        // Unticking always disables submit; ticking enables it only if the slider is already
        // confirmed.
        agress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (checked) {
                    tijiao.setEnabled(true);
                }
            } else {
                tijiao.setEnabled(false);
            }
        });

        // Adapter over wallets, which starts empty and is filled by getData.
        walletAdapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, wallets);
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWalletTypeSpinner.setAdapter(walletAdapter);
        mWalletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a wallet updates the type and key that checkInput copies into the order.
                selectedWalletType = mWalletItems.get(position).type;
                selectedWalletKey = mWalletItems.get(position).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Adapter over mPayWals; it is attached to the list only when callOption opens the dialog.
        payAdapter = new PayWayAdapter(this, mPayWals);
        getData();

    }

    /**
     * Loads recharge rules, rebuilds the wallet and payment lists, refreshes both adapters and
     * then applies the default wallet through init.
     */
    private void getData() {
        showProgress();
        mRepository.getRechargeRules(result -> {
            hideProgress();
            // A null or unsuccessful result shows the error and leaves the lists unchanged.
            if (result == null || !result.isSuccess()) {
                showErrorResult(result);
                return;
            }

            RechargeWay.RecharRule rule = result.getData();
            if (rule == null) {
                return;
            }
            // All three lists are cleared first so a repeated load does not duplicate entries.
            mWalletItems.clear();
            wallets.clear();
            mPayWals.clear();
            Map<String, String> walletMap = rule.wallet;
            // Each map key becomes the wallet type and key, and its value the display name; the
            // map's iteration order sets the spinner order.
            Set set = walletMap.keySet();
            Iterator iter = set.iterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    String value = walletMap.get(key);
                    Wallet.WalletItem walletItem = new Wallet.WalletItem(key, value, null);
                    mWalletItems.add(walletItem);
                    wallets.add(value);
                }
            }

            // If a wallet type came in through the intent, the spinner is moved to the first item
            // with that type.
            if (!TextUtils.isEmpty(selectedWalletType)) {
                for (int i = 0; i < mWalletItems.size(); i++) {
                    if (mWalletItems.get(i).type.equals(selectedWalletType)) {
                        mWalletTypeSpinner.setSelection(i);
                        break;
                    }
                }
            }
            List<RechargeWay.PayWal> payList = rule.payList;
            // A null or empty payList leaves mPayWals empty, so the payment dialog shows no
            // options.
            if (payList != null && payList.size() > 0) {
                mPayWals.addAll(rule.payList);
            }

            walletAdapter.notifyDataSetChanged();
            payAdapter.notifyDataSetChanged();
            init();
        });
    }

    /**
     * Sets the selected wallet type and key to the first loaded wallet; with no wallets the
     * previous values stay.
     */
    private void init() {
        if (mWalletItems != null && mWalletItems.size() > 0) {
            selectedWalletType = mWalletItems.get(0).type;
            selectedWalletKey = mWalletItems.get(0).key;
        }
    }

    /**
     * Shows the given status text and records the confirmation state; confirming enables submit
     * only if the agreement is ticked, and clearing always disables it.
     */
    private void changeCheckStatus(boolean check, String text) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        if (check) {
            if (agress.isChecked()) {
                tijiao.setEnabled(true);
            }
            tv.setTextColor(0xffffffff);
        } else {
            tv.setTextColor(0xffffffff);
            tijiao.setEnabled(false);
        }
        checked = check;
    }

    @Override
    public boolean isNeedLogin() {
        // This screen requires a logged-in user.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreenment:
                Intent intent = new Intent(this, AgreementWeb.class);
                intent.putExtra("type", "recharge");
                intent.putExtra("title", getString(R.string.recharge_agreement));
                startActivity(intent);
                break;
            case R.id.tijiao:
                // reCharge runs only after checkInput has built mRechargeInfo.
                if (checkInput()) {
                    reCharge();
                }
                break;
            case R.id.zhifufangshi:
                callOption();
                break;
        }
    }

    /**
     * Gets payment parameters for mRechargeInfo and dispatches them to an SDK; on success the
     * loading dialog stays open until mPayResultListener or confirmPayResult hides it.
     */
    private void reCharge() {
        showProgress();
        mRepository.getRechargeParams(mRechargeInfo, result -> {
            if (result == null || !result.isSuccess()) {
                hideProgress();
                showErrorResult(result);
                return;
            }
            payParams = result.getData();
            if (payParams != null) {
                payParams.payWayName = mRechargeInfo.getPayWayName();
                // The order's type string picks the SDK: ZhiFuBaoApp, WeiXinApp, UnionPayApp and
                // Tianfubao each have one, and any other type needs a pay_link.
                if (mRechargeInfo.getType().equals("ZhiFuBaoApp")) {
                    AlipayPay.getInstance(this,mPayResultListener).pay(payParams);
                } else if (mRechargeInfo.getType().equals("WeiXinApp")) {
                    WeChatPay.getInstance(this).pay(payParams, mPayResultListener);
                } else if (mRechargeInfo.getType().equals("UnionPayApp")) {
                    UnionPay.getInstance(this).pay(payParams, mPayResultListener);
                } else if (mRechargeInfo.getType().equals("Tianfubao")) {
                    TianfubaoPay.getInstance(this).pay(payParams, mPayResultListener);
                } else {
                    // Without a link there is no way to pay, so an error is shown and loading is
                    // hidden.
                    if (!TextUtils.isEmpty(payParams.pay_link)) {
                        PayLinkPay.getInstance(this).pay(payParams, mPayResultListener);
                    } else {
                        showResult(getString(R.string.recharge_pay_way_error));
                        hideProgress();
                    }
                }
            }
        });


    }

    /**
     * 检查输入，通过后生成充值信息
     */
    private boolean checkInput() {
        // Requires a non-empty amount, wallet type and payment type; otherwise shows a message and
        // returns false without touching mRechargeInfo.
        String num = number.getText().toString().trim();
        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(selectedWalletType) || TextUtils.isEmpty(selectedRechargeType)) {
            showResult(getString(R.string.recharge_check_null));
            return false;
        }
        // A new RechargeWay is built on each submit so it holds the values at submit time.
        mRechargeInfo = new RechargeWay();
        mRechargeInfo.setNumber(num);
        mRechargeInfo.setType(selectedRechargeType);
        mRechargeInfo.setPayWayName(selectedRechargeName);
        mRechargeInfo.setWallet_type(selectedWalletType);
        mRechargeInfo.setWallet_key(selectedWalletKey);

        return true;
    }

    /**
     * Opens a bottom dialog listing payment methods from payAdapter and records the one the user
     * taps.
     */
    private void callOption() {

        LayoutInflater v = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = v.inflate(R.layout.xuanzechongzhifangshi, null);
        ListView listView = view.findViewById(R.id.listview);


        listView.setAdapter(payAdapter);
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is matched to the screen width and wrapped in height, and the window padding and
        // background are cleared below, so the sheet spans the full width.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom with the dialogAnim style for its enter and exit animation.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.dialogAnim;
        window.setAttributes(layoutParams);
        dialog.show();

        view.findViewById(R.id.close).setOnClickListener(v1 -> dialog.dismiss());


        // Choosing a method resets the slider and clears confirmation, so the user must slide
        // again and checks such as WeChat support run for the new method.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            pay_way.setText(mPayWals.get(position).name);
            selectedRechargeType = mPayWals.get(position).type;
            selectedRechargeName = mPayWals.get(position).name;
            seekBar.setProgress(0);
            changeCheckStatus(false, getString(R.string.recharge_check));
            dialog.dismiss();
        });


    }

    //支付确认（后台充值），失败后延迟2秒重试一次
    private void confirmPayResult(boolean retry) {
        mRepository.confirmPay(payParams.out_trade_no, (result) -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.recharge_success));
                EventBus.getInstance().post(new IntHolder(5));
                intent = new Intent(Recharge.this, Consumption.class);
                intent.putExtra("wallet_type", mRechargeInfo.getWallet_type());
                intent.putExtra("wallet_title", mRechargeInfo.getWallet_key());
                startActivity(intent);
            } else {
                if (retry) {
                    new Handler().postDelayed(() -> {
                        confirmPayResult(false);
                    }, 2000);
                } else {
                    showResult(result != null ? result.getInfo() : getString(R.string.recharge_fail));
                }
            }
        });
    }

    /**
     * Shared callback for every payment SDK used in reCharge.
     */
    public WxPayCallback mPayResultListener = new WxPayCallback() {
        @Override
        public void onSuccess(String msg) {
            // SDK success is not final; the server must confirm, with one retry allowed.
            confirmPayResult(true);
        }

        @Override
        public void onFail(String msg) {
            // Hiding the loading dialog here ends the wait that reCharge started.
            showResult(getString(R.string.recharge_fail));
            hideProgress();
        }
    };

    /**
     * Guarded so a second call does not show the loading dialog again.
     */
    private void showProgress() {
        if (!Progress.isShowingLoading()) {
            Progress.showLoading();
        }
    }

    private void hideProgress() {
        Progress.hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result data to UnionPay so it can report the outcome through the listener
        // given in reCharge.
        UnionPay.handleActivityResult(data);
    }
}
