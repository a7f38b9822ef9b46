/*
 * Screen for changing the current account's login password, backed by ResetLoginPwsViewModel.
 * initParam reads an SMS code from the launching intent, and initView shows the user name,
 * registers clicks and subscribes to resetResult. Tapping update validates the three fields,
 * rejects an unchanged password, and sends the encoded fields as a parameter map. A non-null
 * result stores its guid as the account's access token, posts an event and closes the screen. The
 * forgot-password link opens retrieval only when the account has a non-empty account value;
 * otherwise it offers to bind a mobile number.
 */
package com.zd.app.my.reset_paw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.BindMobile;
import com.zd.app.pojo.ResetPwdResultBean;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.shop.ui.ToastUtils;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;
import app.util.crypto.PasswordEncoder;

import java.util.Map;
import java.util.TreeMap;

public class ResetLoginPwdMvvm extends BaseActivity<ResetLoginPwsViewModel> implements View.OnClickListener {

    /**
     * Type value passed to RetrievePwdFragment.getIntent to open the retrieval screen for the
     * login password.
     */
    public final String TYPE_PWD_LOGIN = "1";   //登录密码

    public Intent intent;

    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.oldPwd)
    public TextView oldPwd;
    @BindView(R.id.newPwd)
    public TextView newPwd;
    @BindView(R.id.reNewPwd)
    public TextView reNewPwd;
    @BindView(R.id.wangjimima)
    public TextView wangjimima;
    @BindView(R.id.update)
    public TextView update;

    public static final String KEY_SMS = "verifySms";
    /**
     * Replaced in initParam by the intent extra under KEY_SMS. getStringExtra returns null when
     * the launcher supplied no such extra.
     */
    public String verifySms = "";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_login_pwd_mvvm;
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
        } else {
            userName.setText(getString(R.string.zanweidenglu));
        }

        update.setOnClickListener(this);
        wangjimima.setOnClickListener(this);

        initEvent();
    }

    private void initEvent() {
       getViewModel().observe(getViewModel().resetResult, new Observer<ResetPwdResultBean>() {
           @Override
           public void onChanged(@Nullable ResetPwdResultBean result) {
               // A null value is shown as a failed change, and the screen stays open.
               if (result != null) {
                   Account account = AccountManager.getInstance().getAccount();
                   // The returned guid replaces the access token stored on the current account.
                   account.setAccessToken(result.getGuid());
                   ToastUtils.show(getString(R.string.pwd_update_success));
                   // Posts an IntHolder code on the shared event bus before this screen closes.
                   EventBus.getDefault().post(new IntHolder(13));
                   finish();
               } else {
                   ToastUtils.show(getString(R.string.xiugaishibai));
               }
           }
       });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                // The request is sent only when every field passes checkInput.
                if (checkInput()) {
                    update();
                }
                break;
            case R.id.wangjimima:
                // When checkPhone returns null it has already shown the bind-mobile dialog, so
                // this branch handles only the success case.
                String phone = checkPhone();
                if (!TextUtils.isEmpty(phone)) {
                    intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_LOGIN);
                    startActivity(intent);
                }
                break;

        }
    }


    private void bindMobileAlert() {
        // Offers to open BindMobile, and both buttons dismiss the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_bind_mobile));
        ConfirmDialog.ButtonListener listener = new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                intent = new Intent(ResetLoginPwdMvvm.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.setListener(listener);
        dialog.setConfirmText(getString(R.string.to_bind));
        dialog.show();
    }

    /**
     * 登录密码更新
     */
    private void update() {
        String oldpWDS = oldPwd.getText().toString().trim();
        String pWDS = newPwd.getText().toString().trim();
        // Both values are trimmed before comparing, so passwords that differ only in surrounding
        // spaces count as the same.
        if (oldpWDS.equals(pWDS)) {
            ToastUtils.show("新密码不能和原密码一致");
            return;
        }
        // A TreeMap keeps the keys sorted, so the parameters iterate in alphabetical key order.
        Map<String, Object> pwdMap = new TreeMap<>();
        // Each field is trimmed again and encoded with PasswordEncoder before sending. rePwd is
        // sent even though checkInput already required it to equal newPwd.
        pwdMap.put("oldPwd", PasswordEncoder.encode(oldPwd.getText().toString().trim()));//原登录密码
        pwdMap.put("newPwd", PasswordEncoder.encode(newPwd.getText().toString().trim()));//登录密码
        pwdMap.put("rePwd", PasswordEncoder.encode(reNewPwd.getText().toString().trim()));//重复登录密码
        pwdMap.put("type", "pwd");                                //密码类别
        // May be null or empty when the screen was opened without the extra.
        pwdMap.put("verify_sms", verifySms);//验证码

        getViewModel().resetPwd(pwdMap);
    }

    /**
     * 检测输入
     */
    private boolean checkInput() {
        String oldpWDS = oldPwd.getText().toString().trim();
        String pWDS = newPwd.getText().toString().trim();
        String rpWDS = reNewPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure, showing one toast: empty old
        // password, empty new, empty repeat, mismatch, then a new password under 6 characters. For
        // example, "abc12" with a matching repeat fails only the length check.
        if (TextUtils.isEmpty(oldpWDS)) {
            ToastUtils.show(getString(R.string.pwd_login_old_hint));
            return false;
        }
        if (TextUtils.isEmpty(pWDS)) {
            ToastUtils.show(getString(R.string.pwd_login_new));
            return false;
        }
        if (TextUtils.isEmpty(rpWDS)) {
            ToastUtils.show(getString(R.string.app_string_741) + getString(R.string.pwd_pay_repay));
            return false;
        }
        if (!pWDS.equals(rpWDS)) {
            ToastUtils.show(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (pWDS.length() < 6) {
            ToastUtils.show(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

   private String checkPhone() {
        Account account = AccountManager.getInstance().getAccount();
        // Returns the account value when the user is logged in with a non-empty account. Otherwise
        // it shows the bind-mobile prompt and returns null.
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            bindMobileAlert();
            return null;
        }
    }
}
