/*
 * Drives the account-and-password login screen and the QQ, WeChat and one-tap phone login routes
 * that sit next to it. The screen layout is set from the app's config JSON, which decides which
 * third-party buttons appear and whether a captcha must be passed first. Saved accounts are loaded
 * through LoginPresenter, and its results come back through the LoginView methods (lgSuccess,
 * lgFail, lgReSetPwd, bind, showVerifyDialog). Shared state decides the login path: mAccount's
 * accessToken chooses token verification over a password login, and the three geetest_* fields
 * must all be non-empty when isCheckGeetest is set. One-tap login runs in a fixed order: getData
 * fetches the secret, sdkInit builds the helper and token listener, oneKeyLogin requests a token,
 * and getResultWithToken exchanges it for an account.
 */
package com.zd.app.lg4e.ui.fragment.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.geetest.sdk.GT3GeetestButton;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zd.app.ActivityRouter;
import com.zd.app.ApiSettingActivity;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.bind.NewBindFragment;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.zd.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.zd.app.lg4e.ui.fragment.register.RegisterFragment;
import com.zd.app.my.agreement.AgreementWeb;
import com.zd.app.pojo.PhoneAuthInfo;
import com.zd.app.pojo.XsyConfigBean;
import com.zongdashangcheng.app.R;

