/*
 * Runs the last step of registration: it collects the login password and, when the request asks
 * for it, a pay password, checks them, writes encoded values into the RegisterRequest received as
 * the fragment argument, and hands a parameter map to the presenter's submitRegister.
 * getBundleData supplies mRegistData, onCreateView inflates and binds the views, initEvents builds
 * the presenter and registers a global layout listener, and initViews wires the confirm button and
 * shows or hides the pay-password block. The layout listener measures the soft keyboard height and
 * stores it in preferences, and onDestroy removes it again. regSuccess and toMainTab are the two
 * exits, back to login or on to the main screen.
 */
package com.zd.app.lg4e.ui.fragment.register.setpwd;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.RegisterRequest;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zongdashangcheng.app.R;

import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.register.bind.BindPresenter;
import app.register.bind.BindPresenterImpl;
import app.register.bind.BindView2;
import app.util.Logger;
import app.util.PrefUtil;
import app.util.ScreenUtils;
import app.util.crypto.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

public class SetPwdFragment extends BaseFragment<BindPresenter> implements BindView2 {
    public static final String TAG = "SetPwdFragment";
    @BindView(R.id.reset_pwd_topbar)
    public TopBackBar mResetPwdTopbar;
    @BindView(R.id.reset_pwd)
    public EditText mResetPwd;
    @BindView(R.id.reset_pwd2)
    public EditText mResetPwd2;
    @BindView(R.id.pay_pwd)
    public EditText mPayPwd;
    @BindView(R.id.repay_pwd)
    public EditText mRepayPwd;
    @BindView(R.id.reset_pwd_ok)
    public Button mResetPwdOk;
    @BindView(R.id.paypwd_layout)
    public LinearLayout mPaypwdLayout;

    /**
     * Registration data from earlier steps; null unless the fragment argument was Parcelable. The
     * click handler both reads it and adds encoded passwords and the agreement flag to it.
     */
    public RegisterRequest mRegistData;

