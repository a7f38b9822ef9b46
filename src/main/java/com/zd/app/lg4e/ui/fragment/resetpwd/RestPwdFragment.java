/*
 * Collects a new password typed twice for a reset flow. It passes the password to the presenter
 * together with the phone, verification code, password type and verification type, which are taken
 * from the fragment's string argument. getBundleData fills those fields before initEvents reads
 * mPwdType; the pay type "2" switches the verification type to "3" and changes the first field's
 * hint. Two eye icons flip each field between masked and plain text. A layout listener can measure
 * the soft keyboard height and save it to preferences, and onDestroy removes it. The presenter
 * reports back through restSuccess or toMainTab, and both finish the hosting activity.
 */
package com.zd.app.lg4e.ui.fragment.resetpwd;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

import app.util.Logger;
import app.util.PrefUtil;
import app.util.ScreenUtils;
import app.util.ResourceUtils;
import lib.core.common.base.util.StatusBarUtils;
import shared.common.app.login.ui.fragment.resetpwd.RestPwdPresenter;
import shared.common.app.login.ui.fragment.resetpwd.RestPwdView;
import shared.common.app.login.ui.fragment.resetpwd.RestPwdPresenterImpl;

/**
 * @Description: 重置密碼
 */
public class RestPwdFragment extends BaseFragment<RestPwdPresenter> implements RestPwdView {
    public static final String TAG = RestPwdFragment.class.getSimpleName();

    @BindView(R.id.reset_pwd)
    public EditText mResetPwd;
    @BindView(R.id.reset_pwd2)
    public EditText mResetPwd2;
    @BindView(R.id.reset_pwd_ok)
    public Button mResetPwdOk;
    @BindView(R.id.btn_left)
    public ImageView btnLeft;
    @BindView(R.id.reset_pwd_eye)
    public ImageView resetPwdEye;
    @BindView(R.id.reset_pwd2_eye)
    public ImageView resetPwd2Eye;
    /**
     * Filled only by getBundleData from the comma-separated argument; these stay null when the
     * argument has neither three nor four parts.
     */
    public String phone = null;
    public String code = null;
    public String mPwdType = null;
    /**
     * Minimum trimmed length that pwdUseful accepts for both fields; no upper length is checked.
     */
    public final int PAY_PWD_MIN_MAX_LEN = 6;

    //修改登入密碼代碼
    public final String SMS_LOGIN_PWD ="4";
    public final String SMS_PAY_PWD = "3";
    public static final String TYPE_PWD_PAY = "2";
    public static final String EMAIL_LOGIN_PWD="5";
    public static final String MIBAO_LOGIN_PWD="6";
    /**
     * Sent as the last argument of resetPassword; stays "4" unless the argument carries a fourth
     * part or mPwdType is the pay type.
     */
    public String mVerifyType=SMS_LOGIN_PWD;
    /**
     * Current visibility of each field: false means masked, and each eye listener reads its flag
     * before flipping it.
     */
    public boolean isCleartext = false;
    public boolean isCleartext2 = false;

    @Override
    public void getBundleData(boolean restoring) {
        super.getBundleData(true);
        if (mParamData instanceof String) {
            // For an argument "p,c,2" this yields phone "p", code "c" and mPwdType "2"; "p,c,1,5"
            // also sets mVerifyType to "5".
            String[] splitData = ((String) mParamData).split(",");
            if (splitData != null && splitData.length == 3) {
                phone = splitData[0];
                code = splitData[1];
                mPwdType = splitData[2];
            }
            if(splitData != null && splitData.length == 4){
                phone = splitData[0];
                code = splitData[1];
                mPwdType = splitData[2];
                mVerifyType = splitData[3];
            }
        }
    }

