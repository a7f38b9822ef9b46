/*
 * Runs a screen that binds a mobile number to the signed-in account, first verifying and unbinding
 * any number already there. mNowStep drives the flow: initView picks the starting step from the
 * cached account, changeStep reshapes the title, input and buttons, and the click listeners send
 * verification requests through the view model. Replies arrive on one observed stream and are
 * routed by message: a passed unbind check keeps the code as a token and opens the new-number
 * step, and a successful bind stores the number, posts an event and closes the screen. A 60-second
 * timer spaces out code requests.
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
 * getViewModel returns the type named here, and every request this screen sends goes through it.
 */
public class BindMobile extends BaseActivity<BindMobileViewModel> {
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
     * Kept from initView so onDestroy can clear the bound views; it stays null if binding never
     * happened.
     */
    public Unbinder mUnbinder;
    /**
     * Signed-in account read in initView; the screen finishes without one, so the listeners below
     * dereference it freely.
     */
    public Account account;

    /**
     * Step codes held in mNowStep: 1 checks a code for the current number before unbinding it, 2
     * enters and binds a new number, 3 checks an email code when the account has an email but no
     * number.
     */
    public final int STEP_UNBIND_OLD = 1;
    public final int STEP_BIND_NEW = 2;
    public final int STEP_BIND_CHECK = 3;
    /**
     * Written only by changeStep; the click listeners branch on it to choose the request.
     */
    public int mNowStep;
    public String mIputPwd;
    /**
     * The account's current number. checkPhone rejects it as the new number in step 2, and the
     * step 1 unbind check sends it as mobile.
     */
    public String mNowPhone;
    /**
     * Code accepted by the unbind check, sent as token along with the new number; it stays empty
     * when no unbind check has passed.
     */
    public String mVerifyToken = "";
    /**
     * Local store that the bind-success branch saves the updated account to.
     */
    public AccountStore mLocalContract = new AccountDaoImpl();

