/*
 * Collects a phone number, SMS verification code, a password typed twice and an optional referral
 * code to create a new account tied to the external account passed in as an Account (its type,
 * openid and unionid), then signs in with it. The code button checks the phone, asks for
 * confirmation in a dialog, sends the code and locks itself for a 60-second countdown. The next
 * button validates every field and asks the presenter to bind. On bindSuccess the fragment logs in
 * with the same phone and password, and lgSuccess broadcasts event type 1, opens the main screen
 * and closes the host activity.
 */
package com.zd.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zongdashangcheng.app.R;

import app.util.crypto.PasswordEncoder;
import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.util.ImageLoader;
import app.account.mvp.LoginPresenter;
import app.account.mvp.LoginView;
import app.account.mvp.LoginPresenterImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class NewAccountFragment extends BaseFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.bind_iv_avatar)
    public RoundImageView mBindIvAvatar;
    @BindView(R.id.bind_nick_name)
    public TextView mBindNickName;
    @BindView(R.id.bind_phone)
    public EditText mBindPhone;
    @BindView(R.id.ver_code)
    public EditText mVerCode;
    @BindView(R.id.get_code)
    public Button mGetCode;
    @BindView(R.id.code_layout)
    public RelativeLayout mCodeLayout;
    @BindView(R.id.input_pwd)
    public EditText mInputPwd;
    @BindView(R.id.input_pwd2)
    public EditText mInputPwd2;

    @BindView(R.id.bind_next)
    public Button mBindNext;
    @BindView(R.id.bind_reP)
    public EditText mBindReP;

    /**
     * Assigned only in setPresenter; both click handlers and bindSuccess call through it, so it
     * must be set before the user taps anything.
     */
    public LoginPresenter mPresenter;
    /**
     * External account taken from the bundle data; its nickName and ico fill the label and avatar,
     * and its type, openid, unionid, nickName, ico and gender go into the bind request.
     */
    public Account mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_create, container, false);
        // Fills every @BindView field from the inflated layout and keeps the Unbinder in mUnbinder
        // so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void getBundleData(boolean isNewInstance) {
        // Passes true whatever isNewInstance is; mInfo is set only when the bundle data is an
        // Account, and initViews and initEvents read it directly, so callers must supply one.
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }

    @Override
    public void initViews() {
        // Creates the presenter with this fragment as its view; the instance is not stored here,
        // because mPresenter is filled through setPresenter.
        new LoginPresenterImpl(this);
        mBindNickName.setText(mInfo.nickName);
    }

    @Override
    public void initEvents() {
        ImageLoader.loadUserAvatar(mActivity, mInfo.ico, mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            Map user = checkInput();
            if(user!=null){
                mPresenter.bindAccount(user);
            }
        });
        mGetCode.setOnClickListener(v -> {
            if (checkPhone()) {
                String phone = mBindPhone.getText().toString();
                final InfoDialog dialog = new InfoDialog();
                dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                // The code is sent only after the user confirms the dialog showing the number, and
                // the button stays disabled until the countdown's onFinish, so further taps cannot
                // trigger another send during those 60 seconds.
                dialog.setInfoClick(() -> {
                    mPresenter.sendCode(phone);
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                });
                dialog.show(getChildFragmentManager(), dialog.getTag());

            }
        });
    }

    /**
     * Returns the request fields, or null after one message for the first failed check, in this
     * order: phone, code, both passwords present, then length of at least 6 and equality; for
     * example "abc123" and "abc124" pass the length check but fail equality.
     */
    private Map checkInput() {
        String phone = mBindPhone.getText().toString().trim();
        String code = mVerCode.getText().toString().trim();
        String input_pwd = mInputPwd.getText().toString().trim();
        String pwd2 = mInputPwd2.getText().toString().trim();
        String reCode = mBindReP.getText().toString().trim();
        // checkPhone rereads the field and shows its own message, so nothing more is shown here.
        if (!checkPhone()) return null;
        if (TextUtils.isEmpty(code)) {
            showMsg(getString(R.string.input_ver_code));
            return null;
        }

        if (TextUtils.isEmpty(input_pwd) || TextUtils.isEmpty(pwd2)) {
            showMsg(getString(R.string.input_pwd));
            return null;
        }

        // Length is measured after trimming, so "  12345 " becomes "12345", five characters, and
        // is rejected.
        if (input_pwd.length() < 6 || !input_pwd.equals(pwd2)) {
            showMsg(getString(R.string.pwd_patter_error));
            return null;
        }

        Map<String, String> regist = new HashMap<>(16);
        regist.put("iscreate", "1");
        regist.put("type", this.mInfo.type);
        regist.put("openid", this.mInfo.openid);
        regist.put("name", phone);
        // The referral code is optional, so the intro key is left out entirely when the field is
        // blank.
        if(!TextUtils.isEmpty(reCode)){
            regist.put("intro", reCode);
        }
        // Only the encoded password goes into the bind request; the raw text stays in the field
        // for bindSuccess to reuse.
        regist.put("pass", PasswordEncoder.encode(input_pwd));
        regist.put("verify", code);
        regist.put("nickname", this.mInfo.nickName);
        regist.put("logo", this.mInfo.ico);
        regist.put("sex", this.mInfo.gender);
        regist.put("unionid", this.mInfo.unionid);
        return regist;
    }

    private boolean checkPhone() {
        String phone = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMsg(getString(R.string.phone_bind_code_err));
            return false;
        }
        // Accepts exactly 11 digits starting with 1: "13812345678" matches, while "1381234567" (10
        // digits) and "23812345678" fail.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        if (!p.matcher(phone).matches()) {
            showMsg(getString(R.string.phone_pattern_err));
            return false;
        }
        return true;
    }

    /**
     * Runs for 60 seconds with a tick each second; onTick shows whole seconds left, so 42500 ms
     * remaining displays 42 followed by time_text.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText((millisUntilFinished / 1000) + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Re-enables the button that was disabled when the code was sent and restores its
            // label.
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops pending ticks from writing to mGetCode after the view is torn down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void lgSuccess() {
        // Type 1 is the same login-success type that succeed handles by finishing the activity.
        EventBus.getInstance().post(new EventMessage(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void bindSuccess() {
        // Runs after the presenter reports a successful bind; it logs in with the trimmed phone
        // and the trimmed password text, which is passed here unencoded.
        String phone = mBindPhone.getText().toString().trim();
        String input_pwd = mInputPwd.getText().toString().trim();
        mPresenter.login(phone, input_pwd);
    }

    @Override
    public void succeed(Object obj) {
        // Objects that are not an EventMessage are ignored; type 1 (login success) and type 3
        // finish the host activity, and any other type has no effect.
        if (!(obj instanceof EventMessage)) return;
        int type = ((EventMessage) obj).type;
        switch (type) {
            case 1://1登陆成功
            case 3:
                mActivity.finish();
                break;
        }
    }

}