import e.f.a.c_2;
import e.f.a.d_2;
import e.f.a.e_2;
import lib.core.app.widget.dialog.LoadingDialog;
import app.shared.core.widget.dialog.VerifyDialog;
import lib.base.core.util.LanguageUtils;
import app.util.Logger;
import app.util.PrefUtil;
import app.util.AppUtils;
import app.util.ScreenUtils;
import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;
import lib.core.common.base.util.StatusBarUtils;
import app.shared.core.lib.oauth.QqLoginCallback;
import app.shared.core.lib.oauth.qq.QqLoginHelper;
import app.shared.core.lib.oauth.wechat.ThirdPartyLogin;
import app.shared.core.auth.AuthUiConfig;
import lib.core.app.im.event.EventMessage;
import app.shop.ui.ToastUtils;
import app.login.contract.LoginPresenter;
import app.login.contract.LoginFragmentCallback;
import app.login.contract.LoginNavigateCallback;
import app.login.contract.LoginPresenterImpl;
import app.login.contract.LoginView;
import app.login.account.AccountAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录
 */
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {
    /**
     * Log tag used by the captcha callback and the one-tap token listener.
     */
    public static final String TAG = "LoginFragment";
    @BindView(R.id.app_xieyi)
    public TextView appXieyi;
    @BindView(R.id.yinsizhengce)
    public TextView yinsizhengce;
    @BindView(R.id.tiktok_login_oauth)
    public TextView tiktokLoginOauth;
    @BindView(R.id.onephone_login_oauth)
    public TextView onephoneLoginOauth;
    @BindView(R.id.btn_left)
    public ImageView btn_left;
    @BindView(R.id.goto_regist)
    public View gotoRegist;
    @BindView(R.id.weichat_login_oauth)
    public View mWeichatLoginOauth;
    @BindView(R.id.weichat_login_phone)
    public TextView mWeichatLoginPhone;
    @BindView(R.id.weichat_login_name_more)
    public Button mWeichatLoginNameMore;
    @BindView(R.id.weichat_list_account)
    public ListView mWeichatListAccount;
    @BindView(R.id.weichat_login_name)
    public EditText mWeichatLoginName;
    @BindView(R.id.weichat_login_name_delete)
    public Button mWeichatLoginNameDelete;
    @BindView(R.id.weichat_login_pwd)
    public EditText mWeichatLoginPwd;
    @BindView(R.id.weichat_login_pwd_eye)
    public ImageView mWeichatLoginPwdEye;
    @BindView(R.id.weichat_login_find_pwd)
    public TextView mWeichatLoginFindPwd;
    @BindView(R.id.weichat_login)
    public Button mWeichatLogin;
    @BindView(R.id.tripartite_login)
    public View tripartite_login;
    @BindView(R.id.ivLine)
    public View ivLine;
    @BindView(R.id.qq_login_oauth)
    public View mQqLoginOauth;
    @BindView(R.id.change_lang)
    public TextView changeLang;
    @BindView(R.id.btn_geetest)
    public GT3GeetestButton geetestBtn;//极验组件按钮
    @BindView(R.id.btTiaoShi)
    public View btTiaoShi;
    /**
     * Null until the one-tap button has been tapped and the auth info request succeeded, which is
     * why lgSuccess checks it before quitting the auth page.
     */
    public PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    public TokenResultListener mTokenResultListener;
    public AuthUiConfig mUIConfig;
    /**
     * Shared parser for the config JSON and for the account returned by the one-tap token login.
     */
    public com.google.gson.Gson gson = new Gson();
    /**
     * The same list instance is handed to LoginPresenterImpl and to AccountAdapter, so accounts
     * the presenter loads show up in the adapter and are read back by showAccounts.
     */
    public List<Account> mAccounts;
    public AccountAdapter mAccountAdapter;
    /**
     * Account currently filled into the name field. A non-empty accessToken on it makes the login
     * button verify that token instead of sending the typed password.
     */
    public Account mAccount;
    public Unbinder mUnbinder;
    public LoadingDialog mProgressDialog;
    public LoginPresenter mPresenter;
    public QqLoginHelper mQqLogin;
    /**
     * False while the password is masked. The eye click listener flips it after switching the
     * transformation method.
     */
    public boolean isCleartext = false;
    /**
     * Text put into the password field when a saved account has a token. Both the password watcher
     * and the eye toggle compare the field against it.
     */
    public String mFakePwd = "asdFgh";
    /**
     * Name field text captured just before each edit, so afterTextChanged can tell whether the
     * account name really changed.
     */
    public String mOldAccount;
    public CompositeDisposable mDisposable;
    public ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Captcha results: filled by the callback's h method on a valid result and reset to empty by
     * reSetResult. The login click refuses to proceed while any of them is empty and
     * isCheckGeetest is true.
     */
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;
    public d_2 gt3GeetestUtils;
    public boolean isCheckGeetest = false;
    public long clickTime = 0;
    public int n;
    /**
     * Overwritten with the server's app_android_secret in getData before being passed to sdkInit.
     */
    public String AUTH_SECRET = "YOUR_AUTH_SECRET";

    @Override
    public void setPresenter(LoginPresenter presenter) {
        // initViews constructs a LoginPresenterImpl without keeping it and then calls methods on
        // mPresenter, so this setter is where that field is expected to be filled.
        mPresenter = presenter;
    }


    /**
     * Builds an Intent that hosts this fragment, passing the fragment's class name to
     * BaseFragment.getEmptyIntent.
     */
    public static Intent getIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, LoginFragment.class.getName());
    }


    /**
     * A flag value of exactly 1 turns the captcha requirement on and shows its button; any other
     * value turns both off. It runs after initGeetest in initViews.
     */
    private void checkHasGeetest() {
        XsyConfigBean configBean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        if (configBean.getIs_enable_mmverify() == 1) {
            isCheckGeetest = true;
            geetestBtn.setVisibility(View.VISIBLE);
        } else {
            isCheckGeetest = false;
            geetestBtn.setVisibility(View.GONE);
        }
    }

    public UserApiRepository mApi = new UserApiRepository();

    /**
     * Requests the one-tap auth info with an empty parameter map. Passing mDisposable ties the
     * request to the view, so onDestroyView cancels it. A status other than 1 ends the flow
     * silently.
     */
    private void getData() {         //获取SDK 初始化数据
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.getAuthInfo(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // The data object is turned back into a JSON string and parsed again
                            // as PhoneAuthInfo.
                            PhoneAuthInfo mAuthBean = new Gson().fromJson(baseEntity.getData().toString(), PhoneAuthInfo.class);
                            AUTH_SECRET = mAuthBean.getApp_android_secret();
                            // sdkInit must run first: it assigns the mPhoneNumberAuthHelper that
                            // AuthUiConfig.create receives, and the mUIConfig built on the next
                            // line is used by oneKeyLogin.
                            sdkInit(AUTH_SECRET);
                            mUIConfig = AuthUiConfig.create(mActivity, mPhoneNumberAuthHelper);
                            oneKeyLogin();
                        }
                    }
                });

    }

    /**
     * The class argument is ignored; only the fragment name is used.
     */
    private void targetFragment(Class<?> activity, String fragmentName) {
        targetFragment(fragmentName);
    }


    @Override
    public void initEvents() {
        mWeichatLoginNameMore.setOnClickListener(v -> toggleView());
        // Picking a saved account fills its name and, when it holds a token, the placeholder
        // password. The name is set first because the name watcher clears the password on a
        // change, which would otherwise wipe the placeholder.
        mWeichatListAccount.setOnItemClickListener((parent, view, position, id) -> {
            mAccount = (Account) mAccountAdapter.getItem(position);
            String item = mAccount.loginUser;
            mWeichatLoginName.setText(item);
            // A saved token stands in for the password: the placeholder keeps it and enables login.
            if (!TextUtils.isEmpty(mAccount.accessToken)) mWeichatLoginPwd.setText(mFakePwd);
            // Closes the dropdown after the pick; the name watcher also closes it on the text
            // change.
            hideAccounts();
        });
        // Switches the password between masked and plain text and swaps the eye icon to match.
        mWeichatLoginPwdEye.setOnClickListener(v -> {
            if (!isCleartext) {
                mWeichatLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mWeichatLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            isCleartext = !isCleartext;
            //切换显示方式后，光标移到文字末尾
            mWeichatLoginPwd.setSelection(mWeichatLoginPwd.getText().length());

            // Toggling while the placeholder is shown empties the field. The token is kept, but
            // the login button turns disabled until a password is typed, and typing a real
            // password then clears the token.
            if (TextUtils.equals(mFakePwd, mWeichatLoginPwd.getText().toString().trim())) {
                mWeichatLoginPwd.setText("");
            }
        });

        // Registers the keyboard layout listener and the name field watcher; the layout listener
        // is removed again in onDestroy.
        initSoftKeyBoardHeight();
    }


    @Override
    public void initViews() {
        // Created first because getData and getResultWithToken pass this container to their
        // observers.
        mDisposable = new CompositeDisposable();
        getSignSetting();
        // The debug entry appears only in test mode. A long press hides it and switches test mode
        // off.
        btTiaoShi.setVisibility(AppUtils.isTestMode() ? View.VISIBLE : View.GONE);
        btTiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ApiSettingActivity.class));
            }
        });
        btTiaoShi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btTiaoShi.setVisibility(View.GONE);
                AppUtils.setTestMode(false);
                return false;
            }
        });
        btn_left.setOnClickListener(v -> onBackPressed());
        mProgressDialog = new LoadingDialog(getActivity(), getString(R.string.login_loading));
        // The order matters: the list must exist before the presenter and the adapter share it,
        // and loadAccounts runs last so showAccounts finds the adapter already attached to the
        // ListView.
        mAccounts = new ArrayList<>();
        new LoginPresenterImpl(this, mAccounts);
        mAccountAdapter = new AccountAdapter(mAccounts, getContext(), mPresenter);
        mWeichatListAccount.setAdapter(mAccountAdapter);
        mPresenter.loadAccounts();
        gotoRegist.setOnClickListener(v -> targetFragment(RegisterFragment.class.getName()));
        mWeichatLoginPhone.setOnClickListener(v -> targetFragment(ContentActivity.class, PhoneFragment.class.getName()));
        mWeichatLoginFindPwd.setOnClickListener(v -> targetFragment(ContentActivity.class, RetrievePwdFragment.class.getName()));
        // Login click: an empty name or password only shows a toast. Next comes the captcha gate,
        // and then either token verification or a password login with the captcha values.
        mWeichatLogin.setOnClickListener(v -> {
            String userName = mWeichatLoginName.getText().toString().trim();
            String password = mWeichatLoginPwd.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.show(getString(R.string.register_user_name));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(getString(R.string.retrieve_pwd));
                return;
            }
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                Toast.makeText(getActivity(), R.string.login_data_err, Toast.LENGTH_SHORT).show();
            } else {
                // All three captcha values are required together. Because reSetResult stores empty
                // strings, every fresh captcha dialog must be passed again before logging in.
                if (isCheckGeetest && (TextUtils.isEmpty(geetest_challenge) || TextUtils.isEmpty(geetest_seccode) || TextUtils.isEmpty(geetest_validate))) {
                    showMsg("请安全验证通过后继续操作！");
                    return;
                }
                // The token path is used only while the typed name still equals the selected
                // account's loginUser. For example, saved account "alice" with the placeholder
                // shown goes to verifyAccount, while typing "bob" instead goes to loginWithCheck.
                if (mAccount != null && TextUtils.equals(userName, mAccount.loginUser) && !TextUtils.isEmpty(mAccount.accessToken)) {
                    mPresenter.verifyAccount(mAccount);
                } else {
                    mPresenter.loginWithCheck(userName, password, geetest_challenge, geetest_validate, geetest_seccode);
                }

            }
        });
        // WeChat login reports back through a LoginFragmentCallback that wraps this fragment.
        mWeichatLoginOauth.setOnClickListener(v -> ThirdPartyLogin.getInstance().login(new LoginFragmentCallback(this)));
        mQqLoginOauth.setOnClickListener(v -> login4QQ());
        // Each tap requests the auth info again, so the SDK is set up again and a new token is
        // requested.
        onephoneLoginOauth.setOnClickListener((v) -> {
            getData();
        });

        yinsizhengce.setOnClickListener((v) -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "private");
            intent.putExtra("title", getString(R.string.privacy_policy_end, getString(R.string.app_name)));
            startActivity(intent);
        });


        // The agreement link text and the title of the page it opens are built from the same
        // string resource with the app name.
        appXieyi.setText(getString(R.string.register_rules_end, getString(R.string.app_name)));
        appXieyi.setOnClickListener((v) -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "register");
            intent.putExtra("title", getString(R.string.register_rules_end, getString(R.string.app_name)));
            startActivity(intent);
        });

        mWeichatLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a real password, meaning non-empty text that differs from the
                // placeholder, wipes the in-memory token. The click handler then sends the
                // password instead of verifying the old token.
                if (mAccount != null &&
                        !TextUtils.equals(mFakePwd, s.toString().trim()) &&
                        !TextUtils.isEmpty(s.toString().trim())) {
                    mAccount.accessToken = "";
                }
                // The button is enabled only when both fields hold text; the name watcher repeats
                // the same check, so editing either field updates it.
                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString())
                        && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }

            }
        });

        changeLang.setOnClickListener((v) -> {
            LanguageUtils.changeLanguage(getActivity(), new LoginNavigateCallback(this));
        });

        // Starts disabled; only the two text watchers enable it.
        mWeichatLogin.setEnabled(false);

        initGeetest();
        checkHasGeetest();


    }

    /**
     * Each of the three login buttons is shown only for a flag value of 1. The row and its divider
     * are hidden only when all three flags are exactly 0, so flags of 2, for example, hide every
     * button but keep the empty row visible.
     */
    private void getSignSetting() {
        XsyConfigBean configBean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        if (configBean.getApp_login_qq() == 1) {
            mQqLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mQqLoginOauth.setVisibility(View.GONE);
        }

        if (configBean.getApp_login_wx() == 1) {
            mWeichatLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mWeichatLoginOauth.setVisibility(View.GONE);
        }

        if (configBean.getPhone_number() == 1) {
            onephoneLoginOauth.setVisibility(View.VISIBLE);
        } else {
            onephoneLoginOauth.setVisibility(View.GONE);
        }

        if (configBean.getApp_login_qq() == 0 && configBean.getApp_login_wx() == 0 && configBean.getPhone_number() == 0) {
            tripartite_login.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        } else {
            tripartite_login.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved-account dropdown, or closes it if it is already showing, and swaps the arrow
     * icon.
     */
    private void toggleView() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            hideAccounts();
        } else {
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_close);
            mWeichatListAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the list is already hidden, so repeated calls from the text watchers leave
     * the arrow icon as it is.
     */
    private void hideAccounts() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            mWeichatListAccount.setVisibility(View.GONE);
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_open);
        }
    }

    /**
     * The layout listener treats the keyboard as open when the hidden part of the window is larger
     * than a third of the real screen height. For example, on a 2400 px screen with a visible
     * frame of 1400 px, 1000 > 800, so the keyboard counts as open.
     */
    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getRealHeight(getActivity());
                int keyBoardHeight = screenHeight - (r.bottom - r.top);
                boolean isShow = keyBoardHeight > screenHeight / 3;
                if (isShow) {
                    // The keyboard height is recorded only while the account name field has focus.
                    if (mWeichatLoginName.isFocused()) {
                        getSupportSoftInputHeight();
                    }
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        mWeichatLoginName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mOldAccount = mWeichatLoginName.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = mWeichatLoginName.getText().toString().trim();
                // A real change to the account name empties the password, so a placeholder or
                // password that belongs to another account is never sent under the new name.
                if (mOldAccount != null && !mOldAccount.equals(account)) {
                    mWeichatLoginPwd.setText("");
                }
                // Any edit closes the dropdown, including the text change made when a list item is
                // picked.
                hideAccounts();
                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString())
                        && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
    }

    /**
     * Returns how much taller the real display is than the usable area, and 0 otherwise. For
     * example, a real height of 2400 and a usable height of 2280 give 120.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Keyboard height is the real screen height minus the bottom of the visible frame, e.g. 2400 −
     * 1500 = 900. Only a positive value is stored, under the "keyBoardHeight" preference.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = realH(mActivity);
        int softInputHeight = screenHeight - r.bottom;

        if (softInputHeight > 0) {
            PrefUtil.getPrefs(getActivity()).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * 获取屏幕物理尺寸高度
     */
    public static int realH(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        //高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            //低版本通过反射获取
            try {
                Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(display, dm);
            } catch (Exception e) {
                dm.setToDefaults();
            }
        }

        return dm.heightPixels;
    }

    /**
     * Configures the captcha object obtained from d_2.c and registers a c_2 callback. That
     * callback's overrides clear, store or pass on the captcha results that the login click
     * checks.
     */
    private void initGeetest() {
        gt3GeetestUtils = d_2.c(getContext());
        gt3GeetestUtils.h(false);
        gt3GeetestUtils.g(false);
        gt3GeetestUtils.i(15000);
        gt3GeetestUtils.j(10000);
        gt3GeetestUtils.b();
        gt3GeetestUtils.a("", "", null, new c_2() {

            @Override
            public Map<String, String> a() {
                Log.i(TAG, "gt3CaptchaApi1");
                Map<String, String> params = new TreeMap<>();

                // Adds the current time in milliseconds under "time", so each parameter map
                // differs from the last.
                params.put("time", "" + System.currentTimeMillis());

                return params;
            }

            @Override
            public void b(int i) {
                Log.i(TAG, "gt3CloseDialog-->num: " + i);
            }

            @Override
            public void c(String s) {
                Log.i(TAG, "gt3DialogOnError-->" + s);
            }

            @Override
            public void d() {
                // Clears any earlier captcha values, so a result from an older dialog cannot be
                // reused.
                reSetResult();
                Log.i(TAG, "gt3DialogReady");
            }

            @Override
            public void e(String s) {
                Log.i(TAG, "gt3DialogSuccessResult-->" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {

                        // If the text is not JSON or lacks "status", the catch only prints the
                        // error and neither the e() nor the d() branch runs.
                        JSONObject resultJson = new JSONObject(s);
                        String status = resultJson.getString("status");
                        if ("success".equals(status)) {
                            gt3GeetestUtils.e();
                        } else {
                            gt3GeetestUtils.d();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    gt3GeetestUtils.d();
                }
                e_2.i(true);
            }

            @Override
            public void f(JSONObject captchaResult) {
                Log.i(TAG, "gt3FirstResult-->" + captchaResult);
            }

            @Override
            public void g(String result) {
                Log.i(TAG, "gt3GetDialogResult-->" + result);
            }

            @Override
            public void h(boolean isValid, String result) {
                Log.i(TAG, "gt3GetDialogResult-->status: " + isValid + "result: " + result);

                // Values are cleared before parsing, so a partial result stays incomplete. For
                // example, if "geetest_validate" is missing, the challenge is stored, the other
                // two stay empty, and the login click still refuses.
                reSetResult();
                if (isValid) {
                    //验证成功
                    try {
                        JSONObject validate = new JSONObject(result);
                        geetest_challenge = validate.getString("geetest_challenge");
                        geetest_validate = validate.getString("geetest_validate");
                        geetest_seccode = validate.getString("geetest_seccode");
                        gt3GeetestUtils.e();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //验证失败
                    gt3GeetestUtils.d();
                }
            }

            @Override
            public Map<String, String> i() {
                Log.i(TAG, "gt3SecondResult");
                Map<String, String> params = new TreeMap<>();
                params.put("test", "test");
                return params;
            }

            @Override
            public boolean j() {
                Log.i(TAG, "gt3SetIsCustom");
                return true;
            }

            @Override
            public void l(boolean requestSuccess) {
                if (requestSuccess) {
                    getApi1Data();
                }
            }
        });
    }

    /**
     * Empty strings, not null, are what the login click treats as "not verified".
     */
    private void reSetResult() {
        geetest_challenge = "";
        geetest_validate = "";
        geetest_seccode = "";
    }

    /**
     * Registers a callback with the presenter; non-null data is forwarded to the captcha object,
     * and null data is ignored.
     */
    private void getApi1Data() {
        //取得一号接口数据后交给极验
        mPresenter.setJsonCallback(api1Data -> {
            if (api1Data != null) {
                Log.d(TAG, "api1 Data =" + api1Data.toString());
                gt3GeetestUtils.f(api1Data);
            }
        });
    }

    @Override
    public void showAccounts() {
        // The dropdown arrow appears only with two or more saved accounts.
        boolean severalAccounts = mAccountAdapter.getCount() > 1;
        mWeichatLoginNameMore.setVisibility(severalAccounts ? View.VISIBLE : View.GONE);
        mAccountAdapter.notifyDataSetChanged();
        // The first saved account is filled in. As in the item click, the name is set before the
        // placeholder so the name watcher's clearing comes first. With no accounts, mAccount keeps
        // its earlier value.
        if (mAccountAdapter.getCount() > 0) {
            mAccount = mAccounts.get(0);
            String loginUser = mAccount.loginUser;
            mWeichatLoginName.setText(loginUser);
            if (!TextUtils.isEmpty(mAccount.accessToken)) mWeichatLoginPwd.setText(mFakePwd);
        }

        hideAccounts();
    }

    @Override
    public void showProgress() {
        // Null-checked because the dialog is created in initViews, and these methods can also run
        // from onDestroy.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showErrorToast() {
        Toast.makeText(getActivity(), R.string.login_err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void thirdLogin(Account account) {
        // Only an account that carries a token is verified; any other account is ignored without a
        // message.
        if (account != null && !TextUtils.isEmpty(account.accessToken)) {
            showProgress();
            mPresenter.verifyAccount(account);
        }
    }

    /**
     * Sets up the QQ helper's callback. A successful result goes to the presenter, a cancel does
     * nothing, and an error is shown only when its text is non-empty.
     */
    public void login4QQ() {
        mQqLogin = QqLoginHelper.getInstance(this);
        if (mQqLogin != null) {
            mQqLogin.setCallback(new QqLoginCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    showProgress();
                    mPresenter.loginWithQq(object);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(String error) {
                    if (!TextUtils.isEmpty(error)) {
                        LoginFragment.this.showResult(error);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the QQ helper, when one exists, before the base class handles
        // it.
        if (mQqLogin != null) {
            mQqLogin.handleActivityResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void lgSuccess() {
        dismissProgress();
        // Posts EventMessage type 1, opens the main screen and finishes this activity. If one-tap
        // login was used, its auth page is closed as well.
        EventBus.getDefault().post(new EventMessage(1));
        startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        getActivity().finish();
        if (mPhoneNumberAuthHelper != null)
            mPhoneNumberAuthHelper.quitLoginPage();

        Account currentAccount = AccountManager.getInstance().getCurrentAccount();
        if (currentAccount != null) {
            e.k.a.b_2.X().i0(currentAccount.getUserName());
        }
    }

    @Override
    public void lgFail(String error) {
        dismissProgress();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void lgReSetPwd() {
        // Follows the same path as a successful login, but the main-screen Intent carries the
        // extra "weakPwd" key.
        showMsg("密码等级太低，请修改密码");
        dismissProgress();
        EventBus.getDefault().post(new EventMessage(1));
        Intent intent = ActivityRouter.getMainActivityIntent(mActivity);
        intent.putExtra("weakPwd", "weakPwd");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Outside API 22 the status bar is made translucent, and the top bar is padded by the
        // status bar height so it sits below it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTranslucent(mActivity);
            view.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        }
        // Every @BindView field stays null until this bind runs; mUnbinder releases the bindings
        // in onDestroy.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bind(Parcelable aim) {
        // Closes the progress dialog and opens NewBindFragment with the parcelable it received.
        dismissProgress();
        targetFragment4P(NewBindFragment.class.getName(), aim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() cancels pending requests, so their handlers don't run against a destroyed view,
        // and leaves the container usable.
        if (mDisposable != null)
            mDisposable.clear();
    }

    @Override
    public void showToast(@StringRes int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the resource-id overload, this one also closes the progress dialog.
     */
    public void showToast(String msg) {
        dismissProgress();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Removes the layout listener added in initSoftKeyBoardHeight, using the method name that
        // matches the API level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves the cursor to the end of the account name, and forwards the resume to the one-tap
        // UI config once it exists.
        if (mWeichatLoginName != null)
            mWeichatLoginName.setSelection(mWeichatLoginName.getText().length());
        if (mUIConfig != null)
            mUIConfig.onResume();
    }

    @Override
    public void succeed(Object object) {
        // EventMessage types 3 and 1 both finish the activity; any other type is ignored.
        if (object instanceof EventMessage) {
            if (((EventMessage) object).type == 3) {
                getActivity().finish();
            }
            if (((EventMessage) object).type == 1) {
                getActivity().finish();
            }
        }
    }

    /**
     * Gets the helper again with the listener that sdkInit created, applies the UI config, then
     * requests a token with a timeout of 5000.
     */
    private void oneKeyLogin() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(AccountManager.getContext(), mTokenResultListener);
        mUIConfig.configure();
        getLoginToken(5000);
    }

    /**
     * 拉起授权页
     */
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(mActivity, timeOut);
        showLoading();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindeLoading() {
        dismissProgress();
    }

    /**
     * SDK Token 获取回调初始化安全秘钥
     */
    public void sdkInit(String authSecret) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {

                        Log.i("TAG", "获取token成功");
                        String token = tokenRet.getToken();
                        getResultWithToken(token);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {

                Log.e(TAG, "获取token失败：" + s);
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code "700000" shows a fixed cancel message; any other code shows the SDK's
                    // own message. The listener is detached after every failure.
                    if ("700000".equals(tokenRet.getCode()))
                        Toast.makeText(getActivity(), "一键登录取消", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), tokenRet.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // The helper receives the listener and the server-supplied secret, with SDK logging turned
        // on.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSecret);
    }

    /**
     * Exchanges the one-tap token for an account. On status 1 the account is saved through
     * AccountManager and then verified just like a saved-token login.
     */
    public void getResultWithToken(String token) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("token", token);
        mApi.login(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {

                            Account account = gson.fromJson(baseEntity.getData().toString(), Account.class);
                            // Copies the returned account field into loginUser, the field the
                            // saved-account list and the login click compare.
                            account.setLoginUser(account.account);
                            AccountManager.getInstance().saveAccount(account);
                            Logger.d(TAG, account.toString());
                            mPresenter.verifyAccount(account);
                        }
                    }
                });
    }

    @Override
    public void showVerifyDialog(String loginName, String password, boolean showGeetest, boolean showPhone, boolean showCode, String sessionKey, String phone, String countryCode) {
        String phoneDesc = "";
        // Numbers longer than 7 characters keep their first 3 and last characters from index 7.
        // For example, "13812345678" becomes "138****5678", giving "+86/138****5678" when no
        // country code is given. Shorter numbers leave only the code and the slash.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            phoneDesc = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }

        phoneDesc = countryCode + "/" + phoneDesc;
        VerifyDialog dialog = new VerifyDialog(getContext(), getString(R.string.app_login_check_title), phoneDesc, sessionKey);
        dialog.show();

        // When showCode is set, the code field is opened explicitly only if sessionKey is empty.
        // The phone field works the same way with an empty phone.
        if (!showCode) {
            dialog.hideCodeField();
        } else {
            if (TextUtils.isEmpty(sessionKey)) {
                dialog.showCodeField(true);
            }
        }

        if (showGeetest) {
            dialog.showGeetestField();
            dialog.setGeetestLabel("谷歌验证码：");
            dialog.setGeetestHint(getString(R.string.app_string_48));
            dialog.setGeetestInputType(1);
        } else {
            dialog.hideGeetestField();
        }

        if (!showPhone) {
            dialog.hidePhoneField();
        } else {
            if (TextUtils.isEmpty(phone)) {
                dialog.showPhoneField(true);
            }
        }

        dialog.setOnBtnClickListener(new VerifyDialog.OnBtnClickListener() {
            @Override
            public void onConfirm() {
                String smsCode = dialog.getSmsCode();
                String code = dialog.getCode();
                String geetestCode = dialog.getGeetestCode();
                // Each field that is shown must be filled. The dialog closes and the password
                // login is retried with all three codes only after this check passes.
                if ((showPhone && TextUtils.isEmpty(smsCode)) || (showCode && TextUtils.isEmpty(code)) || (showGeetest && TextUtils.isEmpty(geetestCode))) {
                    showMsg(R.string.data_check_error);
                } else {
                    dialog.dismiss();
                    mPresenter.loginWithPassword(loginName, password, smsCode, code, geetestCode);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onResendWithDialog() {

                // Resending goes by phone number, while onSendCode below goes by session key.
                mPresenter.sendCodeWithDialog(phone);
            }

            @Override
            public void onSendCode() {
                mPresenter.sendCode(sessionKey);
            }
        });
    }

}