    /**
     * Steps 1 and 3 lock and hide the input, since its value comes from the account, and show the
     * next button. Step 2 opens the input, shows the bind button and clears any code typed
     * earlier.
     */
    private void changeStep(int step, String phone) {
        mNowStep = step;
        mPhone.setText(phone);
        if (mNowStep == STEP_UNBIND_OLD) {
            mTitleBar.setText(getString(R.string.un_bind_mobile_title));
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        }else if (mNowStep == STEP_BIND_CHECK){
            mTitleBar.setText("邮箱验证");
            mBindBtn.setText(getString(R.string.un_bind_btn_text));
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        }
        else {
            mPhone.setEnabled(true);
            mPhone.setVisibility(View.VISIBLE);
            mTitleBar.setText(getString(R.string.bind_mobile_title));
            mBindBtn.setText(getString(R.string.bind_btn_text));
            mBindNext.setVisibility(View.GONE);
            mBindBtn.setVisibility(View.VISIBLE);
            mCode.setText("");
            // cancel by itself leaves the button disabled with the last count, so onFinish is
            // called to reset it at once.
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    /**
     * Exactly 11 digits starting with 1: "10000000000" matches, while a 10-digit value or one
     * starting with 2 does not.
     */
    public Pattern pattern = Pattern.compile("^1[0-9]{10}$");

    /**
     * Three checks in order, each with its own toast: non-empty after trimming, not equal to the
     * current number while in step 2, then the 11-digit pattern.
     */
    private boolean checkPhone() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_bind_code_err));
            return false;
        }
        if (mNowStep == STEP_BIND_NEW && phone.equals(mNowPhone)) {
            showToast(getString(R.string.phone_bind_new));
            return false;
        }
        if (!pattern.matcher(phone).matches()) {
            showToast(getString(R.string.phone_pattern_err));
            return false;
        }
        return true;
    }

    /**
     * Fails with a toast for an empty code or one under 4 characters, measured before trimming:
     * "12" fails and "1234" passes.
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
     * Counts 60 seconds at 1-second ticks from each code request. The label shows whole seconds
     * left, so 7,900 ms remaining reads as 7 followed by the time_text suffix.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        // Runs when the count ends and is also called by hand after cancel; either way the button
        // becomes usable again.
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
            String phone = account.account;
            if(!TextUtils.isEmpty(phone)){
                mPhone.setText(phone);
                changeStep(STEP_UNBIND_OLD, phone);
            }else if(!TextUtils.isEmpty(account.getEmail())){
                changeStep(STEP_BIND_CHECK, account.getEmail());
            }else {
                changeStep(STEP_BIND_NEW, "");
            }

            // May be empty or null; a trimmed, non-empty input never equals either, so the
            // same-number check in checkPhone then never fires.
            mNowPhone = account.account;
            // Left title button closes the screen; the right one has no action.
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

        // Success is code 1, with message naming the request that finished; messages matching no
        // case are ignored, and any other code is shown as an error.
        getViewModel().getData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse data) {
                if (data.code == 1) {
                    switch (data.message) {
                        case "getUnBindVerify":
                        case "getRegistSmsVerify":
                            showToast(getString(R.string.login_send_code_succeed));
                            break;
                        case "bindMobile":
                            // The new number replaces the account's number and is saved locally;
                            // subscribe() triggers the write without waiting.
                            account.setAccount(mPhone.getText().toString().trim());
                            mLocalContract.insertOrUpdateAccount(account).subscribe();

                            // IntHolder(6) goes out on the shared bus before the screen closes.
                            EventBus.getInstance().post(new IntHolder(6));
                            showToast(getString(R.string.bind_mobile_success));
                            finish();
                            break;
                        case "checkUnBindVerify":
                            // read the code before changeStep clears the input
                            mVerifyToken = mCode.getText().toString().trim();
                            changeStep(STEP_BIND_NEW,"");
                            break;
                    }

                } else {
                    // Shows the text in url when there is any, else a generic error message.
                    if (!TextUtils.isEmpty(data.url)) {
                        showToast(data.url);
                    } else {
                        showToast(getString(R.string.error_unknow));
                    }
                    // type 1 stops the countdown and resets the button so another code can be
                    // requested straight away.
                    if (data.type == 1) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                    }
                }
            }
        });

        // Only step 2 validates the input here. Steps 3 and 1 request a code with an empty target
        // and type 0, and step 2 sends one to the confirmed number with type 1.
        mGetCode.setOnClickListener(v -> {

            if (mNowStep == STEP_BIND_CHECK) {
                getViewModel().getEmail("", 0, true);
                mCountDownTimer.start();
                mGetCode.setEnabled(false);
            }
            if (mNowStep == STEP_UNBIND_OLD) {
                getViewModel().getRegistSmsVerify("", 0, true);
                mCountDownTimer.start();
                mGetCode.setEnabled(false);
            } else if (mNowStep == STEP_BIND_NEW) {
                if (checkPhone()) {
                    String user = mPhone.getText().toString();
                    ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.code_tip), user);
                    dialog.setOnConfirmListener(() -> {
                        dialog.dismiss();
                        getViewModel().getRegistSmsVerify(user, 1, true);
                        mCountDownTimer.start();
                        mGetCode.setEnabled(false);
                    });
                    dialog.show();
                }

            }
        });

        // The bind button is shown in step 2. It sends the new number, the code and the token kept
        // from the unbind check, and each value must pass checkPhone and checkCode first.
        mBindBtn.setOnClickListener(v -> {
            if (checkPhone() && checkCode()) {
                String code = mCode.getText().toString().trim();
                String mobile = mPhone.getText().toString().trim();
                Map<String, String> param = new HashMap<>();
                param.put("mobile", mobile);
                param.put("verify", code);
                param.put("token", mVerifyToken);
                getViewModel().bindMobile(param, true);
            }
        });

        // The next button is shown in steps 1 and 3. Step 3 sends only the email code to
        // checkEmailVerify. Any other step, in practice step 1, sends the code and current number
        // to checkUnBindVerify, whose success reply opens step 2.
        mBindNext.setOnClickListener(v -> {

            if (mNowStep == STEP_BIND_CHECK){
                if(!checkCode()){
                    return;
                }
                String code = mCode.getText().toString().trim();
                Map<String, String> param = new HashMap<>();
                param.put("verify", code);
                getViewModel().checkEmailVerify(param, true);
            }else {
                // In step 1 the hidden field holds the current number, so this fails only when
                // that number is empty.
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
        return R.layout.activity_bind_mobile;
    }

}
