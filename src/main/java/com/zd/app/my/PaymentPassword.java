/*
 * Lets the logged-in user set or change the payment password. initView binds the fields, shows the
 * account in a coloured span and reads the SMS verification extra. initData then asynchronously
 * checks whether a payment password already exists to decide whether the old-password field is
 * shown and required. Submitting validates the three fields and sends them with type "pay" through
 * WalletApi, keeping a loading dialog up until the callback. The forgot link needs an account
 * value, otherwise it prompts to bind a mobile number; with one, it opens password retrieval for
 * type "2".
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;
import app.common.core.ui.dialog.ConfirmDialog;

import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;
import app.module.pay.PayPasswordChecker;

import io.reactivex.functions.Consumer;

public class PaymentPassword extends BaseActivity implements View.OnClickListener {
    public static final String KEY_SMS = "verifySms";
    public Account mLoginAccount;
    public EditText oldPwd, newPwd, reNewPwd;
    public LinearLayout oldPwdLayout;
    public TextView login_number;
    public Button mSet;
    public LoadingDialog Progress;
    public TitleBarView titleBarView;
    public Intent intent;
    /**
     * Starts false and is set only by the PayPasswordChecker callback; checkInput reads it to
     * decide whether an empty old password blocks submission.
     */
    public boolean needCheckOld = false;
    public String verifySms = "";
    /**
     * Passed as the password type both to RetrievePwdFragment.getIntent and in the "DATA" extra of
     * targetFragment.
     */
    public final String TYPE_PWD_PAY = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_paymentpassword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The request goes out only when checkInput has passed; a failed check has already shown
        // its message.
        if (id == R.id.set) {
            if (checkInput()) {
                set();
            }
        } else if (id == R.id.wangjimima) {

            // checkPhone returns null and shows the bind-mobile dialog when the account has no
            // value, so retrieval starts only for an account that has one.
            String pass = checkPhone();
            if (!TextUtils.isEmpty(pass)) {
                intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_PAY);
                startActivity(intent);
            }
        }

    }

    private void targetFragment(Class<?> cls, String phone) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 0);
        bundle.putString("CLASS", phone);
        bundle.putString("DATA", TYPE_PWD_PAY);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });

        // the old password is only asked for when a payment password already exists
        new PayPasswordChecker(this).check(exist -> {
            // Until this callback runs, needCheckOld keeps its false default, so the old password
            // is not yet required.
            if (exist) {
                oldPwdLayout.setVisibility(View.VISIBLE);
                needCheckOld = true;
            } else {
                oldPwdLayout.setVisibility(View.GONE);
                needCheckOld = false;
            }
        }, false);
    }

    @Override
    public void initView() {
        super.initView();
        // Can be null, in which case the header shows an empty account name.
        mLoginAccount = AccountManager.getInstance().getAccount();
        titleBarView = findViewById(R.id.title_bar);
        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        oldPwdLayout = findViewById(R.id.old_pay_pwd_layout);

        findViewById(R.id.set).setOnClickListener(this);
        findViewById(R.id.wangjimima).setOnClickListener(this);

        Progress = new LoadingDialog(this, PaymentPassword.this.getResources()
                .getString(R.string.hold_on));
        login_number = (TextView) findViewById(R.id.login_number);

        String account = "";
        if (mLoginAccount != null) {
            account = mLoginAccount.getAccount();
        }
        // The account name is wrapped in a font tag so Html.fromHtml renders it in blue after the
        // localized prefix.
        String text = getString(R.string.youaccount) + "<font color=\"#3F8EF7\">" + account
                + "</font>\n";
        login_number.setText(Html.fromHtml(text));
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // the value is sent unchanged to editPassword.
        verifySms = getIntent().getStringExtra(KEY_SMS);
    }

    /**
     * Returns the account's account field when it is non-empty; otherwise it opens the bind-mobile
     * dialog and returns null.
     */
    private String checkPhone() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            bindMobileAlert();
        }
        return null;
    }

    /**
     * Confirm opens BindMobile and closes the dialog, and cancel only closes it.
     */
    private void bindMobileAlert() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void onConfirm() {
                intent = new Intent(PaymentPassword.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.setPositiveText(getString(R.string.to_bind));
        dialog.show();
    }

    private boolean checkInput() {
        String oldPassword = oldPwd.getText().toString().trim();
        String newPassword = newPwd.getText().toString().trim();
        String reNewPassword = reNewPwd.getText().toString().trim();
        // All values are trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(reNewPassword) || (needCheckOld && TextUtils.isEmpty(oldPassword))) {
            showResult(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        if (!newPassword.equals(reNewPassword)) {
            showResult(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        // Checked after emptiness and equality. For example, "12345" typed twice passes both
        // earlier checks and fails here, while "123456" against "123457" fails the equality check
        // first.
        if (newPassword.length() < 6) {
            showResult(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

    private void set() {
        WalletApi instance = WalletApi.getInstance();

        // The dialog is dismissed before anything else. On success the activity shows a message
        // and finishes, and on failure it stays open with the server's info text. A null result
        // only dismisses the dialog.
        Consumer<Result> callback = result -> {
            Progress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.pwd_update_success));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        };
        Progress.show();
        // Sends the same trimmed values that checkInput validated, together with the "pay" type
        // and the SMS code.
        instance.editPassword(oldPwd.getText().toString().trim(), newPwd.getText().toString()
                .trim(), reNewPwd.getText().toString().trim(), "pay", verifySms, callback);

    }
}
