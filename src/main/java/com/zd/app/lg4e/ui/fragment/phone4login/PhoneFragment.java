/*
 * Phone-number login screen where the user requests an SMS code and then logs in with it, working
 * through a LoginPresenter. An optional phone string from the fragment parameters prefills the
 * number field. Editing the number disables the code button, and a number accepted by PhoneUtils
 * asks the presenter checkRegistered, whose hasRegister callback enables the button again. Tapping
 * it validates the number, asks for confirmation in an InfoDialog, sends the code and runs a
 * 60-second countdown that getVerifyFail cuts short. Logging in ends in lgSuccess, or in
 * showMoreAccount when the user must pick an account.
 */
package com.zd.app.lg4e.ui.fragment.phone4login;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.pojo.BottomListItemBean;
import com.zd.app.ui.view.BottomListDialog;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.helper.text.StringUtils;
import app.core.base.EventBus;
import lib.core.common.base.util.StatusBarUtils;
import lib.core.app.im.event.EventMessage;
import app.util.PhoneUtils;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.login.LoginView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 手机登陆
 */
public class PhoneFragment extends BaseFragment<LoginPresenter> implements LoginView {

  public static final String TAG = "PhoneFragment";
  @BindView(R.id.btn_left) public View btn_left;
  @BindView(R.id.ver_phone) public EditText mVerPhone;
  @BindView(R.id.ver_code) public EditText mVerCode;
  @BindView(R.id.ver4code) public TextView mVer4code;
  @BindView(R.id.ver_login) public Button mVerLogin;
  /**
   * Counts down 60 seconds in 1-second ticks; integer division shows whole seconds, e.g. 42500 ms
   * remaining displays "42" followed by time_text. onFinish re-enables the code button and
   * restores its label.
   */
  public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
    @Override public void onTick(long millisUntilFinished) {
      mVer4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
    }

