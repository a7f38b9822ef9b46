/*
 * Screen for withdrawing money from a wallet to a bank card, or exchanging it when the int extra
 * "type" is 1. initView wires the views and calls getWallets, which loads the wallet options,
 * picks a wallet type if the intent gave none, and calls getdata. getdata loads that wallet's
 * balance, limits, fee settings and bank cards into mWithdrawalsInfo, and init() renders them.
 * Typing an amount recomputes the fee and net amount through calMoney, and a bank card is picked
 * from a bottom dialog that fills bankcardid. Submitting runs checkInput, a pay-password check and
 * inputPwd, which either prompts for a password or goes straight to request(); the fields
 * walletType, mWithdrawalsInfo, bankcardid and pwd carry the state between these steps.
 */
package com.zd.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.BankCard;
import com.zd.app.pojo.WithdrawalsInfo;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AppEventBus;
import app.module.pay.PayPasswordChecker;
import app.network.api.WalletApi;
import app.ui.callback.IntHolder;
import app.ui.callback.WithdrawalsCloseListener;
import app.ui.callback.WithdrawalsFinishListener;
import lib.core.app.ui.adapter.BankCardAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.PayPwdDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the OnClickListener for the card-picker and submit buttons registered in initView.
 */
public class Withdrawals extends BaseActivity implements View.OnClickListener {

    /**
     * 提现钱包类型
     */
    public static final String KEY_WALLET_TYPE = "wallet_type";
    public static final String KEY_WALLETS = "wallets";
    /**
     * Value of set.pass2 that means a pay password must be entered; inputPwd also prompts when
     * pass2 is empty or the settings are missing.
     */
    public final String NEED_PWD = "1";

