/*
 * Drives a sign-up screen whose fields are switched on and off by a register config fetched from
 * the presenter. initViews builds a RegisterPresenterImpl for this view and wires the static
 * links, and initEvents asks for the config, which arrives in showRegisterConfig and decides which
 * fields are shown and which hints gain the optional suffix. Pressing next runs checkInput:
 * vertify collects the configured fields into a RegisterRequest, the login and optional pay
 * passwords are checked and encoded, and getRegisterParams turns the request into the form map
 * sent to the presenter. The shared loading flag blocks repeat presses until a validation failure
 * or error() clears it. The send-code button depends on the phone format, the agreement checkbox
 * and a 60-second CountDownTimer. An area picked in onActivityResult can trigger loading
 * introducers that chooseInviteCode later offers in a list.
 */
package com.zd.app.lg4e.ui.fragment.register;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.RegisterRequest;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.lg4e.ui.fragment.register.setpwd.SetPwdFragment;
import com.zd.app.my.AreaSelectActivity;
import com.zd.app.my.Web;
import com.zd.app.my.agreement.AgreementWeb;
import com.zd.app.pojo.BottomListItemBean;
import com.zd.app.ui.view.BottomListDialog;
import com.zongdashangcheng.app.R;

import app.common.core.ui.dialog.ConfirmDialog;
import app.util.crypto.PasswordEncoder;
import lib.core.common.base.util.StatusBarUtils;
import lib.core.app.im.event.EventMessage;
import app.util.PhoneUtils;
import app.util.Logger;
import app.util.PrefUtil;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.register.RegisterPresenter;
import app.register.RegisterPresenterImpl;
import app.register.RegisterView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mPresenter is used from initEvents onward, so it must already be set by then; initViews only
 * constructs a RegisterPresenterImpl with this view and keeps no reference to it.
 */
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView {
    public static final String TAG = "RegisterFragment";
    @BindView(R.id.user_name)
    public EditText mUserName;                  //用户名
    @BindView(R.id.register_invite_code)
    public EditText mRegisterInviteCode;        //邀请码11
    @BindView(R.id.register_invite_code2)
    public EditText mRegisterInviteCode2;        //邀请码22
    @BindView(R.id.invite_suggest_ico)
    public View mInviteSuggestIco;              //邀请码提示11
    @BindView(R.id.invite_suggest_ico2)
    public ImageView mInviteSuggestIco2;        //邀请码提示22
    public String mInviteCode;
    @BindView(R.id.register_name)
    public EditText mRegisterName;              //姓名
    @BindView(R.id.register_location)
    public EditText mRegisterLocation;          //所在地区
    @BindView(R.id.register_addr)
    public EditText mRegisterAddr;              //详细地址
    @BindView(R.id.reset_pwd)
    public EditText mResetPwd;                  //登录密码
    @BindView(R.id.reset_pwd2)
    public EditText mResetPwd2;                 //确认密码
    @BindView(R.id.pay_pwd)
    public EditText mPayPwd;                    //资金密码
    @BindView(R.id.repay_pwd)
    public EditText mRepayPwd;                  //确认密码
    @BindView(R.id.register_rules)
    public TextView mRegisterRules;             //使用规则
    @BindView(R.id.register_next)
    public Button mRegisterNext;                //下一步
    @BindView(R.id.register_agree)
    public CheckBox mRegisterAgree;             //同意使用规则
    @BindView(R.id.register_phone)
    public EditText mRegisterPhone;             //手机号码
    @BindView(R.id.register_code)
    public EditText mRegisterCode;              //验证码
    @BindView(R.id.register4code)
    public TextView mRegister4code;             //验证码发送
    @BindView(R.id.yinsizhengce)
    public TextView yinsizhengce;               //隐私政策
    @BindView(R.id.reset_pwd_eye)
    public ImageView resetPwdEye;
    @BindView(R.id.reset_pwd2_eye)
    public ImageView resetPwd2Eye;
    @BindView(R.id.regist_back)
    public ImageView back;
    @BindView(R.id.tologin)
    public TextView tologin;
    @BindView(R.id.intro_layout)
    public RelativeLayout mIntroLayout;
    @BindView(R.id.intro_layout2)
    public RelativeLayout mIntroLayout2;
    @BindView(R.id.sms_layout)
    public RelativeLayout mSmsLayout;

    /**
     * True while mResetPwd shows plain text; flipped on every tap of resetPwdEye, and isCleartext2
     * does the same for mResetPwd2.
     */
    public boolean isCleartext = false;
    public boolean isCleartext2 = false;
    public String mRegPhone, mPhone;
    public String mVerCode;

    /**
     * Stays null until the area picker returns RESULT_OK; vertify rejects a null area only when
     * the config marks location as mandatory.
     */
    public AreaSelectActivity.SelectedArea mSelectedArea = null;
    /**
     * Null until the presenter calls showRegisterConfig; while it is null, vertify falls back to
     * fixed rules that require an invite code, a phone and an SMS code.
     */
    public RegisterInfo mRegisterConfig;
    /**
     * Kept in a field so onDestroyView can remove it from the activity's decor view, which
     * outlives this fragment's view.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Matched in onActivityResult to recognise the result of the area picker.
     */
    public final int REQUEST_CODE_AREA = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // The status bar is made transparent and the top bar is padded down by its height on every
        // API level except 22 (LOLLIPOP_MR1), where the bar is left as is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setStatusBarTransparent(mActivity);
            view.findViewById(R.id.register_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        }
        // Binds every @BindView field to this inflated view; the unbinder is stored in the base
        // class field mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getBundleData(boolean isbundle) {
        super.getBundleData(isbundle);
        // Only a String parameter is taken as the phone number to prefill; any other type leaves
        // mPhone null and the phone field empty.
        if (mParamData instanceof String) {
            mPhone = (String) mParamData;
        }
    }

    @Override
    public void initViews() {
        new RegisterPresenterImpl(this);
        // Both the back arrow and the to-login link just finish the host activity.
        back.setOnClickListener(view -> mActivity.finish());
        tologin.setOnClickListener(view -> {
            mActivity.finish();
        });
        yinsizhengce.setOnClickListener(view -> {
            // The same agreement page is opened with type "private" here and "user" for the
            // register rules, each titled with the app name.
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "private");
            intent.putExtra("title", getString(R.string.privacy_policy_end, getString(com.mobile.auth.R.string.app_name)));
            startActivity(intent);
        });
        mRegisterRules.setText(getString(R.string.register_rules_end, getString(com.mobile.auth.R.string.app_name)));
        mRegisterRules.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "user");
            intent.putExtra("title", getString(R.string.register_rules_end, getString(com.mobile.auth.R.string.app_name)));
            startActivity(intent);
        });
        // Switching between HideReturnsTransformationMethod (plain text) and
        // PasswordTransformationMethod (masked), then moving the cursor back to the end of the
        // text after the switch.
        resetPwdEye.setOnClickListener(view -> {
            // 判断是否为明文
            if (!isCleartext) {
                mResetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mResetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            // 切换明文与密文
            isCleartext = !isCleartext;
            //设置文本光标位置
            mResetPwd.setSelection(mResetPwd.getText().length());

            String s = mResetPwd.getText().toString();
            if (TextUtils.isEmpty(s)) {
                mResetPwd.setText("");
            }
        });
        resetPwd2Eye.setOnClickListener(view -> {
            // 判断是否为明文
            if (!isCleartext2) {
                mResetPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwd2Eye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mResetPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwd2Eye.setImageResource(R.drawable.pwd_eye_close);
            }
            // 切换明文与密文
            isCleartext2 = !isCleartext2;
            //设置文本光标位置
            mResetPwd2.setSelection(mResetPwd2.getText().length());

            String s = mResetPwd2.getText().toString();
            if (TextUtils.isEmpty(s)) {
                mResetPwd2.setText("");
            }
        });
        setTouchableSpan(mRegisterRules);
        if (!TextUtils.isEmpty(mPhone)) {
            mRegisterPhone.setText(mPhone);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // 这个方法获取可能不是真实屏幕的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // 获取当前屏幕的真实高度
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Keyboard height is the real screen height minus the bottom of the visible frame. For
     * example, 2340 - 1400 = 940, and on API 20+ the 126 px navigation bar is taken off, giving
     * 814. The caller ignores the return value and relies only on the stored preference.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = realH(mActivity);
        int softInputHeight = screenHeight - r.bottom;
        // On API 20 and later the gap below the visible frame also includes the navigation bar, so
        // its height is subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        // Only positive heights are saved, so a reading taken with no keyboard open keeps the last
        // stored "keyBoardHeight".
        if (softInputHeight > 0) {
            PrefUtil.getPrefs(getActivity()).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * Returns the full display height including system bars: on API 17+ it calls getRealMetrics
     * directly, and below that it calls the same method through reflection. If reflection fails,
     * the metrics are reset to defaults instead of throwing.
     */
    public static int realH(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                dm.setToDefaults();
            }
        }
        return dm.heightPixels;
    }

    @Override
    public void initEvents() {
        // Asks for the field configuration first; the answer arrives asynchronously in
        // showRegisterConfig, so vertify may run before it with mRegisterConfig still null.
        mPresenter.loadRegisterConfig();
        // checkPhone toasts and stops on an empty or badly formed number. Otherwise a confirmation
        // dialog shows the number, and the code is requested only on confirm.
        mRegister4code.setOnClickListener(view -> {
            String registPhone = mRegisterPhone.getText().toString();
            if (!checkPhone(registPhone)){
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            String title = getString(R.string.code_tip);
            Bundle bundle = InfoDialog.getBundle(title, registPhone);
            infoDialog.setArguments(bundle);
            infoDialog.setInfoClick(new InfoDialog.InfoClickListener() {
                @Override
                public void onConfirm() {
                    mPresenter.requestVerifyCode(registPhone);
                    // The code button and the agreement checkbox stay disabled for the countdown.
                    // They are re-enabled by the timer's onFinish, by resetTimer or by
                    // getVerifyFail.
                    mCountDownTimer.start();
                    mRegister4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
                    mRegister4code.setEnabled(false);
                    // Locking the checkbox matters because its click listener sets
                    // mRegister4code's enabled state from the check state, which would otherwise
                    // re-enable the button mid-countdown.
                    mRegisterAgree.setEnabled(false);
                }
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });

        // The keyboard counts as shown when the visible frame is shorter than the real screen by
        // more than a third. For example, a 2340 px screen with a 1300 px visible frame gives 1040
        // > 780. The height is recorded only while the phone field has focus.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getRealHeight(mActivity);
                boolean isKeyboardShown = screenHeight - (r.bottom - r.top) > screenHeight / 3;
                if (isKeyboardShown && mRegisterPhone.isFocused()) {
                    getSupportSoftInputHeight();
                }
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        // loading is set before checkInput runs. Every validation failure in checkInput and the
        // presenter's error() clear it, so taps while a submission is pending are dropped.
        mRegisterNext.setOnClickListener(view -> {
            if (!loading) {
                loading = true;
                checkInput();
            }
        });
        mRegisterAgree.setOnClickListener(view -> {
            // The next button and the send-code button both follow the check state. Only the next
            // button's background is swapped here; the code button's background is updated by the
            // phone TextWatcher and the timer.
            mRegisterNext.setEnabled(mRegisterAgree.isChecked());
            if (mRegisterAgree.isChecked()) {
                mRegisterNext.setBackgroundResource(R.drawable.default_btn_bg);
            } else {
                mRegisterNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
            }
            mRegister4code.setEnabled(mRegisterAgree.isChecked());
        });
        mRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // On every edit, the send-code button is enabled only when the trimmed phone is
            // non-empty and passes PhoneUtils.isPhoneNumber, the agreement is checked and no
            // countdown is running.
            @Override
            public void afterTextChanged(Editable editable) {
                String mobile = mRegisterPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && PhoneUtils.isPhoneNumber(mobile)
                        && mRegisterAgree.isChecked() && mRegisterAgree.isEnabled()) {
                    mRegister4code.setEnabled(true);
                    mRegister4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
                } else {
                    mRegister4code.setEnabled(false);
                    mRegister4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
                }
            }
        });

        // Opens the area picker with four levels (province, city, county, town); the chosen area
        // comes back through onActivityResult.
        mRegisterLocation.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
            intent.putExtra("useFourLevel", true);
            startActivityForResult(intent, REQUEST_CODE_AREA);
        });
        // Both invite hint icons open the same dialog, whichever invite layout is visible.
        mInviteSuggestIco.setOnClickListener(v -> {
            chooseInviteCode();
        });
        mInviteSuggestIco2.setOnClickListener(v -> {
            chooseInviteCode();
        });
    }

    /**
     * Builds the message as prefix + default code + suffix and colours only the code. For example,
     * a 10-char prefix and a 6-char code colour chars 10 to 16. When the config holds introducers,
     * the confirm button is relabelled and opens a list of them. Otherwise the cancel button is
     * hidden and confirm only dismisses the dialog.
     */
    private void chooseInviteCode() {
        String prefix = getString(R.string.invite_code_suggest);
        String inviteCode = getString(R.string.invite_default_code);
        String postfix = getString(R.string.invite_code_suggest_end);
        String msg = prefix + inviteCode + postfix;
        SpannableString spannable = ResourceUtils.buildSpannable(msg, prefix.length(), prefix.length() + inviteCode.length(), R.color.default_theme_color, R.color.default_theme_color, null);
        ConfirmDialog invite = new ConfirmDialog(getContext(), getString(R.string.invite_code_title), spannable);
        if (mRegisterConfig != null && mRegisterConfig.introducer != null && mRegisterConfig.introducer.size() > 0) {
            invite.setConfirmText(getString(R.string.use_system_intros));
        } else {
            invite.setCancelVisible(false);
        }
        invite.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                invite.dismissDialog();
                if (null != mRegisterConfig && null != mRegisterConfig.introducer && mRegisterConfig.introducer.size() > 0) {
                    List<BottomListItemBean> beans = new ArrayList<>();
                    for (int i = 0; i < mRegisterConfig.introducer.size(); i++) {
                        beans.add(new BottomListItemBean(mRegisterConfig.introducer.get(i)));
                    }
                    BottomListDialog bottomListDialog = new BottomListDialog(getActivity(), getString(R.string.app_string_53), beans);
                    bottomListDialog.show();
                    bottomListDialog.setOnItemClickListener((parent, view, position, id) -> {
                        bottomListDialog.dismiss();
                        // The chosen introducer is written to both invite fields, so vertify finds
                        // it whichever field it reads.
                        mRegisterInviteCode.setText(beans.get(position).title);
                        mRegisterInviteCode2.setText(beans.get(position).title);
                    });
                }
            }

            @Override
            public void onCancel() {
                invite.dismissDialog();
            }

            @Override
            public void onClose() {
            }
        });
        invite.showDialog();
    }

    /**
     * Validates through vertify, then advances to SetPwdFragment with the request. If the config
     * hides the mobile field, it moves on at once. Otherwise, including when the config is still
     * null, it waits for the presenter to confirm the SMS code and advances only on success.
     */
    public void jump() {
        RegisterRequest data = vertify();
        if (data == null) {
            Log.d("log", "registData == null ");
            return;
        }
        Log.d("log", "next to sms ");
        if (mRegisterConfig != null && !mRegisterConfig.isShowMobile()) {
            targetFragment4P(SetPwdFragment.class.getName(), data);
        } else {
            String phone = data.getMobile();
            String ver = data.getVerify();
            mPresenter.verifyCode(phone, ver, success -> {
                if (success) {
                    targetFragment4P(SetPwdFragment.class.getName(), data);
                }
            });
        }
    }

    /**
     * 密码验证
     */
    private boolean availPwd(String pwd) {
        // Passwords must be non-empty and at least 6 chars after the callers' trim: "12345" fails
        // and "123456" passes. No upper bound or character rules are applied.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }

    /**
     * Guards against double submission; see the next-button listener for who sets and clears it.
     */
    public boolean loading = false;

    /**
     * Runs the checks in order: the fields from vertify, login password length, login password
     * match, then pay password length, match and difference from the login password. Each failure
     * clears loading and shows one message before returning.
     */
    private void checkInput() {
        RegisterRequest data = vertify();
        if (data == null) {
            loading = false;
            return;
        }
        String pwd1 = mResetPwd.getText().toString().trim();
        String pwd2 = mResetPwd2.getText().toString().trim();
        Logger.d("log", "pwd1.length=" + pwd1.length() + ",pwd2.length=" + pwd2.length());
        // Both entries are checked for length before they are compared, so a short, mismatched
        // pair gets the length message.
        if (!availPwd(pwd1) || !availPwd(pwd2)) {
            loading = false;
            showMsg("密码长度至少6位");
            return;
        }
        if (!pwd1.equals(pwd2)) {
            loading = false;
            showMsg("登录密码不一致，请重新输入");
            return;
        }
        if (data != null) {
            // Pay passwords are checked only when vertify marked the request with 1, which happens
            // only when a config is present and isShowPayPwd is true.
            if (data.getShowPayPwd() == 1) {
                String payPwd = mPayPwd.getText().toString().trim();
                String rePayPwd = mRepayPwd.getText().toString().trim();
                if (!availPwd(payPwd) || !availPwd(rePayPwd)) {
                    loading = false;
                    showMsg("资金密码长度至少6位");
                    return;
                }
                if (!payPwd.equals(rePayPwd)) {
                    loading = false;
                    showMsg("资金密码不一致，请重新输入");
                    return;
                }
                // The encoded pay password is stored before comparing it with the login password;
                // a pay password equal to the login password is rejected with
                // R.string.app_string_56.
                data.setPay_password(PasswordEncoder.encode(payPwd));
                if (pwd1.equals(payPwd)) {
                    loading = false;
                    showMsg(getString(R.string.app_string_56));
                    return;
                }
            }
        }

        // The request is marked as agreed, then the login password is stored encoded; the form map
        // carries only encoded passwords.
        data.setAgreement(1);
        data.setPasswd_one(PasswordEncoder.encode(pwd1));
        String mobile = data.getMobile();
        // The presenter gets the mobile number, or the username when no mobile was collected, plus
        // the plain login password next to the map.
        String name = TextUtils.isEmpty(mobile) ? data.getUsername() : mobile;
        Map<String, String> map = getRegisterParams(data);
        mPresenter.submitRegister(map, name, pwd1);
    }

    /**
     * Only non-empty fields become form keys, except "agreement", which is always sent. passwd_two
     * and rePwd repeat the encoded values because the confirmation was already matched locally.
     * Each area code is sent only alongside its name.
     */
    private Map<String, String> getRegisterParams(RegisterRequest data) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(data.getIntro())) {
            map.put("intro", data.getIntro());
        }
        if (!TextUtils.isEmpty(data.getNickname())) {
            map.put("nickname", data.getNickname());
        }
        if (!TextUtils.isEmpty(data.getMobile())) {
            map.put("mobile", data.getMobile());
        }
        if (!TextUtils.isEmpty(data.getVerify())) {
            map.put("verify_sms", data.getVerify());
        }
        if (!TextUtils.isEmpty(data.getPasswd_one())) {
            map.put("passwd_one", data.getPasswd_one());
            map.put("passwd_two", data.getPasswd_one());
        }
        if (!TextUtils.isEmpty(data.getPay_password())) {
            map.put("pay_password", data.getPay_password());
            map.put("rePwd", data.getPay_password());
        }
        if (!TextUtils.isEmpty(data.getUsername())) {
            map.put("username", data.getUsername());
        }
        map.put("agreement", data.getAgreement() + "");
        if (!TextUtils.isEmpty(data.getProvince())) {
            map.put("province", data.getProvince());
            map.put("province_code", data.getProvince_code());
        }
        if (!TextUtils.isEmpty(data.getCity())) {
            map.put("city", data.getCity());
            map.put("city_code", data.getCity_code());
        }
        if (!TextUtils.isEmpty(data.getCounty())) {
            map.put("county", data.getCounty());
            map.put("county_code", data.getCounty_code());
        }
        if (!TextUtils.isEmpty(data.getTown())) {
            map.put("town", data.getTown());
            map.put("town_code", data.getTown_code());
        }
        if (!TextUtils.isEmpty(data.getAddress())) {
            map.put("address", data.getAddress());
        }

        return map;
    }

    /**
     * An empty phone and a badly formed phone get different messages; returns true only when
     * PhoneUtils accepts the number.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showMsg(R.string.login_by_code_err);
            return false;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            showMsg(R.string.phone_pattern_err);
            return false;
        }
        return true;
    }

    /**
     * SMS codes must be non-empty and at least 4 chars: "123" fails and "1234" passes. No upper
     * bound or digit check is made.
     */
    private boolean checkSms(String code) {
        if (TextUtils.isEmpty(code)) {
            showMsg(R.string.verify_code_null);
            return false;
        }
        if (code.length() < 4) {
            showMsg(R.string.verify_code_err);
            return false;
        }
        return true;
    }

    /**
     * Collects the fields enabled by the config into a RegisterRequest. For a missing required
     * field it shows that field's hint as the message and returns null. It also sets the
     * visibility of the pay password fields and the request's showPayPwd flag as a side effect.
     */
    private RegisterRequest vertify() {
        RegisterRequest registerRequest = new RegisterRequest();
        if (mRegisterConfig != null) {
            if (mRegisterConfig.isShowPayPwd()) {
                mPayPwd.setVisibility(View.VISIBLE);
                mRepayPwd.setVisibility(View.VISIBLE);
                registerRequest.setShowPayPwd(1);
            } else {
                mPayPwd.setVisibility(View.GONE);
                mRepayPwd.setVisibility(View.GONE);
                registerRequest.setShowPayPwd(0);
            }

            String intro = "";
            if (mRegisterConfig.isShowIntro()) {
                intro = mRegisterInviteCode.getText().toString().trim();
                // When invite codes follow the area, the second field replaces the first, but the
                // missing-code message still uses the first field's hint.
                if (mRegisterConfig.isShowIntroByArea()) {
                    intro = mRegisterInviteCode2.getText().toString().trim();
                }

                if (mRegisterConfig.mustInputIntro()) {
                    if (TextUtils.isEmpty(intro)) {
                        showMsg(mRegisterInviteCode.getHint().toString());
                        return null;
                    }
                }
                registerRequest.setIntro(intro);
            }

            String userName = "";
            if (mRegisterConfig.isShowUserName()) {
                // The server-proposed new_username is sent unless the field is editable, in which
                // case the typed text replaces it.
                userName = mRegisterConfig.new_username;
                if (mRegisterConfig.canEditUserName()) {
                    userName = mUserName.getText().toString().trim();
                }
                if (mRegisterConfig.mustInputUserName()) {
                    if (TextUtils.isEmpty(userName)) {
                        showMsg(mUserName.getHint().toString());
                        return null;
                    }
                }
                registerRequest.setUsername(userName);
            }

            String nickName = "";
            if (mRegisterConfig.isShowNickName()) {
                nickName = mRegisterName.getText().toString().trim();
                if (mRegisterConfig.mustInputNickName()) {
                    if (TextUtils.isEmpty(nickName)) {
                        showMsg(mRegisterName.getHint().toString());
                        return null;
                    }
                }
                registerRequest.setNickname(nickName);
            }

            if (mRegisterConfig.isShowLocaion()) {
                if (mRegisterConfig.mustInputLocation()) {
                    if (mSelectedArea == null) {
                        showMsg(mRegisterLocation.getHint().toString());
                        return null;
                    }
                }
                // All four area levels are copied together, so a picked area must carry a
                // province, city, county and town.
                if (mSelectedArea != null) {
                    registerRequest.setProvince(mSelectedArea.province.getName());
                    registerRequest.setProvince_code(mSelectedArea.province.getId());
                    registerRequest.setCity(mSelectedArea.city.getName());
                    registerRequest.setCity_code(mSelectedArea.city.getId());
                    registerRequest.setCounty(mSelectedArea.country.getName());
                    registerRequest.setCounty_code(mSelectedArea.country.getId());
                    registerRequest.setTown(mSelectedArea.town.getName());
                    registerRequest.setTown_code(mSelectedArea.town.getId());
                }
            }

            String address = "";
            if (mRegisterConfig.isShowAddr()) {
                address = mRegisterAddr.getText().toString().trim();
                if (mRegisterConfig.mustInputAddr()) {
                    if (TextUtils.isEmpty(address)) {
                        showMsg(mRegisterAddr.getHint().toString());
                        return null;
                    }
                }
                registerRequest.setAddress(address);
            }

            String phone = "";
            // The phone format is checked only when a number was entered, but the SMS code is
            // always checked while mobile is shown, even if the phone is optional and left blank.
            if (mRegisterConfig.isShowMobile()) {
                phone = mRegisterPhone.getText().toString().trim();
                if (mRegisterConfig.mustInputMobile()) {
                    if (TextUtils.isEmpty(phone)) {
                        showMsg(mRegisterPhone.getHint().toString());
                        return null;
                    }
                }
                if (!TextUtils.isEmpty(phone) && !PhoneUtils.isPhoneNumber(phone)) {
                    showMsg(R.string.phone_pattern_err);
                    return null;
                }
                String code = mRegisterCode.getText().toString().trim();
                if (!checkSms(code)) {
                    return null;
                }
                registerRequest.setMobile(phone);
                registerRequest.setVerify(code);
            }
            return registerRequest;
        } else {
            // Without a config, invite code, phone and SMS code are all mandatory, and nothing
            // else is collected.
            String inviteCode = mRegisterInviteCode.getText().toString().trim();
            if (TextUtils.isEmpty(inviteCode)) {
                showMsg(mRegisterInviteCode.getHint().toString());
                return null;
            }
            registerRequest.setIntro(inviteCode);

            String phone = mRegisterPhone.getText().toString().trim();
            if (!checkPhone(phone)) {
                return null;
            }
            String code = mRegisterCode.getText().toString().trim();
            if (!checkSms(code)) {
                return null;
            }
            registerRequest.setMobile(phone);
            registerRequest.setVerify(code);

        }

        return registerRequest;
    }

    @Override
    public void succeed(Object obj) {
        if (obj instanceof EventMessage) {
            EventMessage eventMessage = (EventMessage) obj;
            switch (eventMessage.type) {
                case 2:
                    mActivity.finish();
                    break;
            }

        }
    }

    @Override
    public void showRegisterConfig(RegisterInfo data) {
        mRegisterConfig = data;
        if (mRegisterConfig != null) {
            String mustStr = getString(R.string.optional_input_hint);
            if (mRegisterConfig.isShowIntro()) {
                mIntroLayout.setVisibility(View.VISIBLE);
                // Focusability is changed only on the invite field in use, so a read-only code can
                // be shown but not typed.
                if (mRegisterConfig.canEditIntro()) {
                    if (mRegisterConfig.isShowIntroByArea()) {
                        mRegisterInviteCode2.setFocusable(true);
                        mRegisterInviteCode2.setFocusableInTouchMode(true);
                    } else {
                        mRegisterInviteCode.setFocusable(true);
                        mRegisterInviteCode.setFocusableInTouchMode(true);
                    }
                } else {
                    if (mRegisterConfig.isShowIntroByArea()) {
                        mRegisterInviteCode2.setFocusable(false);
                        mRegisterInviteCode2.setFocusableInTouchMode(false);
                    } else {
                        mRegisterInviteCode.setFocusable(false);
                        mRegisterInviteCode.setFocusableInTouchMode(false);
                    }
                }
                // The invite hint is taken from the first field and given to both, so the two read
                // the same.
                String hint = mRegisterInviteCode.getHint().toString();
                if (!mRegisterConfig.mustInputIntro()) {
                    mRegisterInviteCode.setHint(hint + mustStr);
                    mRegisterInviteCode2.setHint(hint + mustStr);
                }
            } else {
                mIntroLayout.setVisibility(View.GONE);
            }
            // The username field is shown only when it is both shown and editable; otherwise it is
            // hidden, although vertify may still send new_username.
            if (mRegisterConfig.isShowUserName() && mRegisterConfig.canEditUserName()) {
                mUserName.setVisibility(View.VISIBLE);
                mUserName.setText(mRegisterConfig.new_username);
                if (!mRegisterConfig.mustInputUserName()) {
                    String hint = mUserName.getHint().toString();
                    mUserName.setHint(hint + mustStr);
                }
            } else {
                mUserName.setVisibility(View.GONE);
            }
            if (mRegisterConfig.isShowNickName()) {
                mRegisterName.setVisibility(View.VISIBLE);
                if (!mRegisterConfig.mustInputNickName()) {
                    String hint = mRegisterName.getHint().toString();
                    mRegisterName.setHint(hint + mustStr);
                }
            } else {
                mRegisterName.setVisibility(View.GONE);
            }
            if (mRegisterConfig.isShowLocaion()) {
                mRegisterLocation.setVisibility(View.VISIBLE);
                if (!mRegisterConfig.mustInputLocation()) {
                    String hint = mRegisterLocation.getHint().toString();
                    mRegisterLocation.setHint(hint + mustStr);
                }
                // When location is shown, the area-based setting decides which invite layout is
                // visible, overriding the mIntroLayout visibility set above, even when isShowIntro
                // is false.
                if (mRegisterConfig.isShowIntroByArea()) {
                    mIntroLayout2.setVisibility(View.VISIBLE);
                    mIntroLayout.setVisibility(View.GONE);
                } else {
                    mIntroLayout.setVisibility(View.VISIBLE);
                    mIntroLayout2.setVisibility(View.GONE);
                }
            } else {
                mRegisterLocation.setVisibility(View.GONE);
            }
            if (mRegisterConfig.isShowAddr()) {
                mRegisterAddr.setVisibility(View.VISIBLE);
                if (!mRegisterConfig.mustInputAddr()) {
                    String hint = mRegisterAddr.getHint().toString();
                    mRegisterAddr.setHint(hint + mustStr);
                }
            } else {
                mRegisterAddr.setVisibility(View.GONE);
            }
            if (mRegisterConfig.isShowMobile()) {
                if (!mRegisterConfig.mustInputMobile()) {
                    String hint = mRegisterPhone.getHint().toString();
                    mRegisterPhone.setHint(hint + mustStr);
                }
                mRegisterPhone.setVisibility(View.VISIBLE);
                mSmsLayout.setVisibility(View.VISIBLE);
            } else {
                mRegisterPhone.setVisibility(View.GONE);
                mSmsLayout.setVisibility(View.GONE);
            }
            if (mRegisterConfig.isShowPayPwd()) {
                // Only the first pay password field gets the optional suffix; the confirmation
                // field keeps its hint.
                if (!mRegisterConfig.mustInputPayPwd()) {
                    String hint = mPayPwd.getHint().toString();
                    mPayPwd.setHint(hint + mustStr);
                }
                mPayPwd.setVisibility(View.VISIBLE);
                mRepayPwd.setVisibility(View.VISIBLE);
            } else {
                mPayPwd.setVisibility(View.GONE);
                mRepayPwd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toMainTab() {
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void error() {
        loading = false;
    }

    @Override
    public void showIntroducer(List<String> introducer) {
        mRegisterConfig.introducer.clear();
        mRegisterConfig.introducer.addAll(introducer);
    }

    @Override
    public void getVerifySuccess() {
        showMsg(getString(R.string.login_send_code_succeed));
    }

    @Override
    public void getVerifyFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMsg(msg);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_AREA && resultCode == Activity.RESULT_OK && data != null) {
            mSelectedArea = data.getParcelableExtra("addressInfo");
            String area = String.format("%s-%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName(), mSelectedArea.town.getName());
            mRegisterLocation.setText(area);
            if (mRegisterConfig != null && mRegisterConfig.isShowIntroByArea()) {
                mPresenter.loadIntroducers(mSelectedArea.province.getName(),
                        mSelectedArea.city.getName(),
                        mSelectedArea.country.getName(),
                        mSelectedArea.town.getName());
                mRegisterInviteCode2.setText("");
            }
        }
    }

    /**
     * Opens the given URL in the in-app web page under the R.string.xieyi title.
     */
    public void loadRules(String url) {
        Web.startWebActivity(mActivity, url, getString(R.string.xieyi), null);
    }

    /**
     * Counts 60,000 ms in 1,000 ms steps, showing whole seconds left plus a suffix; for example,
     * 45,300 ms left shows 45. onFinish restores the send-code label, background and enabled
     * states.
     */
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRegister4code.setEnabled(true);
            mRegisterAgree.setEnabled(true);
            mRegister4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Override
    public void resetTimer() {
        mCountDownTimer.cancel();
        mRegister4code.setEnabled(true);
        mRegisterAgree.setEnabled(true);
        mRegister4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
        mRegister4code.setText(R.string.register_sms);
    }

    @Override
    public void onDestroyView() {
        if (mLayoutChangeListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the fragment is gone.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