    @Override public void onFinish() {
      mVer4code.setEnabled(true);
      mVer4code.setText(R.string.register_sms);
    }
  };

  /**
   * Stays null unless the fragment parameter is a String.
   */
  public String mPhone;

  @Override public void getBundleData(boolean savedInstanceState) {
    super.getBundleData(savedInstanceState);
    // instanceof is false for null, so a missing parameter leaves mPhone null and the field is
    // shown empty.
    if (mParamData instanceof String) {
      mPhone = (String) mParamData;
    }
  }

  @Override public void initViews() {
    mVerPhone.setText(mPhone);
    // The presenter is created with this fragment as its view and is not stored here; the handlers
    // below reach it through mPresenter.
    new LoginPresenterImpl(this);
    btn_left.setOnClickListener(v -> {
      mActivity.finish();
    });
  }

  @Override public void initEvents() {
    mVerLogin.setOnClickListener(v -> {
      String phone = mVerPhone.getText().toString();
      String code = mVerCode.getText().toString();
      if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
        showMsg(R.string.login_phone_err);
        return;
      }
      mPresenter.loginBySms(phone, code);
    });

    mVer4code.setOnClickListener(v -> {
      final String phone = mVerPhone.getText().toString();
      if (TextUtils.isEmpty(phone)) {
        showMsg(R.string.login_by_code_err);
        return;
      }
      // Requires exactly 11 digits starting with 1: 13812345678 passes, while a 10-digit number or
      // one starting with 2 is rejected.
      if (!Pattern.compile("^1[0-9]{10}$").matcher(phone).matches()) {
        showMsg(R.string.phone_pattern_err);
        return;
      }
      InfoDialog dialog = new InfoDialog();
      dialog.setArguments(
          InfoDialog.getBundle(getString(R.string.code_tip), phone));
      // Nothing is sent unless the user confirms. The button is disabled first so it cannot be
      // tapped again while the countdown runs.
      dialog.setInfoClick(() -> {
        mVer4code.setEnabled(false);
        mPresenter.sendSmsCode(phone);
        mCountDownTimer.start();
      });
      dialog.show(getChildFragmentManager(), dialog.getTag());

    });

    // Both watchers apply the same rule: the login button is enabled with the normal background
    // only when neither field is empty.
    mVerCode.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(mVerPhone.getText().toString()) && !TextUtils.isEmpty(
            mVerCode.getText().toString())) {
          mVerLogin.setEnabled(true);
          mVerLogin.setBackgroundResource(R.drawable.default_btn_bg);
        } else {
          mVerLogin.setEnabled(false);
          mVerLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
        }
      }
    });

    mVerPhone.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit to the number disables the code button and greys it out; it is re-enabled only
        // by hasRegister or by the countdown finishing.
        mVer4code.setEnabled(false);
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        mVer4code.setTextColor(getColor(R.color.invitate_un_ok));
      }

      @Override public void afterTextChanged(Editable s) {
        final String phone = mVerPhone.getText().toString().trim();
        // Only numbers that PhoneUtils accepts trigger the registration check, so a partly typed
        // number does not call the presenter.
        if (PhoneUtils.isPhoneNumber(phone)) {
          mPresenter.checkRegistered(phone);
        }
        if (!TextUtils.isEmpty(mVerPhone.getText().toString()) && !TextUtils.isEmpty(
            mVerCode.getText().toString())) {
          mVerLogin.setEnabled(true);
          mVerLogin.setBackgroundResource(R.drawable.default_btn_bg);
        } else {
          mVerLogin.setEnabled(false);
          mVerLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
        }
      }
    });
  }

  @Override public void lgSuccess() {
    // Posts an EventMessage with code 3 on the default bus before opening the main screen and
    // closing this activity.
    EventBus.getDefault().post(new EventMessage(3));
    mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
    mActivity.finish();
  }

  public void getVerifySuccess() {
    showMsg(R.string.login_send_code_succeed);
  }

  /**
   * CountDownTimer.cancel does not call onFinish, so onFinish is invoked directly to restore the
   * label and re-enable the code button at once.
   */
  public void getVerifyFail(String str) {
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
      mCountDownTimer.onFinish();
    }
    showMsg(str);
    mCountDownTimer.cancel();
  }

  /**
   * Result of checkRegistered: marks the number as usable and lets the user request a code.
   */
  @Override public void hasRegister() {
    mVer4code.setTextColor(getColor(R.color.invitate_ok));
    mVer4code.setEnabled(true);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_phone, container, false);
    // On API 22 the status bar is left unchanged; on every other level it becomes translucent and
    // the top bar is padded by the status bar height so content stays below it.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
      StatusBarUtils.setTranslucentStatusBar(mActivity);
      view.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
    }
    // Keeps the Unbinder in mUnbinder so the bindings can be released later.
    mUnbinder = ButterKnife.bind(this , view);
    return view;
  }
  @Override public void onDestroy() {
    super.onDestroy();
    // Stops the timer so no tick or finish callback touches the views after the fragment is
    // destroyed.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

  @Override
  public void showMoreAccount(List<Account> accounts) {
    // Builds one row per account, in the same order as accounts, showing the user name and the
    // nickname or "--" when the nickname is empty.
    List<BottomListItemBean> list = new ArrayList<>();
    for (int i = 0; i < accounts.size();i++){
      list.add(new BottomListItemBean("系统编号:"+accounts.get(i).getUserName()+"   昵称:"+(StringUtils.isEmpty(accounts.get(i).nickName)?"--":accounts.get(i).nickName)));
    }
    BottomListDialog dialog = new BottomListDialog(getActivity(),"账号选择", list);
    dialog.show();
    dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
        // The clicked row's position indexes the same accounts list, so the chosen account's user
        // name is passed to loginByTicket.
        mPresenter.loginByTicket(accounts.get(i).getUserName());
      }
    });
  }
}
