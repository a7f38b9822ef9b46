/*
 * Runs a screen that adds an email to the signed-in account or replaces the current one, as a
 * short step machine held in mNowStep. initView reads the cached account and picks the first step,
 * and changeStep reshapes the title, buttons and input for that step. The click listeners set in
 * initData send verification requests through the view model. Every reply comes back on one
 * observed stream and is routed by its message string: a passed unbind check moves on to the
 * new-email step, and a successful bind saves the email locally, posts an event and closes the
 * screen. A 60-second timer spaces out code requests.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.wallet.viewmodel.BindMobileViewModel;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.common.core.ui.dialog.ConfirmDialog;
import app.core.base.module.model.response.ApiResponse;
import app.account.dao.AccountDaoImpl;
import app.account.dao.AccountStore;
import app.ui.callback.IntHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The type argument fixes what getViewModel returns; every request this screen sends goes through
 * that view model.
 */
public class BindEmail extends BaseActivity<BindMobileViewModel> {
    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.code)
    public EditText mCode;
    @BindView(R.id.get_code)
    public Button mGetCode;
    @BindView(R.id.bind_btn)
    public Button mBindBtn;
    @BindView(R.id.phone_layout)
    public LinearLayout mPhoneLayout;
    @BindView(R.id.bind_next)
    public Button mBindNext;

    /**
     * Binding made in initView, kept so onDestroy can release the view fields; it stays null if
     * initView never ran.
     */
    public Unbinder mUnbinder;
    /**
     * Cached signed-in account; initView closes the screen when it is null, so the listeners below
     * assume it is set.
     */
    public Account account;

    /**
     * Step codes held in mNowStep: 1 checks a code for the current email before replacing it, 2
     * enters and binds a new email, 3 checks a code against account.account when the account has
     * no email yet.
     */
    public final int STEP_UNBIND_OLD = 1;
    public final int STEP_BIND_NEW = 2;
    public final int STEP_BIND_CHECK = 3;
    /**
     * Set only by changeStep and read by the click listeners to choose which request to send.
     */
    public int mNowStep;
    public String mIputPwd;
    /**
     * Copied from account.account in initView and sent as the mobile value by the step 1 code
     * check.
     */
    public String mNowPhone;
    public String mVerifyToken = "";
    /**
     * Local account store; the bind-success branch writes the updated account through it.
     */
    public AccountStore mLocalContract = new AccountDaoImpl();

    /**
     * Steps 1 and 3 lock and hide the input, because its value comes from the account, and show
     * the next button. Any other value, in practice step 2, opens the input, shows the bind button
     * and clears the code.
     */
    private void changeStep(int step, String phone) {
        mNowStep = step;
        // The value stays in the field even while it is hidden, because checkPhone in the get-code
        // listener still requires it to be non-empty.
        mPhone.setText(phone);
        if (mNowStep == STEP_UNBIND_OLD) {
            mTitleBar.setText("解除绑定");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        }else if (mNowStep == STEP_BIND_CHECK){
            mTitleBar.setText("手机验证");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        }
        else {
            mPhone.setEnabled(true);
            mPhone.setVisibility(View.VISIBLE);
            mTitleBar.setText("绑定邮箱");
            mBindBtn.setText(getString(R.string.bind_btn_text));
            mBindNext.setVisibility(View.GONE);
            mBindBtn.setVisibility(View.VISIBLE);
            // Empties the code field so step 2 starts without the code that was just checked.
            mCode.setText("");
            // cancel does not run onFinish, so it is called here by hand to re-enable the get-code
            // button at once instead of leaving it disabled mid-count.
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    public Pattern pattern = Pattern.compile("^1[0-9]{10}$");

    /**
     * Rejects only an empty or all-whitespace value, with a toast; any other text passes.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
            showToast(getString(R.string.app_string_390));
            return false;
        }
        return true;
    }

    /**
     * Returns false with a toast for an empty code or one shorter than 4 characters, so "123"
     * fails and "1234" passes; the length is taken before trimming.
     */
    private boolean checkCode() {
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.code_bind_code_err));
            return false;
        }
        if (code.length() < 4) {
            showToast(getString(R.string.code_bind_code_patt_err));
            return false;
        }
        return true;
    }

    /**
     * Started on each code request: 60 seconds in 1-second ticks. onTick shows whole seconds left,
     * so 42,300 ms shows as 42 followed by the time_text suffix.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        // Re-enables the button and restores its label; it is also called directly after cancel to
        // reset the button early.
        @Override
        public void onFinish() {
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }

    };

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(@Nullable View saveInstanceState) {
        super.initView(saveInstanceState);
        mUnbinder = ButterKnife.bind(this);
        account = AccountManager.getInstance().getAccount();
        if (account != null) {
            String phone = account.email;
            if(!TextUtils.isEmpty(phone)){
                mPhone.setText(phone);
                changeStep(STEP_UNBIND_OLD, phone);
            }else if(!TextUtils.isEmpty(account.account)){
                changeStep(STEP_BIND_CHECK, account.account);
            }else {
                changeStep(STEP_BIND_NEW, "");
            }

            mNowPhone = account.account;
            // The left title button closes the screen; the right one does nothing.
            mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // code 1 means success, and message then names the request that finished; any other code
        // is treated as an error.
        getViewModel().getData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse data) {
                if (data.code == 1) {
                    // A message that matches no case is ignored.
                    switch (data.message) {
                        case "getUnBindVerify":
                        case "getRegistSmsVerify":
                            showToast(getString(R.string.login_send_code_succeed));

                            break;
                        case "bindMobile":
                            // The email typed in step 2 becomes the account's email and is written
                            // to the local store; subscribe() starts the write without waiting for
                            // it.
                            account.setEmail(mPhone.getText().toString().trim());
                            mLocalContract.insertOrUpdateAccount(account).subscribe();

                            // Posts IntHolder(6) on the shared bus for any listener before the
                            // screen closes.
                            EventBus.getInstance().post(new IntHolder(6));
                            showToast(getString(R.string.bind_mobile_success));
                            finish();
                            break;
                        case "checkUnBindVerify":
                            // A passed unbind check opens step 2 so a new email can be entered.
                            changeStep(STEP_BIND_NEW,"");
                            mVerifyToken = mCode.getText().toString().trim();
                            break;
                    }

                } else {
                    // The text carried in url is shown when present; otherwise a generic error is
                    // shown.
                    if (!TextUtils.isEmpty(data.url)) {
                        showToast(data.url);
                    } else {
                        showToast(getString(R.string.error_unknow));
                    }
                    // When type is 1 the countdown is stopped and the button reset, so a new code
                    // can be requested at once.
                    if (data.type == 1) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                    }
                }
            }
        });

        // In each branch the countdown starts and the button is disabled only once the request is
        // sent; in step 2 that waits for the user to confirm the address in the dialog.
        mGetCode.setOnClickListener(v -> {
            if (checkPhone()) {
                // Steps 1 and 3 request a code with an empty target and type 0, through getEmail
                // and getRegistSmsVerify respectively.
                if (mNowStep == STEP_UNBIND_OLD) {
                    getViewModel().getEmail("", 0, true);
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                }

                if (mNowStep == STEP_BIND_CHECK) {
                    getViewModel().getRegistSmsVerify("", 0, true);
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                } else if (mNowStep == STEP_BIND_NEW) {
                    String user = mPhone.getText().toString();
                    ConfirmDialog dialog = new ConfirmDialog(this, "我们将发送验证码至", user);
                    dialog.setOnConfirmListener(() -> {
                        dialog.dismiss();
                        getViewModel().getEmail(user, 1, true);
                        mCountDownTimer.start();
                        mGetCode.setEnabled(false);
                    });
                    dialog.show();


                }

            }
        });

        // The bind button is shown only in step 2. It sends the typed email and code, and the
        // observer's bindMobile branch stores the email on success.
        mBindBtn.setOnClickListener(v -> {
            if (checkPhone() && checkCode()) {
                String code = mCode.getText().toString().trim();
                String mobile = mPhone.getText().toString().trim();
                Map<String, String> param = new HashMap<>();
                param.put("email", mobile);
                param.put("verify", code);
                getViewModel().bindEmail(param, true);
            }
        });

        // The next button is shown in steps 1 and 3. Any step but 3 checks the code with
        // checkEmailVerify; step 3 uses checkUnBindVerify, whose success reply moves to step 2.
        mBindNext.setOnClickListener(v -> {

            if (mNowStep != STEP_BIND_CHECK){
                // In step 1 the hidden field holds the current email, so this check fails only
                // when that email is empty.
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    showToast(getString(R.string.phone_bind_code_err));
                    return;
                }
                if (!checkCode()) {
                    return;
                }
                String code = mCode.getText().toString().trim();
                Map<String, String> param = new HashMap<>();
                param.put("verify", code);
                param.put("mobile", mNowPhone);
                getViewModel().checkEmailVerify(param, true);
            }else {
                if(!checkCode()){
                    return;
                }
                String code = mCode.getText().toString().trim();
                Map<String, String> param = new HashMap<>();
                param.put("verify", code);
                param.put("mobile", account.account);
                getViewModel().checkUnBindVerify(param, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bind_email;
    }

}
