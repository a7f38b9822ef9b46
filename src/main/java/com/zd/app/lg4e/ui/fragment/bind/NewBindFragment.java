/*
 * Runs the register-and-bind form for a social sign-in. The order is getBundleData, then
 * initViews, then initEvents. getBundleData picks up the sign-in Account. initViews hides the
 * fields this flow does not use and prefills the nickname. The code button asks for confirmation,
 * sends the SMS code and starts a 60-second lockout. The next button runs checkInput and passes
 * its parameters to the presenter's bindAccount. When the presenter calls back bindSuccess, the
 * fragment logs in with the same phone and password. Then lgSuccess broadcasts event 1, opens the
 * main screen and closes this activity.
 */
package com.zd.app.lg4e.ui.fragment.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.my.agreement.AgreementWeb;
import com.zongdashangcheng.app.R;

import java.util.HashMap;
import java.util.Map;

import app.account.mvp.LoginPresenter;
import app.account.mvp.LoginPresenterImpl;
import app.account.mvp.LoginView;
import app.core.base.EventBus;
import app.util.PhoneUtils;
import app.util.crypto.PasswordEncoder;
import lib.core.app.im.event.EventMessage;

/**
 * Finishes a WeChat/QQ sign-in that has no account yet: a new account is created for the phone
 * (SMS code, password, optional referrer) and bound to the sign-in, then logged in. Opened by
 * LoginFragment.bind with the sign-in's Account (type, openid, nickname, avatar, gender).
 */
public class NewBindFragment extends BaseFragment<LoginPresenter> implements LoginView {
    public ImageView back;
    public EditText mRegisterName;
    public EditText mRegisterPhone;
    public EditText mRegisterCode;
    public TextView mRegister4code;
    public Button mRegisterNext;
    public TextView mRegisterRules;
    public CheckBox mRegisterAgree;
    public EditText mRegisterInviteCode;
    public ImageView mInviteSuggestIco;
    public EditText mRegisterInviteCode2;
    public ImageView mInviteSuggestIco2;
    public EditText mUserName;
    public EditText mRegisterLocation;
    public EditText mRegisterAddr;
    public RelativeLayout mIntroLayout;
    public RelativeLayout mIntroLayout2;
    public RelativeLayout mSmsLayout;
    public EditText mResetPwd;
    public EditText mResetPwd2;
    public EditText mPayPwd;
    public EditText mRepayPwd;

    /**
     * Set only in getBundleData. checkInput reads type, openid, ico, gender and unionid from it,
     * so the screen expects to be opened with an Account.
     */
    public Account mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Fills the public view fields from the layout. The base fragment keeps mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getBundleData(boolean isNewInstance) {
        super.getBundleData(isNewInstance);
        // instanceof also rejects a null parameter, so mInfo stays null when nothing usable was
        // passed.
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }

    @Override
    public void initViews() {
        // The created presenter is not stored here. mPresenter is set only through setPresenter.
        new LoginPresenterImpl(this);
        // Only the fields a new bound account needs are shown.
        for (View v : new View[]{mUserName, mRegisterLocation, mRegisterAddr, mIntroLayout2, mPayPwd, mRepayPwd}) {
            v.setVisibility(View.GONE);
        }
        if (mInfo != null) {
            // The sign-in nickname is only a suggestion. If the user clears it, checkInput falls
            // back to mInfo.nickName.
            mRegisterName.setText(mInfo.nickName);
        }
        // The agreement starts ticked, but checkInput still refuses the form if the user unticks
        // it.
        mRegisterAgree.setChecked(true);
    }

    @Override
    public void initEvents() {
        back.setOnClickListener(v -> mActivity.finish());
        mRegisterRules.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "user");
            // The title is the register_rules_end text formatted with the app name.
            intent.putExtra("title", getString(R.string.register_rules_end, getString(R.string.app_name)));
            startActivity(intent);
        });
        mRegister4code.setOnClickListener(v -> {
            String phone = mRegisterPhone.getText().toString().trim();
            // Runs the same phone checks as the form, so an empty or badly formed number never
            // triggers a code.
            if (!checkPhone(phone)) {
                return;
            }
            InfoDialog dialog = new InfoDialog();
            dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
            // The code is sent only after the user confirms the dialog. The button stays disabled
            // until the timer's onFinish enables it again, which blocks repeat sends for 60
            // seconds.
            dialog.setInfoClick(() -> {
                mPresenter.sendCode(phone);
                mCountDownTimer.start();
                mRegister4code.setEnabled(false);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        mRegisterNext.setOnClickListener(v -> {
            Map<String, String> params = checkInput();
            if (params != null) {
                mPresenter.bindAccount(params);
            }
        });
    }

    /**
     * Shows a different message for an empty number and for one that fails the pattern, and
     * returns false after showing either.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMsg(R.string.login_by_code_err);
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showMsg(R.string.phone_pattern_err);
            return false;
        }
        return true;
    }

    /** The first failed check shows its message and gives null. */
    private Map<String, String> checkInput() {
        String phone = mRegisterPhone.getText().toString().trim();
        String code = mRegisterCode.getText().toString().trim();
        String pwd = mResetPwd.getText().toString().trim();
        String pwd2 = mResetPwd2.getText().toString().trim();
        String intro = mRegisterInviteCode.getText().toString().trim();
        // The checks run in this order: phone, code, password, agreement. Example: "12345" fails
        // on length 5. "123456" with a confirmation of "123457" fails on the mismatch.
        if (!checkPhone(phone)) return null;
        if (TextUtils.isEmpty(code)) {
            showMsg(R.string.input_ver_code);
            return null;
        }
        if (pwd.length() < 6 || !pwd.equals(pwd2)) {
            showMsg(R.string.pwd_patter_error);
            return null;
        }
        if (!mRegisterAgree.isChecked()) {
            showMsg(R.string.xieyi);
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("iscreate", "1");
        params.put("type", mInfo.type);
        params.put("openid", mInfo.openid);
        // The phone number is sent as name, next to the sign-in's type and openid.
        params.put("name", phone);
        // The referrer code is sent only when one was typed.
        if (!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }
        // Only the encoded password is sent. The confirmation field is used only for the
        // comparison above.
        params.put("pass", PasswordEncoder.encode(pwd));
        params.put("verify", code);
        String nickname = mRegisterName.getText().toString().trim();
        params.put("nickname", TextUtils.isEmpty(nickname) ? mInfo.nickName : nickname);
        params.put("logo", mInfo.ico);
        params.put("sex", mInfo.gender);
        params.put("unionid", mInfo.unionid);
        return params;
    }

    /**
     * Counts down 60 s with a tick each second. Integer division floors the remaining time, so
     * 59,400 ms left shows 59 followed by time_text.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText((millisUntilFinished / 1000) + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRegister4code.setEnabled(true);
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Override
    public void onDestroyView() {
        // Cancelled here so later ticks do not write to a view hierarchy that is gone.
        mCountDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindSuccess() {
        // The login reads the phone and password fields again, as typed, after the bind succeeds.
        mPresenter.login(mRegisterPhone.getText().toString().trim(), mResetPwd.getText().toString().trim());
    }

    @Override
    public void lgSuccess() {
        // Event type 1 goes to every EventBus listener. succeed below also finishes this screen's
        // activity when it sees type 1.
        EventBus.getDefault().post(new EventMessage(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void succeed(Object object) {
        // Any other object or event type is ignored.
        if (object instanceof EventMessage && ((EventMessage) object).type == 1) {
            mActivity.finish();
        }
    }
}