    @Override
    public void initEvents() {
        new RestPwdPresenterImpl(this);
        btnLeft.setOnClickListener(v -> mActivity.finish());
        // Pay passwords use verification type "3", which overrides a value read from a four-part
        // argument too.
        if(mPwdType.equals(TYPE_PWD_PAY)){
            mVerifyType=SMS_PAY_PWD;
            mResetPwd.setHint(ResourceUtils.getHint(getActivity(),R.string.repay_pwd,R.dimen.hintsize));
        }else{
            mResetPwd.setHint(ResourceUtils.getHint(getActivity(),R.string.reset_pwd,R.dimen.hintsize));
        }
        resetPwdEye.setOnClickListener(v -> {
            // Switches to the other transformation and matching icon, then flips the flag so the
            // next tap reverses it.
            if (isCleartext == false) {
                mResetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mResetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            isCleartext = !isCleartext;
            // Puts the cursor back at the end of the text after the transformation change.
            mResetPwd.setSelection(mResetPwd.getText().length());
            if (TextUtils.isEmpty(mResetPwd.getText().toString())){
                mResetPwd.setText("");
            }
        });
        resetPwd2Eye.setOnClickListener(v -> {
            if (isCleartext2 == false) {
                mResetPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwd2Eye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mResetPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwd2Eye.setImageResource(R.drawable.pwd_eye_close);
            }
            isCleartext2 = !isCleartext2;
            mResetPwd2.setSelection(mResetPwd2.getText().length());
            if (TextUtils.isEmpty(mResetPwd2.getText().toString())){
                mResetPwd2.setText("");
            }
        });
    }

    @Override
    public void initViews() {
        mResetPwdOk.setOnClickListener(v -> {
            String resetPwd = mResetPwd.getText().toString().trim();
            String resetPwd2 = mResetPwd2.getText().toString().trim();

            // Both trimmed entries must be at least six characters and equal. "abc123"/"abc123" is
            // submitted, while "abc12"/"abc12" or "abc123"/"abc124" shows the error message
            // instead.
            if (pwdUseful(resetPwd) && pwdUseful(resetPwd2) && resetPwd.equals(resetPwd2)) {
                mPresenter.resetPassword(phone, resetPwd, code, mPwdType, mVerifyType);
            }else{
                showMsg(R.string.reset_pwd_err2_new);
            }
        });
    }

    private boolean pwdUseful(String pwd) {
        if (TextUtils.isEmpty(pwd)) return false;
        if (pwd.length() >= PAY_PWD_MIN_MAX_LEN) { //只需pwd >= 6
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_pwd, container, false);
        // On every API level except 22 the status bar is made translucent, and the top bar is
        // padded down by the status bar height so its content is not drawn under it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTranslucentStatusBar(mActivity);
            view.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        }
        // The unbinder is kept in mUnbinder so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        return 0;
    }

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Everything below the visible frame is counted as keyboard plus navigation bar; with a
        // root height of 1920 and r.bottom 1100 this is 820.
        int softInputHeight = screenHeight - r.bottom;

        // From API 20 the navigation bar height is subtracted, so 820 minus 126 gives 694.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Logger.warn(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only a positive height is saved under "keyBoardHeight"; a negative value is only logged,
        // and zero is neither logged nor saved.
        if (softInputHeight > 0) {
            PrefUtil.getPrefs(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mActivity.getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(r);  //获取当前界面可视部分
                //获取屏幕的高度
                int screenHeight = ScreenUtils.getScreenHeight(mActivity);

                //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - (r.bottom - r.top);

                boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                if (isKeyboardShowing)
                    getSupportSoftInputHeight();
            }
        };
        // The listener is kept in mLayoutChangeListener so onDestroy can remove the same instance.
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // API 16 renamed the removal method; older versions use the deprecated spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
    }

    /**
     * Shows the success message before finishing the activity that hosts this fragment.
     */
    public void restSuccess() {//重置密码成功
        showMsg(R.string.reset_pwd_success);
        mActivity.finish();
    }

    @Override
    public void toMainTab() {
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }
}
