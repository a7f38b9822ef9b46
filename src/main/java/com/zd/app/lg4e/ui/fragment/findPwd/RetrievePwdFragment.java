/*
 * Runs a password-recovery screen with three routes: phone number plus SMS code, email plus code,
 * or a username followed by three answered questions fetched from the server. Which route panel is
 * visible is the shared state. changeFindType shows exactly one panel, and the single next button
 * acts on whichever panel is visible. The phone code is checked through the presenter, which
 * reports back through rpSucessed or getVerifyFail. The email and question routes build a
 * comma-joined string and pass it to RestPwdFragment. Two 60-second timers lock the code-request
 * buttons; they are cancelled, and the subscriptions cleared, in onDestroyView.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.dialog.info.InfoDialog;
import com.zd.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.zd.app.my.reset_paw.ResetLoginPwdMvvm;
import com.zd.app.pojo.QuestionBean;
import com.zd.app.pojo.QuestionResultBean;
import com.zd.app.utils.RxCaptcha;
import com.zongdashangcheng.app.R;

import app.util.Logger;
import lib.core.app.AccountManager;
import app.mall.api.UserApiRepository;
import lib.core.app.im.event.EventMessage;
import app.retrieve.mvp.RetrievePwdPresenter;
import app.retrieve.mvp.RetrievePwdView;
import app.retrieve.mvp.RetrievePwdPresenterImpl;
import app.shop.ui.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import app.net.error.BaseObserver;
import app.util.PhoneUtils;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements RetrievePwdView so the presenter can report code-check results, registration status
 * and failures back to this screen.
 */
public class RetrievePwdFragment extends BaseFragment<RetrievePwdPresenter> implements RetrievePwdView {
    public static final String TAG = "RetrievePwdFragment";
    /**
     * Mode codes passed in as the fragment's string parameter. TYPE_CHANGE_PWD_LOGIN sends a
     * successful phone check to ResetLoginPwdMvvm; the other codes go to RestPwdFragment.
     */
    public final static String TYPE_PWD_LOGIN = "1";
    public final static String TYPE_PWD_PAY = "2";
    public final static String TYPE_CHANGE_PWD_LOGIN = "3";
    /**
     * Both SMS constants hold the same value, so mFindSmsType ends up the same whichever mode is
     * chosen.
     */
    public final String SMS_LOGIN_PWD = "findpwd";
    public final String SMS_PAY_PWD = "findpwd";
    @BindView(R.id.retrieve_phone)
    public EditText mRetrievePhone;
    @BindView(R.id.retrieve_code)
    public EditText mRetrieveCode;
    @BindView(R.id.retrieve4code)
    public TextView mRetrieve4code;
    @BindView(R.id.retrieve_next)
    public Button mRetrieveNext;
    @BindView(R.id.retrieve_email)
    public EditText retrieveEmail;
    @BindView(R.id.retrieve_email_code)
    public EditText retrieveEmailCode;
    @BindView(R.id.email_retrieve4code)
    public TextView emailRetrieve4code;
    @BindView(R.id.retrieve_mibao)
    public EditText retrieveMibao;
    @BindView(R.id.phone_find_lin)
    public LinearLayout phoneFindLin;
    @BindView(R.id.email_find_lin)
    public LinearLayout emailFindLin;
    @BindView(R.id.mibao_find_lin)
    public LinearLayout mibaoFindLin;
    @BindView(R.id.phone_find)
    public TextView phoneFind;
    @BindView(R.id.email_find)
    public TextView emailFind;
    @BindView(R.id.mibao_find)
    public TextView mibaoFind;
    @BindView(R.id.remark)
    public TextView remark;
    @BindView(R.id.regist_back)
    public ImageView regist_back;
    @BindView(R.id.login_title_rel)
    public LinearLayout loginTitleRel;
    @BindView(R.id.retrieve4code_email)
    public ImageView retrieve4codeEmail;
    @BindView(R.id.daan3)
    public EditText daan3;
    @BindView(R.id.ask3)
    public TextView ask3;
    @BindView(R.id.daan2)
    public EditText daan2;
    @BindView(R.id.ask2)
    public TextView ask2;
    @BindView(R.id.ask1)
    public TextView ask1;
    @BindView(R.id.daan1)
    public EditText daan1;
    /**
     * Second stage of the question route, holding three question labels and three answer fields.
     * It is shown only after getPasswordQuestion returns more than two questions.
     */
    @BindView(R.id.mibao_find_two)
    public LinearLayout mibaoFindTwo;
    /**
     * Collects the network subscriptions made through BaseObserver. Clearing it in onDestroyView
     * disposes them, so no response handler touches views after they are gone.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Defaults to the login mode and is overwritten in getBundleData when a String parameter
     * arrives. It is appended to every payload sent to RestPwdFragment.
     */
    public String mPwdType = RetrievePwdFragment.TYPE_PWD_LOGIN;
    public String mFindSmsType = SMS_LOGIN_PWD;
    public UserApiRepository mApi = new UserApiRepository();
    /**
     * The logged-in account, or null. When it is set, the phone and email fields are prefilled and
     * locked, and code requests pass an empty target instead of the typed value.
     */
    public Account account;
    public Gson gson = new Gson();
    /**
     * Question texts from the last getPasswordQuestion call. Entries 0, 1 and 2 pair with daan1,
     * daan2 and daan3 when the answers are sent.
     */
    public List<String> mibaoStr;

