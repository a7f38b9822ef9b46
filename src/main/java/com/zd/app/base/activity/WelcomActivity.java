/*
 * Entry screen that shows a privacy-policy dialog until the user agrees, then loads remote
 * configuration and shows a splash fragment. onCreate always builds the dialog through initxieyi
 * but shows it only when PrefUtil reports no earlier agreement; agreeing stores the flag and runs
 * init, declining finishes the activity. init fetches a JSON config over HTTP and copies its
 * non-empty fields into AppUtils, attaches SplashFragment and starts SDK setup. Back presses go to
 * that fragment.
 */
package com.zd.app.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zd.app.App;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.lg4e.ui.fragment.splash.SplashFragment;
import com.zd.app.my.agreement.AgreementWeb;
import com.zd.app.pojo.XsyConfigBean;
import com.zongdashangcheng.app.R;

import io.reactivex.disposables.CompositeDisposable;

import app.util.Logger;
import app.util.PrefUtil;
import app.util.AppUtils;
import app.mall.api.UserApiRepository;
import app.shop.ui.ToastUtils;
import lib.shared.app.core.net.http.HttpClient;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import lib.core.common.base.util.StatusBarUtils;

public class WelcomActivity extends BaseActivity {
    public static final String TAG = "WelcomLog";
    public UserApiRepository mApi = new UserApiRepository();

    public Gson gson = new Gson();
    /**
     * Set in init; back presses go only to this fragment, so while it is null, as during the
     * privacy dialog, back does nothing.
     */
    public BaseFragment mBaseFragment;
    /**
     * Built in initxieyi on every creation and shown only by showPrivacyPolicyDialog.
     */
    public Dialog dialog;

