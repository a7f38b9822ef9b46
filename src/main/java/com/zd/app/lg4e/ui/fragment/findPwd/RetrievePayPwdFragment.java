/*
 * Lets a user reset the payment password with an SMS verification code and a new password. All
 * requests go through a RetrievePwdPresenter, and results come back through the RetrievePwdView
 * callbacks. initViews reads the current account to fill the shared phone field and creates the
 * presenter, and initEvents wires the code and next buttons. Asking for a code checks the phone
 * and confirms in an InfoDialog, then asks the presenter to resend and starts a 60-second timer
 * that keeps the code button disabled. A failed request ends the timer early, while a reset
 * success or an EventMessage with code 2 closes the host activity.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.retrieve.mvp.RetrievePwdPresenter;
import app.retrieve.mvp.RetrievePwdPresenterImpl;
import app.retrieve.mvp.RetrievePwdView;
import app.shop.ui.ToastUtils;
import lib.core.app.AccountManager;
import lib.core.app.im.event.EventMessage;

import java.util.regex.Pattern;

public class RetrievePayPwdFragment extends BaseFragment<RetrievePwdPresenter> implements RetrievePwdView {


    public static final String TAG = "RetrievePwdFragment";

    /**
     * 获取验证码
     */
    @BindView(R.id.retrieve4code)
    public TextView mRetrieve4code;
    /**
     * 验证码
     */
    @BindView(R.id.retrieve_code)
    public EditText mRetrieveCode;
    /**
     * 下一步
     */
    @BindView(R.id.retrieve_next)
    public Button mRetrieveNext;

    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.login_number)
    public TextView loginNumber;
    @BindView(R.id.newPwd)
    public EditText newPwd;
    /**
     * Read in initViews and null when AccountManager has no account; its presence decides which
     * phone argument resendVerifyCode receives.
     */
    public Account account;
    /**
     * Starts empty and is only filled from the account, so without an account the code button's
     * click stops at the empty check.
     */
    public String phone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retrieve_pay_pwd, container, false);
        // Keeps the Unbinder from ButterKnife, which fills the @BindView fields from this view;
        // those fields are null until this call.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
        mRetrieve4code.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }
            // Accepts exactly eleven digits whose first is 1; a ten-digit value or one containing
            // a space fails and shows phone_pattern_err.
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            if (!pattern.matcher(phone).matches()) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            infoDialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
            // Runs only after the user confirms the dialog; with an account an empty string is
            // sent as the phone, otherwise the local phone, and in both cases the button is greyed
            // and disabled while the timer runs.
            infoDialog.setInfoClick(() -> {
                if (account == null) {
                    mPresenter.resendVerifyCode(phone, 0);
                } else {
                    mPresenter.resendVerifyCode("", 0);
                }
                mCountDownTimer.start();
                mRetrieve4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
                mRetrieve4code.setEnabled(false);
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });
        mRetrieveNext.setOnClickListener(v -> {
            String code = mRetrieveCode.getText().toString();
            String password = newPwd.getText().toString();
            // Only emptiness is checked, code before password, and the first empty field stops the
            // request with its own toast.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(getString(R.string.register_code));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(getString(R.string.pwd_login_new_hint));
                return;
            }
            // The phone comes from the account rather than from any input on this screen; the two
            // literal "2" arguments are passed through unchanged.
            mPresenter.resetPassword(phone, code, password, "2", "2");
        });
    }

    /**
     * Builds the intent through getEmptyIntent, passing this class's fully qualified name.
     */
    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, RetrievePayPwdFragment.class.getName());
    }

    @Override
    public void rpSucessed() {
        // Shows the success message, then closes the host activity.
        showMsg(R.string.find_pay_pwd_success);
        mActivity.finish();
    }

    @Override
    public void initViews() {
        account = AccountManager.getInstance().getAccount();
        if (account != null) {
            phone = account.account;
            // The label is a fixed Chinese prefix followed by the account phone.
            loginNumber.setText("您绑定的手机号为:" + phone);
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
        }
        // the presenter attaches itself to this view
        new RetrievePwdPresenterImpl(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                mActivity.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getVerifyFail(String msg) {
        // Cancelling an Android CountDownTimer does not call onFinish, so it is called directly to
        // re-enable the button and restore its label at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        showMsg(msg);
    }

    @Override
    public void hasRegister() {
        // Restores the same enabled, blue state that the timer's onFinish sets, but leaves the
        // text alone.
        mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
        mRetrieve4code.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so no later tick or finish writes to the code button after this view is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof EventMessage) {
            EventMessage message = (EventMessage) object;
            // Any other object or code is ignored.
            if (2 == message.code) {
                mActivity.finish();
            }
        }
    }

    /**
     * Runs 60000 ms in 1000 ms steps; a tick with 45300 ms left shows 45 followed by the time_text
     * string, because the integer division truncates.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
            mRetrieve4code.setText(R.string.register_sms);

        }
    };

    /**
     * True only when the code field holds exactly six characters, so "12345" gives false.
     */
    private boolean isVerifyCode() {
        String verifyCode = mRetrieveCode.getText().toString();
        return verifyCode != null && verifyCode.length() == 6;
    }
}