    /**
     * skip should be one of the TYPE_ codes; it arrives in getBundleData as mParamData.
     */
    public static Intent getIntent(Context context, String skip) {
        return BaseFragment.getStrIntent(context, skip, RetrievePwdFragment.class.getName());
    }

    public static Intent getChangeLoginIntent(Context context) {
        return BaseFragment.getStrIntent(context, TYPE_CHANGE_PWD_LOGIN, RetrievePwdFragment.class.getName());
    }

    /**
     * Only a String parameter replaces mPwdType; any other type keeps the login default. An
     * unrecognised code leaves mFindSmsType at its initial value.
     */
    @Override
    public void getBundleData(boolean isFirst) {
        super.getBundleData(isFirst);
        if (mParamData instanceof String) {
            mPwdType = (String) mParamData;
        }

        if (!TextUtils.isEmpty(mPwdType)) {
            if (mPwdType.equals(TYPE_PWD_LOGIN) || mPwdType.equals(TYPE_CHANGE_PWD_LOGIN)) {
                mFindSmsType = SMS_LOGIN_PWD;
            } else if (mPwdType.equals(TYPE_PWD_PAY)) {
                mFindSmsType = SMS_PAY_PWD;
            }
        }
    }

    /**
     * The timers write to views in onTick and onFinish, so they are cancelled here along with the
     * pending requests before the views go away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mEmailCountDownTimer != null) {
            mEmailCountDownTimer.cancel();
        }
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    /**
     * The presenter is built with this fragment as its view and is not stored here; the click
     * handlers later call mPresenter. A fresh captcha is drawn at start and again each time the
     * image is tapped.
     */
    @Override
    public void initViews() {
        initUser();
        new RetrievePwdPresenterImpl(this);
        regist_back.setOnClickListener(view -> doBack());
        getImageCode();
        retrieve4codeEmail.setOnClickListener(view -> getImageCode());
    }