    @Override
    public void getBundleData(boolean finish) {
        // Passes true to the superclass whatever finish holds, then keeps mParamData only when it
        // is Parcelable; a non-Parcelable argument leaves mRegistData unchanged.
        super.getBundleData(true);
        if (mParamData instanceof Parcelable) {
            mRegistData = (RegisterRequest) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        // ButterKnife.bind fills the annotated fields through SetPwdFragment_ViewBinding before
        // returning the Unbinder kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initEvents() {
        // The new presenter is not stored here; it receives this fragment as its view.
        new BindPresenterImpl(this);
        mResetPwdTopbar.setTitle(R.string.reset_pwd_title, R.color.top_bar_left_color, view -> mActivity.finish());
        // Registers the keyboard-height listener that onDestroy later removes.
        initSoftKeyBoardHeight();
    }

    @Override
    public void initViews() {
        mResetPwdOk.setOnClickListener(view -> {
            // Both entries are trimmed before checking, so surrounding spaces count toward neither
            // length nor equality; e.g. ' abc123 ' becomes 'abc123' and passes the six-character
            // minimum.
            String pwd = mResetPwd.getText().toString().trim();
            String repwd = mResetPwd2.getText().toString().trim();
            Logger.debug("log", "pwd1 length=" + pwd.length() + ",pwd2 length=" + repwd.length());
            if (availPwd(pwd) && availPwd(repwd)) {
                if (pwd.equals(repwd)) {
                    // Pay-password checks run only when the request asks for them (getShowPayPwd()
                    // == 1). They need both entries valid and equal, store the encoded pay
                    // password, and then reject a pay password identical to the login password.
                    if (mRegistData != null && mRegistData.getShowPayPwd() == 1) {
                        String paypwd = mPayPwd.getText().toString().trim();
                        String repaypwd = mRepayPwd.getText().toString().trim();
                        if (availPwd(paypwd) && availPwd(repaypwd)) {
                            if (paypwd.equals(repaypwd)) {
                                String encodedPaypwd = PasswordEncoder.encode(paypwd);
                                mRegistData.setPay_password(encodedPaypwd);
                            } else {
                                showMsg("资金密码不一致，请重新输入");
                                return;
                            }
                            if (pwd.equals(paypwd)) {
                                showMsg(getString(R.string.app_string_56));
                                return;
                            }
                        } else {
                            showMsg("资金密码长度至少6位");
                            return;
                        }
                    }
                    // Reaching here means all checks passed: agreement is set to 1 and the login
                    // password is stored only in encoded form, which getRegisterParams then reads
                    // back.
                    mRegistData.setAgreement(1);
                    String encodedPwd = PasswordEncoder.encode(pwd);
                    mRegistData.setPasswd_one(encodedPwd);
                    // The account name handed to the presenter is the mobile number, or the
                    // username when the mobile is empty; the presenter gets the raw password
                    // alongside the map of encoded values.
                    String user = mRegistData.getMobile();
                    if (TextUtils.isEmpty(user)) {
                        user = mRegistData.getUsername();
                    }
                    Map<String, String> params = getRegisterParams();
                    mPresenter.submitRegister(params, user, pwd);
                } else {
                    showMsg("登录密码不一致，请重新输入");
                }
            } else {
                showMsg("密码长度至少6位");
            }
        });
        // Without registration data, the pay-password block keeps the visibility it has in the
        // layout.
        if (mRegistData != null) {
            if (mRegistData.getShowPayPwd() == 1) {
                //显示资金密码框
                mPaypwdLayout.setVisibility(View.VISIBLE);
            } else {
                mPaypwdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accepts six or more characters; TextUtils.isEmpty makes both null and empty fail, so 'abc12'
     * (5) is rejected and 'abc123' accepted.
     */
    private boolean availPwd(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }

    private Map<String, String> getRegisterParams() {
        // Only non-empty request fields become parameters, so absent optional data is omitted
        // rather than sent blank; agreement is the one key always present.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mRegistData.getIntro())) {
            map.put("intro", mRegistData.getIntro());
        }
        if (!TextUtils.isEmpty(mRegistData.getNickname())) {
            map.put("nickname", mRegistData.getNickname());
        }
        if (!TextUtils.isEmpty(mRegistData.getMobile())) {
            map.put("mobile", mRegistData.getMobile());
        }
        if (!TextUtils.isEmpty(mRegistData.getVerify())) {
            map.put("verify_sms", mRegistData.getVerify());
        }
        if (!TextUtils.isEmpty(mRegistData.getPasswd_one())) {
            // The confirmation keys passwd_two and rePwd repeat the already matched encoded
            // values, since the two entries were compared on the client.
            map.put("passwd_one", mRegistData.getPasswd_one());
            map.put("passwd_two", mRegistData.getPasswd_one());
        }
        if (!TextUtils.isEmpty(mRegistData.getPay_password())) {
            map.put("pay_password", mRegistData.getPay_password());
            map.put("rePwd", mRegistData.getPay_password());
        }
        if (!TextUtils.isEmpty(mRegistData.getUsername())) {
            map.put("username", mRegistData.getUsername());
        }
        map.put("agreement", "" + mRegistData.getAgreement());
        if (!TextUtils.isEmpty(mRegistData.getProvince())) {
            map.put("province", mRegistData.getProvince());
            // Region codes are added under the same test as their names, so a code is sent
            // whenever its name is non-empty, even if the code itself is empty.
            map.put("province_code", mRegistData.getProvince_code());
        }

        if (!TextUtils.isEmpty(mRegistData.getCity())) {
            map.put("city", mRegistData.getCity());
            map.put("city_code", mRegistData.getCity_code());
        }

        if (!TextUtils.isEmpty(mRegistData.getCounty())) {
            map.put("county", mRegistData.getCounty());
            map.put("county_code", mRegistData.getCounty_code());
        }

        if (!TextUtils.isEmpty(mRegistData.getTown())) {
            map.put("town", mRegistData.getTown());
            map.put("town_code", mRegistData.getTown_code());
        }

        if (!TextUtils.isEmpty(mRegistData.getAddress())) {
            map.put("address", mRegistData.getAddress());
        }

        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeOnGlobalLayoutListener exists from API 16; older releases offer only the
        // removeGlobalOnLayoutListener spelling, which the else branch uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
    }

    /**
     * Listener added to the activity's decor view in initSoftKeyBoardHeight and removed in
     * onDestroy; it is kept as a field because removal needs the same instance.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // The keyboard height is the part of the root view below the visible frame, minus the
        // navigation bar height on API 20 and up; e.g. root 1920 and visible bottom 1000 give 920,
        // and a bar of 0 leaves 920.
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Logger.warn(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only positive heights are saved under keyBoardHeight, so a zero or negative measurement
        // keeps the previously stored value; the height is also returned, but the layout listener
        // discards it.
        if (softInputHeight > 0) {
            PrefUtil.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Compares the display's usable height with its real height from getRealMetrics (API 17+);
        // e.g. real 2030 and usable 1920 give a 110-pixel bar, while an equal or smaller real
        // height gives 0.
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getScreenHeight(mActivity);
                // Treats the keyboard as shown when the hidden part of the screen exceeds a third
                // of its height; e.g. a 1920 screen with visible frame 72..1000 hides 992, above
                // 640, so the height is measured. Smaller gaps, such as a status bar alone, are
                // ignored.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                if (isKeyboardShowing) {
                    getSupportSoftInputHeight();
                }
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    public void regSuccess() {
        // Notifies other subscribers with an EventMessage of code 2 before switching this screen
        // to the login fragment.
        EventBus.getInstance().post(new EventMessage(2));
        targetFragment(LoginFragment.class.getName());
    }

    @Override
    public void toMainTab() {
        // Finishing after starting the main activity removes this registration screen from the
        // back stack.
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }
}
