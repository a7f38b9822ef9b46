/*
 * Verifies the user before security settings can be changed. The screen shows the current
 * account's phone partly masked and requires the login password. It sends an SMS code to that
 * phone, with a 60-second countdown before the button can be used again. It then submits the
 * encoded password and the code, and on success opens SettingSecurityActivity with the code the
 * server returns and closes itself. The single CountDownTimer field is started from the send
 * dialog and cancelled in onDestroy, and every request subscription goes into mDisposable.
 */
package com.zd.app.my.settingsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.CheckBean;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;
import app.module.pay.PayPasswordChecker;
import app.data.AccountRepository;
import app.shop.ui.ToastUtils;
import app.util.crypto.PasswordEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.userphone)
    public TextView userphone;
    @BindView(R.id.login_pwd)
    public EditText loginPwd;
    @BindView(R.id.paypwd)
    public EditText paypwd;
    @BindView(R.id.register_code)
    public EditText mRegisterCode;
    @BindView(R.id.register4code)
    public Button mRegister4code;
    @BindView(R.id.register_next)
    public Button registerNext;
    @BindView(R.id.reset_pwd_eye)
    public ImageView resetPwdEye;
    public UserApiRepository mApi = new UserApiRepository();
    public CompositeDisposable mDisposable = new CompositeDisposable();
    public Gson gson = new Gson();
    /**
     * Assigned in initView and used only when the send dialog is confirmed.
     */
    public AccountRepository mLoginDataRepository;
    /**
     * True while the login password is shown as plain text; flipped on each tap of the eye icon.
     */
    public boolean isCleartext = false;

    @Nullable
    private boolean vertify() {
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            return false;
        }
        if (loginPwd.getText().toString().trim() == null) {
            ToastUtils.show("登录密码不允许为空");
            return false;
        }
        if (paypwd.getText().toString().trim() == null) {
            ToastUtils.show("支付密码不允许为空");
            return false;
        }
        if (!Pattern.compile("^1[0-9]{10}$").matcher(AccountManager.getInstance().getCurrentAccount().getAccount()).matches()) {
            ToastUtils.show(R.string.phone_pattern_err);
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the pay-password check with flag true when data is initialised; its result callback
        // is empty, so this screen does not react to the outcome.
        PayPasswordChecker payPasswordChecker = new PayPasswordChecker(this);
        payPasswordChecker.check(new PayPasswordChecker.SecurityPwdListener() {
            @Override
            public void onResult(boolean b) {

            }
        }, true);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mLoginDataRepository = AccountRepository.getInstance();
        // Dereferences the current account directly, so this screen expects a logged-in account
        // when its views are set up.
        String phone = AccountManager.getInstance().getCurrentAccount().getAccount();
        if (phone != null && phone.length() > 4) {
            // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678". A null
            // phone or one of 4 characters or fewer leaves the TextView unchanged.
            userphone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        }
        // The send-code button starts disabled and is enabled by the watcher below once the
        // password has text.
        mRegister4code.setEnabled(false);
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: an empty password greys out and disables send-code,
                // and any text enables it with the stress color.
                if (TextUtils.isEmpty(loginPwd.getText().toString())) {
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_text_three_color));
                    mRegister4code.setEnabled(false);
                } else {
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                    mRegister4code.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //密码可见与不可见
        resetPwdEye.setOnClickListener(view -> {
            //切换成文本
            if (!isCleartext) {
                //眼睛闭着
                loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            //切换状态
            isCleartext = !isCleartext;
            // Moves the caret to the end after the transformation changes, so further typing
            // appends to the password.
            loginPwd.setSelection(loginPwd.getText().length());
            if (TextUtils.isEmpty(loginPwd.getText().toString())) {
                loginPwd.setText("");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_check_phone);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists from construction, so cancel applies whether or not a countdown ever
        // started, and onTick stops touching views after destruction.
        mCountDownTimer.cancel();
        // mDisposable is handed to each BaseObserver, so disposing it here ties pending requests
        // to this activity's lifetime.
        if (mDisposable != null)
            mDisposable.dispose();
    }

    @OnClick({R.id.imgBack, R.id.register4code, R.id.register_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.register4code:
                if (!vertify()) return;
                // The code goes to the stored account's phone; nothing typed on this screen
                // chooses the number.
                String phone = AccountManager.getInstance().getCurrentAccount().getAccount().trim();
                if (phone == null) return;
                InfoDialog fragment = new InfoDialog();
                // The dialog shows the code_tip text together with the phone, and the send happens
                // only if the user confirms.
                fragment.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                fragment.setInfoClick(() -> {
                    // On confirm, three things happen together: the SMS request is sent, the
                    // 60-second countdown starts, and the button is disabled and greyed.
                    // SmsSendCallback receives the send result.
                    mLoginDataRepository.sendVerifyCode("", 0, new SmsSendCallback(CheckPhoneActivity.this));
                    mCountDownTimer.start();
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_text_three_color));
                    mRegister4code.setEnabled(false);
                });
                fragment.show(getSupportFragmentManager(),fragment.getTag());
                break;
            case R.id.register_next:
                if (!vertify()) return;
                // The password is used untrimmed but the code is trimmed, so spaces around the
                // password count as part of it.
                String mLoginPwd = loginPwd.getText().toString();
                String regGeEdit = mRegisterCode.getText().toString().trim();
                if (TextUtils.isEmpty(mLoginPwd)) {
                    ToastUtils.show("请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(regGeEdit)) {
                    ToastUtils.show(R.string.register_code);
                    return;
                }
                myProgressDialog.show();
                Map<String, Object> map = new TreeMap<>();
                // Only the encoded form of the password is put into the request, next to the raw
                // verify code.
                map.put("password", PasswordEncoder.encode(mLoginPwd));
                map.put("verify", regGeEdit);
                mApi.checkPasswordSet(map).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                            @Override
                            public void handleResult(BaseEntity baseEntity) {
                                myProgressDialog.dismiss();
                                // Status 1 means success. The data is round-tripped through JSON
                                // into CheckBean, and its code is passed to the next screen under
                                // the "code" extra. Any other status shows the server's info text.
                                if (baseEntity.getStatus() == 1) {
                                    CheckBean bean = gson.fromJson(gson.toJson(baseEntity.getData()), CheckBean.class);
                                    Intent intent = new Intent(CheckPhoneActivity.this, SettingSecurityActivity.class);
                                    intent.putExtra("code", bean.getCode());
                                    startActivity(intent);
                                    CheckPhoneActivity.this.finish();
                                } else {
                                    ToastUtils.show(baseEntity.getInfo());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Counts down from 60 000 ms in 1 000 ms steps, and each tick shows whole seconds left: 59 999
     * ms shows "59" followed by time_text. onFinish re-enables the button, restores its color and
     * sets the register_sms label.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRegister4code.setEnabled(true);
            mRegister4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRegister4code.setText(R.string.register_sms);
        }
    };
}