    @Override
    public void initEvents() {
        // Both buttons start disabled. The text watchers and the timers decide when they are
        // enabled again.
        mRetrieveNext.setEnabled(false);
        emailRetrieve4code.setEnabled(false);
        mRetrieve4code.setOnClickListener(view -> {
            String phone = mRetrievePhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }
            // Phone numbers must be a 1 followed by exactly ten digits. An 11-digit number
            // starting with 1 passes; a 10-digit number, or one starting with 2, shows
            // phone_pattern_err.
            Pattern p = Pattern.compile("^1[0-9]{10}$");
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog dialog = new InfoDialog();
            dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
            // Runs only after the user confirms the dialog. The countdown starts at once without
            // waiting for the response; if the request fails, getVerifyFail stops it and
            // re-enables the button.
            dialog.setInfoClick(() -> {
                if (account == null)
                    mPresenter.resendVerifyCode(phone, 0);
                else
                    mPresenter.resendVerifyCode("", 0);
                mCountDownTimer.start();
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                mRetrieve4code.setEnabled(false);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        emailRetrieve4code.setOnClickListener(view -> {
            String email = retrieveEmail.getText().toString();
            if (TextUtils.isEmpty(email)) {
                showMsg(R.string.app_string_391);
                return;
            }
            InfoDialog dialog = new InfoDialog();
            dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), email));
            dialog.setInfoClick(() -> {
                if (account == null)
                    mPresenter.sendVerifyCode(email, 0);
                else
                    mPresenter.sendVerifyCode("", 0);
                mEmailCountDownTimer.start();
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        // The next button checks the panels in a fixed order and acts on the first visible one:
        // phone, email, username, then the answer stage.
        mRetrieveNext.setOnClickListener(view -> {
            if (phoneFindLin.getVisibility() == View.VISIBLE) {
                phoneNext();
            } else if (emailFindLin.getVisibility() == View.VISIBLE) {
                emailNext();
            } else if (mibaoFindLin.getVisibility() == View.VISIBLE) {
                mibaoNext();
            } else if (mibaoFindTwo.getVisibility() == View.VISIBLE) {
                String str1 = daan1.getText().toString();
                String str2 = daan2.getText().toString();
                String str3 = daan3.getText().toString();

                if (TextUtils.isEmpty(str1)) {
                    ToastUtils.show("请输入问题1的答案");
                    return;
                }

                if (TextUtils.isEmpty(str2)) {
                    ToastUtils.show("请输入问题2的答案");
                    return;
                }

                if (TextUtils.isEmpty(str3)) {
                    ToastUtils.show("请输入问题3的答案");
                    return;
                }

                // The answer stage is shown only once mibaoStr has more than two entries, so the
                // three get calls line up with ask1 to ask3. If that does not hold, the exception
                // is ignored and the pairs built so far are still sent.
                List<QuestionBean> questionList = new ArrayList<>();

                try {
                    QuestionBean bean1 = new QuestionBean(mibaoStr.get(0), str1);
                    questionList.add(bean1);

                    QuestionBean bean2 = new QuestionBean(mibaoStr.get(1), str2);
                    questionList.add(bean2);

                    QuestionBean bean3 = new QuestionBean(mibaoStr.get(2), str3);
                    questionList.add(bean3);
                } catch (Exception e) {

                }

                mibaoNext2(retrieveMibao.getText().toString(), questionList);
            }
        });
        // Any edit to the phone disables the code button. Only hasRegister enables it again, after
        // checkRegistered runs for a number that PhoneUtils accepts. Next needs only both fields
        // to be non-empty; their format is checked in phoneNext.
        mRetrievePhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                mRetrieve4code.setEnabled(false);
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                mRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
            }

            public void afterTextChanged(Editable s) {
                String str = mRetrievePhone.getText().toString().trim();
                if (PhoneUtils.isPhoneNumber(str)) {
                    mPresenter.checkRegistered(str);
                }
                if (!TextUtils.isEmpty(mRetrievePhone.getText().toString()) &&
                        !TextUtils.isEmpty(mRetrieveCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        mRetrieveCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mRetrievePhone.getText().toString()) &&
                        !TextUtils.isEmpty(mRetrieveCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });

        retrieveEmail.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                emailRetrieve4code.setEnabled(false);
            }

            public void afterTextChanged(Editable s) {
                String registeremail = retrieveEmail.getText().toString();
                String ps = "^[A-Za-z0-9]+([-_.][A-Za-z0-9]+)*@([A-Za-z0-9]+[-.])+[A-Za-z0-9]{2,8}$";
                Pattern patternemail = Pattern.compile(ps);
                Matcher matcher = patternemail.matcher("" + registeremail);
                if (!TextUtils.isEmpty(registeremail) && matcher.matches()) {
                    emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                    emailRetrieve4code.setEnabled(true);
                } else {
                    emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_text_two_color));
                    emailRetrieve4code.setEnabled(false);
                }
                if (!TextUtils.isEmpty(retrieveEmail.getText().toString()) &&
                        !TextUtils.isEmpty(retrieveEmailCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // Mirrors the email watcher's rule for the next button, so typing in either field updates
        // it.
        retrieveEmailCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(retrieveEmail.getText().toString()) &&
                        !TextUtils.isEmpty(retrieveEmailCode.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // On the username panel, next depends only on this field being non-empty.
        retrieveMibao.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(retrieveMibao.getText().toString())) {
                    mRetrieveNext.setEnabled(true);
                    mRetrieveNext.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mRetrieveNext.setEnabled(false);
                    mRetrieveNext.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        // changeFindType does not touch the hint line, so each tab sets its own remark text after
        // switching.
        mibaoFind.setOnClickListener(view -> {
            changeFindType(mibaoFindLin, mibaoFind);
            remark.setText("请使用已在系统内认证的密保问题找回密码");
        });
        phoneFind.setOnClickListener(view -> {
            changeFindType(phoneFindLin, phoneFind);
            remark.setText("请使用已在系统内认证的手机号找回密码");
        });
        emailFind.setOnClickListener(view -> {
            changeFindType(emailFindLin, emailFind);
            remark.setText("请使用已在系统内认证的邮箱账号找回密码");
        });
    }

    /**
     * Draws a new two-character numeric captcha image into retrieve4codeEmail, replacing the
     * previous one.
     */
    private void getImageCode() {
        RxCaptcha.build()
                .backColor(0xFFFFFF)
                .colorCount(4)
                .lineCount(60)
                .codeLength(2)
                .size(200, 70)
                .type(RxCaptcha.TYPE.NUMBER)
                .into(retrieve4codeEmail);
    }

    /**
     * Requires PhoneUtils to accept the number and the code to be exactly six characters. For
     * example, "12345" fails and "123456" passes.
     */
    private boolean canGoNext() {
        return PhoneUtils.isPhoneNumber(mRetrievePhone.getText().toString()) && isVerifyCode();
    }

    private boolean isVerifyCode() {
        String code = mRetrieveCode.getText().toString();
        return code != null && code.length() == 6;
    }

    /**
     * From the answer stage, back returns to the username panel and wipes the three answers. From
     * any other state, it closes the hosting activity.
     */
    private void doBack() {
        if (mibaoFindTwo.getVisibility() == View.VISIBLE) {
            mibaoFindTwo.setVisibility(View.GONE);
            daan1.setText("");
            daan2.setText("");
            daan3.setText("");
            mibaoFindLin.setVisibility(View.VISIBLE);
        } else {
            mActivity.finish();
        }
    }

    /**
     * Success callback of RetrievePwdView for the phone route. In the other modes the payload is
     * phone, code and mode joined by commas, for example "13800000000,123456,1". The activity
     * finishes after either navigation.
     */
    @Override
    public void rpSucessed() {
        if (mPwdType.equals(TYPE_CHANGE_PWD_LOGIN)) {
            Intent intent = new Intent(getContext(), ResetLoginPwdMvvm.class);
            intent.putExtra("verifySms", mRetrieveCode.getText().toString());
            startActivity(intent);
        } else {
            String pra = (mRetrievePhone.getText().toString() + "," + mRetrieveCode.getText().toString() + "," + mPwdType);
            targetFragment4S(RestPwdFragment.class.getName(), pra);
        }
        mActivity.finish();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Only an EventMessage of type 2 closes the screen; everything else is ignored.
     */
    @Override
    public void succeed(Object obj) {
        if (obj instanceof EventMessage) {
            if (2 == ((EventMessage) obj).type) {
                mActivity.finish();
            }
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks, so the label reads 59, 58, and so on, followed by
     * the time_text suffix. onFinish restores the button's enabled state, colour and label.
     */
    public CountDownTimer mEmailCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            emailRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }


        @Override
        public void onFinish() {
            emailRetrieve4code.setEnabled(true);
            emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            emailRetrieve4code.setText(R.string.register_sms);
        }

    };
    public CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }


        @Override
        public void onFinish() {
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRetrieve4code.setText(R.string.register_sms);
        }

    };

    /**
     * cancel does not call onFinish, so it is called directly to put both buttons back to their
     * ready state, even when only one of them was counting.
     */
    @Override
    public void getVerifyFail(String msg) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        if (mEmailCountDownTimer != null) {
            mEmailCountDownTimer.cancel();
            mEmailCountDownTimer.onFinish();
        }
        showMsg(msg);
    }

    /**
     * Re-enables the phone code button that the phone watcher disabled, once the number is
     * reported as registered.
     */
    @Override
    public void hasRegister() {
        mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
        mRetrieve4code.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setImmersive(mActivity);
            rootView.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        }
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Prefills and locks the phone field for a logged-in user. The email is locked only when the
     * account has one, and the username field is prefilled without being locked.
     */
    private void initUser() {
        account = AccountManager.getInstance().getCurrentAccount();
        if (null != account) {
            String phone = account.account;
            mRetrievePhone.setText(phone);
            mRetrievePhone.setEnabled(false);
            mRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRetrieve4code.setEnabled(true);
            String email = account.email;
            Logger.log("logN", account.toString());
            if (!TextUtils.isEmpty(email)) {
                retrieveEmail.setText(email);
                retrieveEmail.setEnabled(false);
                emailRetrieve4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                emailRetrieve4code.setEnabled(true);
            }
            retrieveMibao.setText(account.userName);
        }
    }

    /**
     * Clearing the fields fires their watchers, which disable next again. All four panels are
     * hidden before the chosen one is shown, and the chosen tab is enlarged from 17 to 22 with the
     * stronger text colour. initUser then re-applies the account prefill and locks.
     */
    private void changeFindType(LinearLayout group, TextView text) {
        retrieveMibao.setText("");
        retrieveEmail.setText("");
        retrieveEmailCode.setText("");
        mRetrieveCode.setText("");
        mRetrievePhone.setText("");
        if (null != account) {
            String phone = account.account;
            mRetrievePhone.setText(phone);
        }
        mibaoFindLin.setVisibility(View.GONE);
        phoneFindLin.setVisibility(View.GONE);
        emailFindLin.setVisibility(View.GONE);
        mibaoFindTwo.setVisibility(View.GONE);
        daan1.setText("");
        daan2.setText("");
        daan3.setText("");
        group.setVisibility(View.VISIBLE);
        phoneFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        emailFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        mibaoFind.setTextColor(getResources().getColor(R.color.default_text_two_color));
        phoneFind.setTextSize(17f);
        emailFind.setTextSize(17f);
        mibaoFind.setTextSize(17f);
        text.setTextSize(22f);
        text.setTextColor(getResources().getColor(R.color.default_text_color));
        initUser();
    }

    /**
     * Empty fields get their own messages first. Only then does canGoNext check the format before
     * the presenter verifies the code.
     */
    private void phoneNext() {
        String code = mRetrieveCode.getText().toString();
        String phone = mRetrievePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.register_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.register_code));
            return;
        }
        if (canGoNext()) {
            mPresenter.verifyResetCode(phone, code);
        } else {
            showMsg(R.string.login_phone_err);
        }
    }