    /**
     * A failed request is only logged, so values already stored in AppUtils stay as they were.
     */
    private void getJson() {
        HttpClient.getInstance().requestGet("https://config.example/static/common/config.json", new ApiCallback<XsyConfigBean>(null) {
            @Override
            public void onFailure(String errorStatus, XsyConfigBean data, Throwable throwable) {
                Log.e(TAG, errorStatus, throwable);
            }

            @Override
            public void onSuccess(XsyConfigBean data) {
                if (data != null) {
                    Gson banBitsBean = ApiConfig.getInstance().getGson();
                    // A serialization failure is caught, so the fields below are still applied
                    // when the full JSON cannot be stored.
                    try {
                        String jsonBean = banBitsBean.toJson(data);
                        Logger.debug(TAG, "jsonBean length=" + jsonBean.length());
                        AppUtils.setConfigJson(jsonBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each value is copied only when non-empty, so a missing key keeps whatever
                    // AppUtils held before.
                    if (!TextUtils.isEmpty(data.getWx_open_appid())) {
                        AppUtils.setWxAppId(data.getWx_open_appid());
                    }

                    if (!TextUtils.isEmpty(data.getQq_open_appid_android())) {
                        AppUtils.setQqAppId(data.getQq_open_appid_android());
                    }

                    // The port and the full IM URL are stored only together with a non-empty IM
                    // URL.
                    if (!TextUtils.isEmpty(data.getImUrl())) {
                        AppUtils.setImUrl(data.getImUrl());
                        AppUtils.setImPort(data.getImPort());
                        AppUtils.setAllImUrl(data.getAllImUrl());
                    }

                    if (!TextUtils.isEmpty(data.getImUpload())) {
                        AppUtils.setImUpload(data.getImUpload());
                    }

                    if (!TextUtils.isEmpty(data.getIm_appid())) {
                        AppUtils.setImAppId(data.getIm_appid());
                    }

                    int smallTime = data.getShort_video_time_min();//最小时间
                    int maxTime = data.getShort_video_time_max();
                    // Keeps the range valid: with min 5 and max 3, both times become 5.
                    if (maxTime < smallTime)
                        maxTime = smallTime;
                    AppUtils.setShortVideoMinTime(smallTime);
                    AppUtils.setShortVideoMaxTime(maxTime);

                    if (!TextUtils.isEmpty(data.getLive_video_licensekey())) {
                        AppUtils.setLiveVideoLicenseKey(data.getLive_video_licensekey());
                    }
                    if (!TextUtils.isEmpty(data.getLive_video_licenseurl())) {
                        AppUtils.setLiveVideoLicenseUrl(data.getLive_video_licenseurl());
                    }
                    if (!TextUtils.isEmpty(data.getShort_video_licensekey())) {
                        AppUtils.setShortVideoLicenseKey(data.getShort_video_licensekey());
                    }
                    if (!TextUtils.isEmpty(data.getShort_video_licenseurl())) {
                        AppUtils.setShortVideoLicenseUrl(data.getShort_video_licenseurl());
                    }
                    initLiveVideo();
                }
            }
        });
    }
    private void initLiveVideo(){
    }

    private void getSignSetting() {
        getJson();
    }

    private void error() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                ToastUtils.showText("");
            }
        });
    }

    private void init() {
        getSignSetting();

        // setFragment returns the fragment that onBackPressed forwards to.
        mBaseFragment = setFragment(SplashFragment.class.getName());
        App.getInstance().sdkinit();
    }

    @Override
    public void onBackPressed() {
        if (mBaseFragment != null) {
            mBaseFragment.onBackPressed();
        }
    }

    public CompositeDisposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this launch only brought an existing task to the front, the new instance finishes
        // before any view or dialog is created.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Status bar styling is skipped only on API level 22.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setStatusBar(this);
        }
        mDisposable = new CompositeDisposable();
        setView(R.layout.activity_welcom);

        // The dialog is built before the agreement check so showPrivacyPolicyDialog has one to
        // show.
        initxieyi();
        // Returning here skips init; the agree button calls init later.
        if (!PrefUtil.isPrivacyAgreed(getActivity())) {
            showPrivacyPolicyDialog();
            return;
        }
        init();
    }

    private void initxieyi() {
        dialog = new Dialog(getActivity(), R.style.dialog);
        View inflate = View.inflate(getActivity(), R.layout.dialog_privacy_policy, null);

        TextView agree = inflate.findViewById(R.id.agree);
        TextView notAgree = inflate.findViewById(R.id.notAgree);
        TextView contentView = inflate.findViewById(R.id.textContent);

        dialog.addContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //需要显示的样式
        String serviceRes = "" + getString(R.string.service_rule) + "";
        String privacyRes = "" + getString(R.string.privacy_policy) + "";
        String rulesEnd = getString(R.string.privacy_policy_tips_end);
        // Span bounds: service text [0, length3), a one-character connector [length3, length5),
        // privacy text [length5, length7), tail [length7, length9); with a 4-character service
        // text, 4-character privacy text and 10-character tail the spans are 0–4, 4–5, 5–9 and
        // 9–19.
        int length = serviceRes.length();
        int length2 = privacyRes.length();
        int length3 = length + 0;
        int length5 = length3 + 1;
        int length7 = length3 + length2 + 1;
        int length9 = length3 + length2 + rulesEnd.length() + 1;

        //四个ClickableSpan：用户协议、中间的一个字符、隐私政策、结尾文字
        String appStr = serviceRes + getString(R.string.and) + privacyRes + rulesEnd;
        SpannableString appSpan = new SpannableString(appStr);
        // Opens the user agreement page, titled with the app name, and draws blue text without an
        // underline.
        ClickableSpan cs_serviceRes = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomActivity.this, AgreementWeb.class);
                intent.putExtra("type", "user");
                intent.putExtra("title", getString(R.string.register_rules_end, getString(com.mobile.auth.R.string.app_name)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF2196F3"));
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        };
        appSpan.setSpan(cs_serviceRes, 0, length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The connector and tail spans have empty click handlers and only draw gray text without
        // an underline.
        ClickableSpan cs_andRes = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF424242"));
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        };
        appSpan.setSpan(cs_andRes, length3, length5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same as the service span but opens the privacy policy page.
        ClickableSpan cs_privacyRes = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomActivity.this, AgreementWeb.class);
                intent.putExtra("type", "private");
                intent.putExtra("title", getString(R.string.privacy_policy_end, getString(com.mobile.auth.R.string.app_name)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF2196F3"));
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        };
        appSpan.setSpan(cs_privacyRes, length5, length7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cs_protectRes = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF424242"));
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        };
        appSpan.setSpan(cs_protectRes, length7, length9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setHighlightColor(Color.TRANSPARENT);       //设置点击后的颜色为透明，否则会一直出现高亮
        // Appended after any text the layout already puts in the TextView.
        contentView.append(appSpan);

        //这里必须调用该方法给相应的文本视图设置MovementMethod,否则点击事件是无效的
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // Agreeing persists the flag before init, so later launches skip the dialog and take the
        // same path.
        agree.setOnClickListener(v -> {
            dialog.dismiss();
            PrefUtil.setPrivacyAgreed(WelcomActivity.this);
            init();
        });
        // Declining stores nothing, so the dialog appears again on the next launch.
        notAgree.setOnClickListener(v -> {
            dialog.dismiss();
            getActivity().finish();
        });
    }


    private void showPrivacyPolicyDialog() {
        // Null check only; initxieyi always runs before this in onCreate.
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDisposable stays null when onCreate returned early, hence the check.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
