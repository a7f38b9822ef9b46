/*
 * Runs the screen where a user sets or changes the payment password. initData asks the view model
 * whether a pay password already exists. The isSetPayPwd observer then shows or hides the
 * old-password row and sets needCheckOld, which checkInput and set both read. Tapping the set
 * button validates the three fields, encodes them into a request map and passes it to resetPwd.
 * When resetPwdResult delivers a non-null result, the returned guid becomes the account's access
 * token and the screen closes.
 */
package com.zd.app.my.reset_paw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePayPwdFragment;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.BindMobile;
import com.zd.app.pojo.ResetPwdResultBean;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.util.crypto.PasswordEncoder;
import app.shop.ui.ToastUtils;
import app.common.core.ui.dialog.ConfirmDialog;

import java.util.Map;
import java.util.TreeMap;

public class ResetPayPwdActivity extends BaseActivity<ResetPayPayViewModel> implements View.OnClickListener {

    public final String TYPE_PWD_PAY = "2";

    /**
     * Intent extra key for an SMS verification value; initParam reads it and set() forwards it as
     * "verify_sms".
     */
    public static final String KEY_SMS = "verifySms";

    @BindView(R.id.user_name)
    public TextView userName;

    @BindView(R.id.oldPwd)
    public EditText oldPwd;    //原密码

    @BindView(R.id.newPwd)
    public EditText newPwd;    //新密码

    @BindView(R.id.reNewPwd)
    public EditText reNewPwd;  //重复输入密码

    @BindView(R.id.wangjimima)
    public TextView wangjimima;

    @BindView(R.id.set)
    public TextView set;

    @BindView(R.id.old_pay_pwd_layout)
    public LinearLayout old_pay_pwd_layout;

    public Intent intent;
    /**
     * Starts as an empty string, but initParam overwrites it with getStringExtra, which yields
     * null when the extra is absent; set() checks with TextUtils.isEmpty, so both cases leave the
     * field out.
     */
    public String verifySms ="";

    /**
     * False until the isSetPayPwd observer reports an existing pay password; while false, the old
     * password is neither required nor sent.
     */
    public boolean needCheckOld = false;

    public ResetPayPwdActivity() {
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_pay_pwd;
    }

    @Override
    public void initParam() {
        super.initParam();
        verifySms = getIntent().getStringExtra(KEY_SMS);
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);


        if (AccountManager.getInstance().getAccount() != null) {
            userName.setText(AccountManager.getInstance().getAccount().userName);
        }

        wangjimima.setOnClickListener(this);
        set.setOnClickListener(this);
        // Registers the observers that receive the results of checkIsSetPayPwd and resetPwd.
        initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // The answer comes back through the isSetPayPwd observer registered in initEvent; until it
        // arrives needCheckOld stays false.
        getViewModel().checkIsSetPayPwd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.wangjimima:   //忘记密码
                // checkPhone returns null after showing the bind-mobile prompt when the account
                // has no number, so the retrieval screen opens only for accounts that have one.
                if (!TextUtils.isEmpty(checkPhone())) {
                    intent = RetrievePayPwdFragment.getIntent(this);
                    startActivity(intent);
                }
                break;
            case R.id.set:
                if (checkInput()) {
                    set();
                }
                break;
        }
    }

    //绑定手机号
    private void bindMobileAlert(){
        // Confirm opens BindMobile and cancel only closes; both buttons dismiss the dialog
        // themselves.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                intent = new Intent(ResetPayPwdActivity.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText(getString(R.string.to_bind));
        dialog.show();
    }

    /**
     * Returns the signed-in account's account value, or null when there is no account or the value
     * is empty, after showing the bind prompt.
     */
    private String checkPhone() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.account)) {
            bindMobileAlert();
        } else {
            return account.account;
        }
        return null;
    }

    private void initEvent() {
        getViewModel().observe(getViewModel().isSetPayPwd, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo result) {
                // A null result or an empty pay_password means no pay password exists yet, so this
                // is a first-time setup and the old password is hidden and not asked for.
                if(result == null || TextUtils.isEmpty(result.getPay_password())){
                    old_pay_pwd_layout.setVisibility(View.GONE);
                    needCheckOld = false;
                }else {
                    old_pay_pwd_layout.setVisibility(View.VISIBLE);
                    needCheckOld = true;
                }
            }
        });

        getViewModel().observe(getViewModel().resetPwdResult, new Observer<ResetPwdResultBean>() {
            @Override
            public void onChanged(@Nullable ResetPwdResultBean result) {
                if(result != null){
                    // Stores the server's returned guid as the new access token before closing;
                    // this relies on an account being signed in.
                    AccountManager.getInstance().getAccount().setAccessToken(result.getGuid());
                    ToastUtils.show(getString(R.string.pwd_update_success));
                    finish();
                }
            }
        });

    }

    private void set() {
        // A TreeMap keeps the keys sorted, so the request fields always come out in alphabetical
        // order: newPwd, oldPwd, rePwd, type, verify_sms.
        Map<String, Object> map = new TreeMap<>();

        if (needCheckOld){
            //新密码不能和原密码一致
            if (oldPwd.getText().toString().trim().equals(newPwd.getText().toString().trim())) {
                ToastUtils.show("新密码不能和原密码一致");
                return;
            }
            // Each password is trimmed and then passed through PasswordEncoder, so only encoded
            // values go into the map.
            map.put("oldPwd", PasswordEncoder.encode(oldPwd.getText().toString().trim()));
        }
        map.put("newPwd", PasswordEncoder.encode(newPwd.getText().toString().trim()));
        map.put("rePwd", PasswordEncoder.encode(reNewPwd.getText().toString().trim()));
        map.put("type", "pay");
        if(!TextUtils.isEmpty(verifySms)){
            map.put("verify_sms", verifySms);
        }

        getViewModel().resetPwd(map);
    }

    /**
     * The checks run in order and stop at the first failure: empty fields, mismatch, then length.
     * For example, new "12345" and repeat "12345" pass the first two checks but fail the length
     * check of under 6. Lengths are counted after trim, and an empty old password fails only when
     * needCheckOld is true.
     */
    private boolean checkInput() {
        String oldPwdStr = oldPwd.getText().toString().trim();
        String newPwdStr = newPwd.getText().toString().trim();
        String reNewPwdStr = reNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdStr) || TextUtils.isEmpty(reNewPwdStr)
                ||(TextUtils.isEmpty(oldPwdStr) && needCheckOld)) {
            ToastUtils.show(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        if (!newPwdStr.equals(reNewPwdStr)) {
            ToastUtils.show(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (newPwdStr.length() < 6) {
            ToastUtils.show(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

}
