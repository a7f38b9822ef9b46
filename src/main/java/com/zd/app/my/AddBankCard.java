/*
 * Lets the user add a bank card or, when a card arrives in the intent extras, view and update an
 * existing one. Both the bank list request and the save go through BankViewModel, whose single
 * LiveData reports each result with code 1 on success and the request name in message, so one
 * observer dispatches on that name. Choosing a bank in the bottom dialog sets bank_id and switches
 * the form between a bank-card layout and an account layout. checkInput then validates the fields
 * and builds the Card to send. A successful save posts IntHolder(1) on EventBus, sets RESULT_OK
 * when the caller asked for a result, and closes the screen.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.wallet.viewmodel.BankViewModel;
import com.zd.app.pojo.Bank;
import com.zd.app.pojo.BankCard;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import common.core.app.util.ClickUtil;
import app.util.ImageLoader;
import app.util.crypto.PasswordEncoder;
import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.core.base.module.model.response.ApiResponse;
import app.shop.ui.ToastUtils;
import app.ui.adapter.BankListAdapter;
import app.ui.callback.IntHolder;
import app.ui.dialog.BottomDialog;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class AddBankCard extends BaseActivity<BankViewModel> implements View.OnClickListener {
    /**
     * Read once when the activity object is constructed; in add mode its name fills the cardholder
     * field.
     */
    public Account mLoginAccount;
    public BankCard.Card mCard;
    public LoadingDialog Progress;
    public LoadingDialog mLoadingProgress;
    public TitleBarView titleBarView;
    /**
     * True when the starting intent sets KEY_RETURN_RESULT; only then is RESULT_OK set after a
     * successful save.
     */
    public boolean mSetResult = false;

    public LinearLayout kaihuhangView;
    public LinearLayout zhihangdizhiView;
    public TextView zhanghaoText;
    public TextView bank_detilname;
    public TextView bangdingchikaren;
    public TextView bank_detilstatus;
    public TextView bankcardname_tips;
    public TextView bankcardname;
    public ImageView bankImg;
    public EditText bankname;
    public EditText bankaddress;
    public EditText bankcard;
    public LinearLayout bank_detil;
    public TextView bank;
    public Button add_btn;
    public TextView pay_pwd;
    public LinearLayout pay_pwd_layout;

    /**
     * Banks received from getBankList. The selection dialog's row positions index into this list,
     * so it must be filled before a row can be tapped.
     */
    public List<Bank> data = new ArrayList<>();
    /**
     * Selected bank id, set from the card being edited or from the dialog. checkInput refuses to
     * build a card while it is empty.
     */
    public String bank_id = null;
    /**
     * Id of the card being edited. It stays null for a new card, which is sent with an empty
     * string id.
     */
    public String cardid = null;
    public static final String KEY_PARAMS_CARD = "card";
    public static final String KEY_RETURN_RESULT = "returnResult";

    public AddBankCard() {
        mLoginAccount = AccountManager.getInstance().getAccount();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_addbankcard;
    }

    @Override
    public void initParam() {
        super.initParam();
        // The card extra is optional; without it the screen stays in add mode.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mCard = bundle.getParcelable(KEY_PARAMS_CARD);
            }
            mSetResult = getIntent().getBooleanExtra(KEY_RETURN_RESULT, false);
        }
    }


    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.yinhangleixing).setOnClickListener(this);
        bankcardname = findViewById(R.id.bankcardname);
        add_btn = findViewById(com.mobile.auth.R.id.add);
        bank = findViewById(R.id.bank);
        bank_detil = findViewById(R.id.bank_detil);
        bankcardname_tips = findViewById(R.id.bankcardname_tips);
        bangdingchikaren = findViewById(R.id.bangdingchikaren);
        bank_detilname = findViewById(R.id.bank_detilname);
        bank_detilstatus = findViewById(R.id.bank_detilstatus);
        bankImg = findViewById(R.id.bankImg);
        bankname = findViewById(R.id.bankname);
        bankaddress = findViewById(R.id.bankaddress);
        bankcard = findViewById(R.id.bankcard);
        kaihuhangView = findViewById(R.id.kaihuhang);
        zhihangdizhiView = findViewById(R.id.zhihangdizhi);
        zhanghaoText = findViewById(R.id.zhanghao);
        add_btn.setOnClickListener(this);
        pay_pwd_layout = findViewById(R.id.pay_pwd_layout);
        pay_pwd = findViewById(R.id.pay_pwd);
        // The payment password row is hidden, so pay_pwd normally stays empty and checkInput
        // attaches no paypwd.
        pay_pwd_layout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().getData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse apiResponse) {
                if (apiResponse.code == 1) {
                    // message carries the name of the request that produced this response.
                    if ("addBankCard".equals(apiResponse.message)) {
                        EventBus.getInstance().post(new IntHolder(1));
                        if (mSetResult) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else if ("getBankList".equals(apiResponse.message)) {
                        // Rows are appended to data. When the bank_id of an edited card is already
                        // known, the matching bank name is looked up and shown in the bank field;
                        // with no match, the field is left as it is.
                        List<Bank> banksList = (List<Bank>) apiResponse.data;
                        if (null != banksList && banksList.size() > 0) {
                            data.addAll(banksList);
                            if (!TextUtils.isEmpty(bank_id)) {
                                String name = null;
                                for (Bank b : data) {
                                    if (b.getId().equals(bank_id)) {
                                        name = b.getName();
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    bank.setText(name);
                                }
                            }
                        }
                    }
                } else {
                    showToast(apiResponse.url);
                }
            }
        });
        bank_detil.setVisibility(View.GONE);
        bangdingchikaren.setVisibility(View.VISIBLE);
        // Edit mode fills the form from the card, retitles the screen, relabels the button and
        // chooses the layout from the bank name.
        if (null != mCard) {
            bangdingchikaren.setVisibility(View.GONE);
            bank_detil.setVisibility(View.VISIBLE);
            bank_id = mCard.getBank_id();
            cardid = mCard.getId();
            bankname.setText(mCard.getBankname());
            bankaddress.setText(mCard.getBankaddress());
            bankcard.setText(mCard.getBankcard());
            titleBarView.setText(getString(R.string.bank_detail));
            add_btn.setText(getString(R.string.pwd_login_update));
            ImageLoader.loadDefaultImage(this, mCard.getImage(), bankImg);
            bank_detilname.setText(mCard.getBankname());
            bankcardname.setText(mCard.getBankuser());


            // A name containing neither marker string gets the bank-card layout, with branch
            // fields and numeric input. A name containing either one gets the account layout,
            // which hides the branch fields and the status label.
            if (mCard.getBankname().indexOf(getString(R.string.app_string_377)) == -1 && mCard.getBankname().indexOf(getString(R.string.app_string_378)) == -1) {
                bankcardname_tips.setText(getString(R.string.app_3_7_string_3));
                kaihuhangView.setVisibility(View.VISIBLE);
                zhihangdizhiView.setVisibility(View.VISIBLE);
                zhanghaoText.setText(getString(R.string.bank_account));
                bankcardname_tips.setText(R.string.bankcardname_tips_bank);
                bankcard.setHint(getString(R.string.your_bank_card));
                bankcard.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                kaihuhangView.setVisibility(View.GONE);
                zhihangdizhiView.setVisibility(View.GONE);
                zhanghaoText.setText(getString(R.string.account));
                bankcardname_tips.setText(R.string.bankcardname_tips_wechat);
                bankcard.setHint(getString(R.string.your_account));
                bank_detilstatus.setVisibility(View.GONE);
            }


        } else if (null != mLoginAccount) {
            bankcardname.setText(mLoginAccount.getName());
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                // The right title-bar button opens the same bank picker as the bank-type row.
                myDialog(bank_id);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        Progress = new LoadingDialog(this, getResources().getString(R.string.post_on));
        mLoadingProgress = new LoadingDialog(this, getString(R.string.hold_on));

        // The list is requested after the observer is registered and after bank_id is set from an
        // edited card, so the observer's lookup can resolve the bank name.
        getdata();
    }

    private void getdata() {
        getViewModel().getBankList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinhangleixing:
                myDialog(bank_id);
                break;
            case com.mobile.auth.R.id.add:
                add();
                break;
        }
    }


    private void add() {

        //防重复点击
        if (ClickUtil.isFastClick()) {
            return;
        }

        BankCard.Card card = checkInput();
        // A null card means checkInput has already shown an error, so nothing is sent.
        if (null != card) {
            getViewModel().addBankCard(card, true);
        }
    }

    private void showProgress() {
        if (!Progress.isShowing()) Progress.show();
    }

    private void hideProgress() {
        Progress.hide();
    }

    private void myDialog(String str) {
        View view = LayoutInflater.from(this).inflate(R.layout.yinhangkalist, null);
        final BottomDialog dialog = new BottomDialog(this, view, "");
        dialog.show();

        ListView listView = view.findViewById(R.id.listview);
        // The adapter receives the shared data list together with the current bank_id.
        BankListAdapter adapter = new BankListAdapter(this, data, str);
        adapter.setOnItemActionListener(new ItemActionListener() {

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                String bankName = data.get(position).getName();
                // Makes the same layout choice as edit mode, but tests against two other marker
                // strings. Tapping a row also stores its id in bank_id and shows its name in the
                // bank field.
                if (bankName.indexOf(getString(R.string.app_string_379)) == -1 && bankName.indexOf(getString(R.string.app_string_380)) == -1) {
                    kaihuhangView.setVisibility(View.VISIBLE);
                    zhihangdizhiView.setVisibility(View.VISIBLE);
                    zhanghaoText.setText(getString(R.string.bank_account));
                    bankcard.setHint(getString(R.string.your_bank_card));
                    bankcardname_tips.setText(R.string.bankcardname_tips_bank);
                    bankcard.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                } else {
                    kaihuhangView.setVisibility(View.GONE);
                    zhihangdizhiView.setVisibility(View.GONE);
                    zhanghaoText.setText(getString(R.string.account));
                    bankcardname_tips.setText(R.string.bankcardname_tips_wechat);
                    bankcard.setHint(getString(R.string.your_account));
                }
                bank.setText(bankName);
                bank_id = data.get(position).getId();
                dialog.dismiss();
            }

            @Override
            public void onItemSelected(int position) {
            }
        });
        listView.setAdapter(adapter);
    }

    private BankCard.Card checkInput() {
        String name = bankname.getText().toString().trim();
        String address = bankaddress.getText().toString().trim();
        String no = bankcard.getText().toString().trim();
        String pwd = pay_pwd.getText().toString().trim();
        // The account label is shown only in the account layout. There, both name and address are
        // taken from the selected bank's label instead of from the hidden branch fields.
        if (getString(R.string.account).equals(zhanghaoText.getText().toString().trim())) {
            name = bank.getText().toString().trim();
            address = name;
        }

        // Card numbers are length-checked only when the name contains neither marker. In that case
        // a 15-character number, counted untrimmed from the field, is rejected, while 16
        // characters pass.
        if (name.indexOf(getString(R.string.app_string_377)) == -1 && name.indexOf(getString(R.string.app_string_378)) == -1 && bankcard.length() < 16) {
            ToastUtils.show("银行卡卡号错误");
            return null;
        }

        // All four values must be non-empty. For example, a new card with no bank chosen fails
        // here because bank_id is still null.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(no) || TextUtils.isEmpty(bank_id)) {
            showToast(getString(R.string.bank_check_error));
            return null;
        }

        BankCard.Card card = new BankCard.Card();
        card.setBankname(name);
        card.setBankaddress(address);
        card.setBankcard(no);
        card.setBank_id(bank_id);
        card.setId(cardid == null ? "" : cardid);
        if (!TextUtils.isEmpty(pwd)) {
            // The password is encoded with PasswordEncoder before it is put on the card.
            card.setPaypwd(PasswordEncoder.encode(pwd));
        }
        return card;
    }

}