    /**
     * Only the starting value: initView assigns walletType from the intent extra, replacing this
     * even when the extra is absent.
     */
    public final String DEFAULT_WALLET_TYPE = "money";
    public EditText wallet, ed_desc;
    public TextView bankname;
    public TextView wallet_limit;
    public TextView real_wallet;
    public TextView shuoming, shuomingnum;
    /**
     * Id of the card tapped in the bank card dialog; it stays null until a card is tapped, and
     * checkInput rejects submission while it is empty.
     */
    public String bankcardid;
    /**
     * Cards listed by the picker dialog; init() replaces the contents only when the server returns
     * a non-empty list.
     */
    public List<BankCard.Card> data = new ArrayList<>();
    /**
     * Pay password captured by showPwdAlert and encoded by request().
     */
    public String pwd;
    public Intent intent;
    /**
     * Current bank card dialog; each showBankCardList call replaces it, and its close, add and
     * item listeners read it when they fire.
     */
    public Dialog dialog;
    public WalletApi mRepository = WalletApi.getInstance();
    /**
     * Balance, limits, fee settings and cards for walletType, replaced by each successful getdata;
     * checkInput and calMoney skip their limit and fee steps while it is null.
     */
    public WithdrawalsInfo mWithdrawalsInfo;
    public int type;
    public TitleBarView titleBarView;
    public LoadingDialog Progress;
    public Spinner mWalletTypeSpinner;
    public String walletType = DEFAULT_WALLET_TYPE;
    public ArrayAdapter<String> walletAdapter;
    /**
     * Wallet options from getWallets; wallets holds their names in the same order, so one spinner
     * position indexes both lists.
     */
    public List<WalletOption> mItems;
    public List<String> wallets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawals);
    }

    @Override
    public void initView() {
        super.initView();
        // getStringExtra returns null when the extra is absent, leaving walletType null until
        // getWallets picks the first option.
        walletType = getIntent().getStringExtra(KEY_WALLET_TYPE);
        type = getIntent().getIntExtra("type", 0);
        titleBarView = findViewById(R.id.title_bar);
        shuoming = findViewById(R.id.shuoming);
        shuomingnum = findViewById(R.id.shuoming_num);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.request).setOnClickListener(this);
        wallet_limit = findViewById(R.id.wallet_limit);
        real_wallet = findViewById(R.id.real_wallet);
        bankname = findViewById(R.id.bankname);
        wallet = findViewById(R.id.wallet);
        ed_desc = findViewById(R.id.ed_desc);
        mWalletTypeSpinner = findViewById(R.id.wallet_type);
        // Shared by showProgress and hideProgress, so overlapping requests reuse one loading
        // dialog.
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
        // A type of 1 relabels the screen with the duihuan title and the duihuanjilu right-hand
        // text.
        if (type == 1) {
            titleBarView.setText(getString(R.string.duihuan));
            titleBarView.setRightText(getString(R.string.duihuanjilu));
        }

        // This local String shadows the int field type for the rest of initView, which is why
        // onRightClick passes Withdrawals.this.type. An empty extra reveals the tixian_wallet
        // section so the user can pick a wallet from the spinner.
        String type = getIntent().getStringExtra(KEY_WALLET_TYPE);
        if (!TextUtils.isEmpty(type)) {
            walletType = type;
        } else {
            findViewById(R.id.tixian_wallet).setVisibility(View.VISIBLE);
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                intent.putExtra(KEY_WALLET_TYPE, walletType);
                intent.putExtra("type", Withdrawals.this.type);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        wallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes the net amount on every edit, including the clear that init()
                // performs.
                calMoney(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter is bound to the wallets list itself, so getWallets refills that list in
        // place and calls notifyDataSetChanged instead of creating a new adapter.
        walletAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, wallets);
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWalletTypeSpinner.setAdapter(walletAdapter);
        mWalletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reselecting the wallet already in use does nothing; choosing another resets the
                // limit label to its default text and reloads the data for the new flag.
                String type = mItems.get(i).walletFlag;
                if (!TextUtils.isEmpty(type) && !walletType.equals(type)) {
                    walletType = type;
                    wallet_limit.setText(R.string.wallet_limit_desc_default);
                    getdata();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Starts the loading chain getWallets, then getdata, then init.
        getWallets();
    }

    @Override
    public void succeed(Object event) {
        if (event instanceof IntHolder) {
            if (((IntHolder) event).value == 1) {
                getWallets();
            }
            if (TextUtils.isEmpty(walletType)) {
                mWalletTypeSpinner.setSelection(0);
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanze:
                showBankCardList();
                break;
            case R.id.request:
                if (checkInput()) {
                    // Submission goes on only when checkInput passes and the checker reports that
                    // a pay password is set; inputPwd then decides whether to ask for it.
                    new PayPasswordChecker(Withdrawals.this).check((pwdIsSet) -> {
                        if (pwdIsSet)
                            inputPwd();
                    }, true);
                }
                break;
        }
    }

    /**
     * Loads mWithdrawalsInfo for the current walletType and renders it through init(). A null
     * result only hides the progress. A failure with a message shows a confirm-only dialog whose
     * confirm is handled by WithdrawalsCloseListener, and a failure without a message shows
     * nothing.
     */
    private void getdata() {
        showProgress();
        mRepository.getWithdrawalsInfo(walletType, (result) -> {
            hideProgress();
            if (result == null)
                return;
            if (result.isSuccess()) {
                mWithdrawalsInfo = result.getData();
                if (mWithdrawalsInfo != null) {
                    init();
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    ConfirmDialog dialog = new ConfirmDialog(this, result.getInfo());
                    dialog.setOnConfirmListener(new WithdrawalsCloseListener(Withdrawals.this, dialog));
                    dialog.hideCancel();
                    dialog.showDialog();
                }
            }
        });
    }

    /**
     * Loads the "takecash" wallet options into mItems and their names into wallets. With at least
     * one option it fills an empty walletType from the first option and calls getdata, whose
     * callback then hides the progress. With no options, or on failure, the progress is hidden
     * here, and a failure is reported through showErrorResult.
     */
    private void getWallets() {
        showProgress();
        mRepository.getWithdrawalList("takecash", (result) -> {
            if (result != null && result.isSuccess()) {
                mItems = result.getData();
                // Cleared even when the new list is empty, so the spinner drops names from an
                // earlier load.
                wallets.clear();
                if (mItems != null && mItems.size() > 0) {
                    if (TextUtils.isEmpty(walletType)) {
                        walletType = mItems.get(0).walletFlag;
                    }
                    getdata();
                    for (WalletOption wallet : mItems) {
                        wallets.add(wallet.walletName);
                    }
                } else {
                    hideProgress();
                }
                walletAdapter.notifyDataSetChanged();
            } else {
                hideProgress();
                showErrorResult(result);
            }
        });
    }

    /**
     * Renders mWithdrawalsInfo; getdata calls it only after checking that the value is non-null.
     */
    private void init() {
        if (mWithdrawalsInfo != null && !TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
            // The limit label shows the balance unless a positive maxnum is below it. A balance of
            // 500 with maxnum 200 shows 200, and a balance of 100 with maxnum 200 shows 100.
            wallet_limit.setText(String.format(getString(R.string.wallet_limit_desc), mWithdrawalsInfo.wallet));
            //提现上限/最大数量
            if (mWithdrawalsInfo.set != null && !TextUtils.isEmpty(mWithdrawalsInfo.set.maxnum)
                    && new BigDecimal(mWithdrawalsInfo.wallet).subtract(new BigDecimal(
                    mWithdrawalsInfo.set.maxnum)).doubleValue() > 0 && new BigDecimal(
                    mWithdrawalsInfo.set.maxnum).doubleValue() > 0) {
                wallet_limit.setText(String.format(getString(R.string.wallet_limit_desc), mWithdrawalsInfo.set.maxnum));
            }
        }
        if (mWithdrawalsInfo.set != null) {
            shuomingnum.setText(
                    mWithdrawalsInfo.set.hint_num);
            shuoming.setText(
                    mWithdrawalsInfo.set.hint_tax);
        }
        // Clearing the amount fires the text watcher, so the net amount left from the previous
        // wallet is cleared too.
        wallet.setText("");
        if (mWithdrawalsInfo != null) {
            List<BankCard.Card> bank = mWithdrawalsInfo.bank;
            // An empty or missing card list leaves the previous cards in data.
            if (bank != null && bank != null && bank.size() > 0) {
                data.clear();
                data.addAll(bank);
            }
        }
        calMoney(wallet.getText().toString().trim());
    }

    /**
     * Builds a full-width dialog at the bottom of the screen that lists data. Tapping a card
     * stores its id in bankcardid and a label in bankname; the add button opens AddBankCard.
     */
    private void showBankCardList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xuanzeyinhangka, null);
        layout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // These listeners read the dialog field at click time, when it holds the dialog
                // created further down in this method.
                dialog.dismiss();
            }
        });

        layout.findViewById(com.mobile.auth.R.id.add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(Withdrawals.this, AddBankCard.class);
                startActivity(intent);
            }
        });

        ListView listView = layout.findViewById(R.id.listview);
        BankCardAdapter adapter = new BankCardAdapter(Withdrawals.this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            bankcardid = data.get(position).getId();

            String bank = data.get(position).getBankcard();
            if (!TextUtils.isEmpty(bank)) {
                // Only the last four digits are shown, so a card number 6222021234567890 appears
                // as name(7890); a number of four or fewer digits is shown whole. An empty number
                // leaves bankname unchanged, although bankcardid is still set.
                if (bank.length() > 4) {
                    bankname.setText(data.get(position).getName() + "(" + bank.substring(bank.length() - 4) + ")");
                } else {
                    bankname.setText(data.get(position).getName() + "(" + bank + ")");
                }
            }
            dialog.dismiss();
        });

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout, params);
        Window window = dialog.getWindow();
        // Zero padding and a transparent background let the layout fill the width; BOTTOM gravity
        // and dialogAnim anchor and animate it at the screen's bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * 显示密码输入框
     */
    private void showPwdAlert() {
        // An empty password shows a message and sends nothing; otherwise it is kept in pwd and
        // submitted.
        PayPwdDialog.create(this).showInput(new PayPwdDialog.PwdInputListener() {
            @Override
            public void onInput(String payPwd) {
                if (!TextUtils.isEmpty(payPwd)) {
                    pwd = payPwd;
                    request();
                } else {
                    showResult(getString(R.string.pay_pwd_null));
                }
            }
        });
    }

    private void showProgress() {
        // Prevents a second loading dialog when getWallets hands over to getdata while its own
        // progress is still showing.
        if (!Progress.isLoading()) {
            Progress.showLoading();
        }
    }

    private void hideProgress() {
        Progress.dismissLoading();
    }

    /**
     * Submits the amount, the chosen card, the encoded password, the wallet type and the trimmed
     * remark. On success it reloads the data, posts IntHolder(5) on the event bus, opens
     * WithdrawalsList for this wallet and finishes. A failure with a message shows a confirm-only
     * dialog handled by WithdrawalsFinishListener; without a message it shows the generic failure
     * text.
     */
    private void request() {

        WithdrawalsInfo.Info info = new WithdrawalsInfo.Info();
        String encodePass = PasswordEncoder.encode(pwd);

        // The amount is sent as typed and untrimmed, which is the same string checkInput
        // validated.
        info.number = wallet.getText().toString();
        info.bankcardid = bankcardid;
        info.pass2 = encodePass;
        info.wallet_type = walletType;
        info.remark = ed_desc.getText().toString().trim();

        showProgress();
        mRepository.submitWithdrawal(info, (result) -> {
            hideProgress();
            if (result == null)
                return;
            if (result.isSuccess()) {
                showResult(getString(R.string.wallet_request_success));
                getdata();

                AppEventBus.getInstance().post(new IntHolder(5));
                // Unlike the title-bar route, no "type" extra is passed here.
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                intent.putExtra(KEY_WALLET_TYPE, walletType);
                startActivity(intent);
                finish();
            } else {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    ConfirmDialog dialog = new ConfirmDialog(this, result.getInfo());
                    dialog.hideCancel();
                    dialog.setOnConfirmListener(new WithdrawalsFinishListener(Withdrawals.this, dialog));
                    dialog.showDialog();
                } else {
                    showResult(getString(R.string.withdraw_fail));
                }
            }
        });
    }

    /**
     * 计算提现费率
     */
    private void calMoney(String tixian) {
        // The fee is amount × tax / 100, clamped to taxlow and taxtop, where each bound counts
        // only when it is above zero. Taxtype "1" deducts the fee: amount 100 with tax 2 gives fee
        // 2, and with taxlow 5 the fee becomes 5 and the net 95. Amount 3 with taxlow 5 would go
        // negative, so 0.00 is shown. Any other taxtype shows the full amount, and without a tax
        // setting the net label is left as it was.
        try {
            String withdrawalsAmount = tixian.trim();
            // Empty input clears the net amount instead of raising a parse error.
            if (TextUtils.isEmpty(withdrawalsAmount)) {
                real_wallet.setText("");
                return;
            }
            BigDecimal withdrawals = new BigDecimal(withdrawalsAmount);
            if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null && !TextUtils.isEmpty(
                    mWithdrawalsInfo.set.tax)) {
                BigDecimal rate = withdrawals.multiply(new BigDecimal(
                        mWithdrawalsInfo.set.tax)).divide(new BigDecimal(100));

                BigDecimal min = new BigDecimal(0);
                BigDecimal max = new BigDecimal(0);
                BigDecimal zero = new BigDecimal(0);
                if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                    min = new BigDecimal(mWithdrawalsInfo.set.taxlow);
                }
                if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                    max = new BigDecimal(mWithdrawalsInfo.set.taxtop);
                }
                boolean isNeedMin = min.compareTo(zero) > 0;
                boolean isNeedMax = max.compareTo(zero) > 0;
                //手续费限制在下限与上限之间
                if (isNeedMin) {
                    if (rate.compareTo(min) < 0) {
                        rate = min;
                    }
                }
                if (isNeedMax) {
                    if (rate.compareTo(max) > 0) {
                        rate = max;
                    }
                }
                if ("1".equals(mWithdrawalsInfo.set.taxtype)) {
                    BigDecimal realWithdrawalsAmount = withdrawals.subtract(rate);
                    if (realWithdrawalsAmount.compareTo(zero) < 0) {
                        real_wallet.setText("0.00");
                    } else {
                        real_wallet.setText(realWithdrawalsAmount.toPlainString());
                    }
                } else {
                    real_wallet.setText(withdrawals.toPlainString());
                }
            }

        } catch (NumberFormatException e) {
            // Raised for a non-numeric amount, and also for a non-numeric tax, taxlow or taxtop
            // from the server; both cases show the same input hint.
            e.printStackTrace();
            showResult(getString(R.string.wallet_input_type_sug));
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing its message: non-empty, numeric,
     * above zero, not above the balance, not below minnum, not above a positive maxnum, then a
     * card chosen and a wallet type set. For example, a balance of 50 with input 60 fails at the
     * balance step. The balance and limit steps are skipped while mWithdrawalsInfo is null.
     */
    private boolean checkInput() {
        String inputStr = wallet.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
            showResult(getString(R.string.wallet_check_error));
            return false;
        }

        BigDecimal input;
        try {
            input = new BigDecimal(inputStr);
        } catch (NumberFormatException e) {
            showResult(getString(R.string.wallet_input_type_sug));
            return false;
        }
        if (input.compareTo(new BigDecimal(0)) <= 0) {
            showResult(getString(R.string.wallet_check_limit_min));
            return false;
        }
        if (mWithdrawalsInfo != null) {
            if (!TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
                BigDecimal balance = new BigDecimal(mWithdrawalsInfo.wallet);
                if (input.compareTo(balance) > 0) {
                    showResult(String.format(getString(R.string.wallet_check_limit), mWithdrawalsInfo.wallet));
                    return false;
                }
            }
            if (mWithdrawalsInfo.set != null && !TextUtils.isEmpty(mWithdrawalsInfo.set.minnum)) {
                BigDecimal min = new BigDecimal(mWithdrawalsInfo.set.minnum);
                if (input.compareTo(min) < 0) {
                    showResult(String.format(getString(R.string.wallet_check_min), mWithdrawalsInfo.set.minnum));
                    return false;
                }
            }
            if (mWithdrawalsInfo.set != null && !TextUtils.isEmpty(mWithdrawalsInfo.set.maxnum)) {
                BigDecimal max = new BigDecimal(mWithdrawalsInfo.set.maxnum);
                // A maxnum of zero or less sets no upper limit.
                if (max.compareTo(new BigDecimal(0)) > 0 && input.compareTo(max) > 0) {
                    showResult(String.format(getString(R.string.wallet_check_max), mWithdrawalsInfo.set.maxnum));
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(bankcardid)) {
            showResult(getString(R.string.wallet_check_bank));
            return false;
        }
        if (TextUtils.isEmpty(walletType)) {
            showResult(getString(R.string.wallet_check_type));
            return false;
        }

        return true;
    }

    /**
     * @param inputMoney    输入的金额
     * @param finalTakeRate 手续费
     */
    private void initTaxCalSuggest(BigDecimal inputMoney, BigDecimal finalTakeRate) {
        if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null && !TextUtils.isEmpty(
                mWithdrawalsInfo.set.tax)) {
            String s = String.format(getString(R.string.wallet_charge_desc), mWithdrawalsInfo.set.tax + "%");

            BigDecimal taxLow = new BigDecimal(0);
            BigDecimal taxTop = new BigDecimal(0);
            BigDecimal zero = new BigDecimal(0);
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                taxLow = new BigDecimal(mWithdrawalsInfo.set.taxlow);
            }
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                taxTop = new BigDecimal(mWithdrawalsInfo.set.taxtop);
            }
            boolean isNeedTaxLow = taxLow.compareTo(zero) > 0;
            boolean isNeedTaxTop = taxTop.compareTo(zero) > 0;
            boolean isTaxLowAndTaxTopSame = taxLow.compareTo(taxTop) == 0;
            if (isNeedTaxLow && isNeedTaxTop) {
                if (isTaxLowAndTaxTopSame) {
                    s = String.format(getString(R.string.wallet_charge_one_desc), mWithdrawalsInfo.set.taxtop);
                } else {
                    s = String.format(getString(R.string.wallet_charge_limit_desc), mWithdrawalsInfo.set.tax + "%",
                            mWithdrawalsInfo.set.taxlow, mWithdrawalsInfo.set.taxtop);
                }
            } else {
                if (isNeedTaxLow) {
                    s = String.format(getString(R.string.wallet_charge_min_desc),
                            mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxlow);
                }
                if (isNeedTaxTop) {
                    s = String.format(getString(R.string.wallet_charge_max_desc),
                            mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxtop);
                }
            }
            String taxWillPay = "0";
            String explain = "0";
            if (inputMoney != null) {
                if ("1".equals(mWithdrawalsInfo.set.taxtype)) {
                    explain = inputMoney.toPlainString();
                    taxWillPay = finalTakeRate.toPlainString();
                } else {
                    explain = inputMoney.add(finalTakeRate).toPlainString();
                    taxWillPay = finalTakeRate.toPlainString();
                }
            }
            String desc = String.format("共计: %1$s元，含提现管理费： %2$s元", explain, taxWillPay);

            if ("1".equals(mWithdrawalsInfo.set.taxtype)) {
                shuoming.setText(desc + "\n说明：" + s);
            } else {
                shuoming.setText(desc + "\n说明：" + s + getString(R.string.app_string_457));
            }
        }
    }

    /**
     * Returns without action until the wallet data has loaded. A pass2 that is non-empty and not
     * NEED_PWD submits directly with no prompt; a missing set, an empty pass2 or "1" asks for the
     * password first.
     */
    private void inputPwd() {
        if (mWithdrawalsInfo == null)
            return;
        if (mWithdrawalsInfo.set != null && !TextUtils.isEmpty(mWithdrawalsInfo.set.pass2) && !NEED_PWD.equals(
                mWithdrawalsInfo.set.pass2)) {
            request();
        } else {
            showPwdAlert();
        }
    }

    /**
     * Wallet option parsed by Gson from the wallet list: walletName fills the spinner, and
     * walletFlag becomes walletType when the option is chosen.
     */
    public static class WalletOption {
        @SerializedName("wallet_name")
        public String walletName;
        @SerializedName("wallet_flag")
        public String walletFlag;
    }
}