    private void emailNext() {
        String code = retrieveEmailCode.getText().toString();   //验证码
        String email = retrieveEmail.getText().toString();   //邮箱
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getString(R.string.app_string_585));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.register_code));
            return;
        }
        String pra = (email + "," + code + "," + mPwdType + ",5");
        targetFragment4S(RestPwdFragment.class.getName(), pra);
    }

    /**
     * Panels are reset to the username stage before the status is checked, so any failure leaves
     * the user there. The data is converted to JSON and back to turn the untyped response into a
     * List of String.
     */
    private void mibaoNext() {
        String user = retrieveMibao.getText().toString();   //密保
        if (TextUtils.isEmpty(user)) {
            ToastUtils.show(getString(R.string.register_user_name));
            return;
        }
        Map<String, Object> tree = new TreeMap<>();
        tree.put("account", user);
        mApi.getPasswordQuestion(tree)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity data) {
                        mibaoFindLin.setVisibility(View.VISIBLE);
                        mibaoFindTwo.setVisibility(View.GONE);
                        if (data.getStatus() == 1) {
                            mibaoStr = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<String>>() {
                            }.getType());
                            // At least three questions are needed to fill ask1 to ask3. With
                            // fewer, a toast is shown and the username panel stays.
                            if (mibaoStr != null && mibaoStr.size() > 2) {
                                mibaoFindLin.setVisibility(View.GONE);
                                mibaoFindTwo.setVisibility(View.VISIBLE);
                                ask1.setText("问题1：" + mibaoStr.get(0));
                                ask2.setText("问题2：" + mibaoStr.get(1));
                                ask3.setText("问题3：" + mibaoStr.get(2));
                                mRetrieveNext.setText(getString(R.string.confirm));
                            } else {
                                ToastUtils.show("未设置密保问题");
                            }
                        } else {
                            ToastUtils.show(data.getInfo());
                        }
                    }
                });
    }

    /**
     * The answers are sent as a JSON array of QuestionBean under "question"; the TreeMap keeps the
     * keys sorted. On status 1, the response data is parsed as QuestionResultBean, and its code is
     * forwarded with the username, the mode and the value 6.
     */
    private void mibaoNext2(String name, List<QuestionBean> question) {
        Map<String, Object> tree = new TreeMap<>();
        tree.put("username", name);
        tree.put("question", gson.toJson(question));
        mApi.checkPasswordQuestion(tree)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(getActivity(), mDisposable) {
                    @Override
                    public void handleResult(BaseEntity data) {
                        if (data.getStatus() == 1) {
                            String pra = (retrieveMibao.getText().toString() + "," + gson.fromJson(data.getData(), QuestionResultBean.class).getCode() + "," + mPwdType + ",6");
                            targetFragment4S(RestPwdFragment.class.getName(), pra);
                        } else {
                            ToastUtils.show(data.getInfo());
                        }
                    }
                });
    }
}
