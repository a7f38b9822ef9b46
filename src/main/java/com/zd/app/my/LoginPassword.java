/*
 * Changes the login password of the current account. initView wires the "forgot password" and
 * "update" buttons, shows the logged-in account in colour, and reads an SMS verification value
 * from the launching intent. "Update" validates the three fields locally, then sends them with
 * that value to WalletApi.editPassword. On success it posts IntHolder(13) on the EventBus and
 * closes. "Forgot password" first checks for an account name; if there is none it offers to open
 * BindMobile instead of the retrieval screen.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.network.api.WalletApi;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;
import lib.core.app.widget.dialog.LoadingDialog;

public class LoginPassword extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key whose value is stored in verifySms and sent with the password change.
     */
    public static final String KEY_SMS = "verifySms";
    public TitleBarView titleBarView;
    public Intent intent;
    public EditText oldPwd, newPwd, reNewPwd;
    public Button mUpdate;
    /**
     * Passed to RetrievePwdFragment.getIntent to select login-password retrieval.
     */
    public final String TYPE_PWD_LOGIN="1";
    public LoadingDialog Progress;
    /**
     * Captured when the activity object is created. checkPhone reads the account again at click
     * time instead.
     */
    public Account mLoginAccount = AccountManager.getInstance().getCurrentAccount();
    public TextView login_number;//登录账号
    public String verifySms="";

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.wangjimima).setOnClickListener(this);
        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        findViewById(R.id.update).setOnClickListener(this);
        Progress = new LoadingDialog(LoginPassword.this, getResources()
                .getString(R.string.hold_on));
        login_number = (TextView) findViewById(R.id.login_number);
        if (mLoginAccount != null) {
            // Built as HTML so only the account name is coloured. If no account is logged in, the
            // TextView keeps its layout text.
            String phone = getString(R.string.youaccount) + "：<font color=\"#3F8EF7\">" + mLoginAccount.getAccount() + "</font>\n";
            login_number.setText(Html.fromHtml(phone));
        }
        // getStringExtra returns null when the extra is absent, so this can replace the empty
        // default with null.
        verifySms = getIntent().getStringExtra(KEY_SMS);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wangjimima:
            {
                // checkPhone shows the bind-mobile dialog itself when it returns null, so this
                // branch only needs to skip the navigation.
                if(!TextUtils.isEmpty(checkPhone())){
                    intent=RetrievePwdFragment.getIntent(this,TYPE_PWD_LOGIN);
                    startActivity(intent);
                }
            }break;
            case R.id.update:
                if(checkInput()){
                    update();
                }
                break;

            default:
                break;
        }
    }
    /**
     * 返回当前登录账号，没有账号时提示绑定手机
     */

    private String checkPhone() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // An account object whose account string is empty counts the same as no account.
        if (account != null && !TextUtils.isEmpty(account.account) ) {
            return account.account;
        }
        bindMobileAlert();
        return null;
    }
    private void bindMobileAlert() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                intent = new Intent(LoginPassword.this, BindMobile.class);
                startActivity(intent);
                dialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                dialog.dismissDialog();
            }
        });
        // Changes the confirm button label to the "bind" text before showing the dialog.
        dialog.setConfirmText(getString(R.string.to_bind));
        dialog.showDialog();
    }

    /**
     * 检查是否非空以及密码位数是否合法
     */
    private boolean checkInput(){
        // Values are trimmed, so a field containing only spaces counts as empty, and surrounding
        // spaces never count toward the length.
        String oldPwdStr=oldPwd.getText().toString().trim();
        String newPwdStr=newPwd.getText().toString().trim();
        String reNewPwdStr=reNewPwd.getText().toString().trim();
        // Checks run in order: all three non-empty, then new equals repeat, then at least 6
        // characters. Only the first failure is shown. For example, "abc12" twice passes the first
        // two checks and fails on length 5 < 6.
        if (TextUtils.isEmpty(oldPwdStr)||TextUtils.isEmpty(newPwdStr)||TextUtils.isEmpty(reNewPwdStr)){
            showResult(getString(R.string.pwd_login_update_suggest));
            return false;
        }else if (!newPwdStr.equals(reNewPwdStr)){
            showResult(getString(R.string.pwd_login_diff_suggest));
            return false;
        }else if (newPwdStr.length()<6){
            showResult(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

    /**
     * 修改密码
     */
    private void update() {
        Progress.showLoading();
        // Re-reads and re-trims the fields rather than reusing checkInput's values, so what is
        // sent matches what was validated. "pwd" is passed as a fixed type argument.
        WalletApi.getInstance().editPassword(oldPwd.getText().toString().trim(),
                newPwd.getText().toString().trim(),
                reNewPwd.getText().toString().trim(), "pwd",verifySms, result -> {
                    Progress.hideLoading();
                    // A null result only hides the loading dialog, with no message shown.
                    if (result != null) {
                        if (result.isSuccess()) {
                            showResult(getString(R.string.pwd_update_success));
                            // Other parts of the app can listen for IntHolder code 13 to react to
                            // the password change. finish follows so the screen closes after the
                            // post.
                            EventBus.getDefault().post(new IntHolder(13));
                            finish();
                        } else {
                            showResult(result.getInfo());
                        }
                    }
                });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_loginpassword);
    }
    /**
     * Opens cls with extras TYPE set to 0 and CLASS set to the given title.
     */
    private void targetFragment(Class<?> cls, String title) {
        Intent intent = new Intent(this, cls);
        Bundle args = new Bundle();
        args.putInt("TYPE", 0);
        args.putString("CLASS", title);
        intent.putExtras(args);
        startActivity(intent);
    }
}
