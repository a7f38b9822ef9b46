/*
 * Lets a logged-in user move money between wallet accounts. initData wires the listeners and
 * adapters, then getData loads transfer settings from WalletApi. Each TransferSet gets its wallet
 * balance, the password flag and a list of target options built from its tome and toyou flags.
 * notifyDataSetChanged fills the two spinners, and picking a way in changeWays makes that set
 * mNowSet, refills the target spinner and recomputes the fee hint through computTax. Pressing go
 * runs checkInput to build mTransferInfo, then request sends it, either at once or after the pay
 * password is entered.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.PayPwdDialog;
import app.util.crypto.PasswordEncoder;
import app.EventDispatcher;
import app.network.api.WalletApi;
import app.ui.callback.IntHolder;
import app.shop.ui.ToastUtils;
import app.module.pay.PayPasswordChecker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Its view fields are bound in initView and then used by initData, so that binding has to happen
 * first.
 */
public class TransferJieSuanAccounts extends BaseActivity implements View.OnClickListener {
    public Intent intent;
    public TitleBarView titleBarView;
    public EditText beizhu;
    public TextView text;
    public EditText number;
    public String newUserid;
    public LinearLayout ll_transferUser;
    public EditText new_userid;
    /**
     * One repository instance serves both the fee-settings load and the transfer confirmation.
     */
    public WalletApi mRepository = WalletApi.getInstance();
    public String pass2;
    public LoadingDialog Progress;
    public EditText tax_value;
    /**
     * getData compares each set's tome and toyou flags with CAN_TRANSFOR_VALUE, and the two values
     * below become the value of the generated target items.
     */
    public String CAN_TRANSFOR_VALUE = "";
    public String TRANSFOR_ME_VALUE = "";
    public String TRANSFOR_YOU_VALUE = "";
    /**
     * Kept in the same order as ways, so a position in the trans_way spinner indexes straight into
     * this list in changeWays.
     */
    public List<TransferFeeBean.TransferSet> mSets = new ArrayList<>();
    /**
     * The selected transfer setting, or null until data arrives; computTax, changeTyps and init
     * return early while it is null, and checkInput rejects the input.
     */
    public TransferFeeBean.TransferSet mNowSet;
    public TransferFeeBean.TransferInfo mTransferInfo;
    public String remark;
    public Spinner trans_way;
    public Spinner trans_type;
    /**
     * The adapters wrap these same list objects, so the code clears and refills them in place and
     * then notifies the adapters instead of replacing them.
     */
    public List<String> ways = new ArrayList<>();
    public List<String> types = new ArrayList<>();
    public ArrayAdapter<String> waysAdapter;
    public ArrayAdapter<String> typesAdapter;
    /**
     * Holds the value of the target item chosen in trans_type; changeWays and changeTyps set it.
     */
    public String transfer_to;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_transfer_js_accounts);
    }


    @Override
    public void initData() {
        super.initData();
        //初始化控件
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }


            @Override
            public void onRightClick() {
                intent = new Intent(TransferJieSuanAccounts.this, TransferAccountsData.class);
                startActivity(intent);
            }
        });
        //额外备注
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left out of 45, placed between two string
                // resources; with 10 characters typed, 35 is shown.
                text.setText(getString(R.string.app_string_433) + String.valueOf(45 - s.length()) + getString(R.string.app_string_434));
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        number.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The fee hint is recomputed after every edit of the amount, so it follows the
                // typed number live.
                computTax();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        trans_way.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps onto mSets because ways was built from mSets in the same
                // order.
                changeWays(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });

        trans_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps onto mNowSet.transferUsers because types was filled from that
                // list.
                changeTyps(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });

        // The adapters start with empty lists and fill up once the getData callback arrives.
        waysAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, ways);
        waysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trans_way.setAdapter(waysAdapter);

        typesAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, types);
        typesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trans_type.setAdapter(typesAdapter);

        // getData runs last so that the adapters already exist when its callback refreshes them.
        getData();
    }

    /**
     * Works out the fee as amount × tax / 100 and then clamps it between taxlow and taxtop. Each
     * bound counts only when it is positive. For example, amount 200 at tax 0.5 gives 1; a taxlow
     * of 2 raises it to 2; a taxtop of 0 is ignored. The result goes into the hint of tax_value,
     * not its text.
     */
    private void computTax() {
        if (mNowSet == null)
            return;
        try {


            String number1 = number.getText().toString();
            String tax = mNowSet.tax;
            String low = mNowSet.taxlow;
            String top = mNowSet.taxtop;

            // With no amount typed, the set's own hint_tax is shown in place of a computed fee.
            if (TextUtils.isEmpty(number1)) {
                tax_value.setHint(mNowSet.hint_tax);
                return;
            }
            // BigDecimal.divide without a scale is exact here, because dividing by 100 always
            // gives a terminating decimal and so cannot throw ArithmeticException.
            BigDecimal taxDec = new BigDecimal(number1).multiply(new BigDecimal(tax)).divide(new BigDecimal(100));
            BigDecimal lowDec = new BigDecimal(low);
            BigDecimal topDec = new BigDecimal(top);

            if (lowDec.compareTo(new BigDecimal(0)) > 0) {
                if (taxDec.compareTo(lowDec) < 0)
                    taxDec = lowDec;
            }

            if (topDec.compareTo(new BigDecimal(0)) > 0) {
                if (taxDec.compareTo(topDec) > 0)
                    taxDec = topDec;
            }
            tax_value.setHint(String.format(getString(R.string.wallet_transfer_tax_val), taxDec.toPlainString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the set at the given spinner position and rebuilds the target spinner from that
     * set's transferUsers.
     */
    private void changeWays(int position) {
        TransferFeeBean.TransferSet set = mSets.get(position);
        mNowSet = set;
        if (set == null)
            return;
        List<TransferFeeBean.SpinnerItem> items = set.transferUsers;
        types.clear();
        if (items != null) {
            for (TransferFeeBean.SpinnerItem item : items) {
                types.add(item.name);
            }
            // Preselects the first target's value, which matches position 0 of the refreshed
            // target spinner.
            transfer_to = items.get(0).value;
        }
        typesAdapter.notifyDataSetChanged();
        // init updates the amount hint and recomputes the fee with the new set's rates, using any
        // amount already typed.
        init();
    }

    /**
     * Records the value of the chosen target within the current set.
     */
    private void changeTyps(int position) {
        if (mNowSet == null)
            return;
        transfer_to = mNowSet.transferUsers.get(position).value;
    }

    /**
     * Shows the loading dialog, and the result callback dismisses it before any checks, so it
     * closes on every outcome.
     */
    private void getData() {
        Progress.show();
        mRepository.getTransferFee(result -> {
            Progress.dismiss();
            // A null result returns quietly, with no message and no change to the spinners.
            if (result == null) return;
            if (result.isSuccess()) {
                // The list is cleared before the data is checked for null, so a success with no
                // data leaves mSets empty while the spinners keep their old entries.
                mSets.clear();
                TransferFeeBean resultData = result.getData();
                if (resultData == null)
                    return;
                List<TransferFeeBean.TransferSet> sets = resultData.set;
                Map<String, String> wallet = resultData.wallet;
                for (TransferFeeBean.TransferSet set : sets) {
                    // The balance is looked up in the wallet map by the set's bank key. need_pwd
                    // is copied from the top level into each set so that onClick can read it from
                    // mNowSet.
                    set.balance = wallet.get(set.bank);
                    set.need_pwd = resultData.need_pwd;
                    List<TransferFeeBean.SpinnerItem> items = new ArrayList<>();
                    // A set can get a "to me" item, a "to you" item, both or neither, depending on
                    // its two flags.
                    if (set.tome.equals(CAN_TRANSFOR_VALUE)) {
                        TransferFeeBean.SpinnerItem item = new TransferFeeBean.SpinnerItem();
                        item.name = getString(R.string.wallet_transfer_me);
                        item.value = TRANSFOR_ME_VALUE;
                        items.add(item);
                    }
                    if (set.toyou.equals(CAN_TRANSFOR_VALUE)) {
                        TransferFeeBean.SpinnerItem item = new TransferFeeBean.SpinnerItem();
                        item.name = getString(R.string.wallet_transfer_you);
                        item.value = TRANSFOR_YOU_VALUE;
                        items.add(item);
                    }
                    // transferUsers is replaced only when at least one item was built; otherwise
                    // the set keeps whatever the bean already held.
                    if (items.size() > 0) {
                        set.transferUsers = items;
                    }
                    mSets.add(set);
                }
                if (mSets.size() > 0) {
                    notifyDataSetChanged();
                }
            } else {
                showResult(result.getInfo());
            }
        });
    }

    /**
     * Not the adapter method: this rebuilds ways from mSets, makes the first set current and fills
     * types from it, then notifies both adapters and selects the first way.
     */
    private void notifyDataSetChanged() {
        if (mSets.size() > 0) {
            ways.clear();
            for (TransferFeeBean.TransferSet set : mSets) {
                ways.add(set.bankToBankName);
            }
            // Sets up the first set the same way changeWays does, so the target spinner has
            // entries before the user touches anything.
            TransferFeeBean.TransferSet set = mSets.get(0);
            mNowSet = set;
            if (set == null) return;
            List<TransferFeeBean.SpinnerItem> items = set.transferUsers;
            types.clear();
            if (items != null) {
                for (TransferFeeBean.SpinnerItem item : items) {
                    types.add(item.name);
                }
            }
            waysAdapter.notifyDataSetChanged();
            typesAdapter.notifyDataSetChanged();
            trans_way.setSelection(0, true);
        }
    }

    /**
     * Tells BaseActivity that this screen needs a logged-in user.
     */
    @Override
    public boolean isNeedLogin() {
        return true;
    }

    private void init() {
        if (mNowSet == null)
            return;
        String balancedata = mNowSet.balance;
        String bbank = mNowSet.bankName;
        // 设置转账金额提示
        number.setHint(mNowSet.hint_num);
        // Recomputed here so the fee hint reflects the newly selected set's rates.
        computTax();
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        beizhu = findViewById(R.id.beizhu);
        text = findViewById(R.id.text);
        findViewById(R.id.go).setOnClickListener(this);
        trans_way = findViewById(R.id.trans_way);
        trans_type = findViewById(R.id.trans_type);
        ll_transferUser = findViewById(R.id.ll_transferUser);
        new_userid = findViewById(R.id.new_userid);
        number = findViewById(R.id.number);
        tax_value = findViewById(R.id.tax_value);
        // This one dialog is shared by getData and request.
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                if (checkInput()) {
                    // A set with need_pwd of 0 sends the transfer at once with an empty password.
                    // Otherwise the password dialog opens only when PayPasswordChecker reports
                    // success.
                    if (mNowSet != null && mNowSet.need_pwd == 0) {
                        pass2 = "";
                        request();
                    } else
                        new PayPasswordChecker(this).check(new PayPasswordChecker.SecurityPwdListener() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    showPwdAlert();
                                }
                            }
                        }, true);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Requires a selected set with an id and a target list, plus a non-empty amount, and shows a
     * message for the first check that fails. On success it builds a fresh mTransferInfo holding
     * the trimmed amount, the set id and the trimmed remark.
     */
    private boolean checkInput() {
        if (mNowSet == null || TextUtils.isEmpty(mNowSet.id) || mNowSet.transferUsers == null) {
            showResult(getString(R.string.wallet_transfer_ch_error));
            return false;
        }
        String number1 = number.getText().toString();
        if (TextUtils.isEmpty(number1)) {
            showResult(getString(R.string.wallet_transfer_ch_num));
            return false;
        }

        // This local remark shadows the field of the same name, so the field is not updated.
        String remark = beizhu.getText().toString();


        mTransferInfo = new TransferFeeBean.TransferInfo();
        mTransferInfo.number = number1.trim();
        mTransferInfo.transfer_set = mNowSet.id;
        mTransferInfo.transfer_to = "";
        mTransferInfo.remark = remark.trim();
        return true;
    }

    /**
     * Encodes pass2 with PasswordEncoder, attaches it and sends the transfer. On success it posts
     * IntHolder(5), which Wallet.succeed handles by reloading the wallet data. On failure it shows
     * the server's info.
     */
    private void request() {
        String encodePass = PasswordEncoder.encode(pass2);
        mTransferInfo.pass2 = encodePass;
        Progress.show();
        mRepository.confirmTransfer(mTransferInfo, result -> {
            Progress.dismiss();
            if (result == null)
                return;
            if (result.isSuccess()) {
                EventDispatcher.getInstance().post(new IntHolder(5));
                ToastUtils.show("");
            } else {
                showResult(result.getInfo());
            }
        });
    }

    private void showPwdAlert() {
        PayPwdDialog.create(this)
                .show(new PayPwdDialog.PwdInputListener() {
                    @Override
                    public void onInput(String pwd) {
                        // An empty input shows a message and sends nothing; a non-empty one is
                        // stored in pass2 before request reads it.
                        if (!TextUtils.isEmpty(pwd)) {
                            pass2 = pwd;
                            request();
                        } else {
                            showResult(getString(R.string.pay_pwd_null));
                        }
                    }
                });
    }
}
