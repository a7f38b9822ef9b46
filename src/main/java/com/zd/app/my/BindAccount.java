/*
 * Lists the user's linked account types and lets each one be bound or unbound. Every server reply
 * arrives through one LiveData observer, which tells requests apart by the message field. A
 * bind-status reply refills the list, while an unbind or successful bind reply triggers a fresh
 * bind-status request. Tapping a row calls mBindOperator, which opens a separate screen for
 * "mobile" or "email", asks for confirmation before unbinding, or starts a third-party login. A
 * "qq" login yields profile JSON that fills mInfo directly, a "weixin" login yields a code that is
 * first exchanged for an Account via getThirdPartyInfo, and both paths end in doBind.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.wallet.viewmodel.BindAccountViewModel;
import com.zd.app.pojo.BindStatus;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.Logger;
import app.mvp.callback.ActionCallback;
import core.lib.app.module.login.QqCallback;
import core.lib.app.module.login.qq.QqLogin;
import core.lib.app.module.login.wechat.WeiXinLogin;
import core.lib.app.common.adapter.BindStatusAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;

import app.core.base.module.model.response.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccount extends BaseActivity<BindAccountViewModel> {
    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.list)
    public ListView mList;
    /**
     * Reused for every screen launch from bind and unBind; only the latest intent is kept.
     */
    public Intent mIntent;
    public Unbinder mUnbinder;
    /**
     * Obtained in initView and used both to start the "qq" login and to receive its activity
     * result in onActivityResult.
     */
    public QqLogin mQqLogin;
    public static final String mState = "com.zd";
    public LoadingDialog mProgressDialog;
    /**
     * Profile of the third-party account being bound. doBind reads all of its fields, so it must
     * be set before doBind runs, either by the "getThirdPartyInfo" reply or by startDoBindQQ.
     */
    public Account mInfo;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    public List<BindStatus> mBindStatusList = new ArrayList<>();
    public BindStatusAdapter mAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        // Binding happens here, before initData, which uses mTitleBar and mList.
        mUnbinder = ButterKnife.bind(this);
        mProgressDialog = new LoadingDialog(this, getString(R.string.hold_on));
        mQqLogin = QqLogin.getInstance(this);
    }

    @Override
    public void initData() {
        super.initData();
        getViewModel().getData().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(@Nullable ApiResponse result) {
                // A code of 1 marks success; any other code goes to the toast branch below.
                if (result.code == 1) {
                    if ("getBindStatus".equals(result.message)) {
                        mBindStatusList.clear();
                        List<BindStatus> datas = (List<BindStatus>) result.data;
                        // An empty or null reply still clears the rows, because clear runs first.
                        if (datas != null && datas.size() > 0) {
                            mBindStatusList.addAll(datas);
                            Logger.log("log", "mBindStatusList=" + mBindStatusList.size());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if ("gOUnBindThirdLogin".equals(result.message)) {
                        showToast(getString(R.string.unbind_success));
                        // The list is reloaded from the server rather than edited locally, so a
                        // row's status always comes from the latest bind-status reply.
                        getViewModel().getBindStatus(true);
                    } else if ("bindUser".equals(result.message)) {
                        // A false result shows nothing and leaves the list as it is.
                        boolean data = (boolean) result.data;
                        if (data) {
                            showToast(getString(R.string.bind_success));
                            getViewModel().getBindStatus(true);
                        }
                    } else if ("getThirdPartyInfo".equals(result.message)) {
                        // The exchanged "weixin" profile replaces any earlier mInfo, then the bind
                        // request is sent with type "weixin".
                        Account data = (Account) result.data;
                        mInfo = data;
                        doBind("weixin");
                    }
                } else {
                    // On failure a non-empty url field is shown as the toast text; otherwise a
                    // generic error string is shown.
                    if (!TextUtils.isEmpty(result.url)) {
                        showToast(result.url);
                    } else {
                        showToast(getString(R.string.error_unknow));
                    }
                }
            }
        });
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // The adapter is created before the first bind-status request below, since that reply's
        // branch calls notifyDataSetChanged on it.
        mAdapter = new BindStatusAdapter(this, mBindStatusList, mBindOperator);
        mList.setAdapter(mAdapter);

        getViewModel().getBindStatus(true);
    }

    /**
     * Row callback from the adapter: status 1 unbinds the type, and every other status, 3
     * included, binds it. For example, a "qq" row with status 1 opens the unbind confirmation,
     * while the same row with status 0 starts the login.
     */
    public BindOperator mBindOperator = new BindOperator() {
        @Override
        public void operate(String type, int status) {
            if (status == 1) {// 被绑定 取消绑定
                unBind(type);
            } else if (status == 3) {//已取消绑定  bind绑定
                bind(type);
            } else {
                bind(type);
            }
        }
    };

    /**
     * 按账号类型发起绑定
     */
    private void bind(String type) {
        // Unknown types fall through to default and do nothing.
        switch (type) {
            case "mobile":
                mIntent = new Intent(this, BindMobile.class);
                startActivity(mIntent);
                break;
            case "qq":
                startQQLogin();
                break;
            case "weixin":
                startWeiXinLogin();
                break;
            case "email":
                mIntent = new Intent(this, BindEmail.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    private void startQQLogin() {
        // The progress dialog is shown only once profile JSON arrives; it is dismissed on cancel
        // or error, or later by doBind.
        mQqLogin.login(new QqCallback() {
            @Override
            public void onCancel() {
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(JSONObject json) {
                mProgressDialog.show();
                startDoBindQQ(json);
            }
        });
    }

    private void startWeiXinLogin() {
        WeiXinLogin.getInstance().login(new ActionCallback() {
            @Override
            public void onSuccess(String code) {
                Logger.log("log", "getWX code received");
                // Only the code is received here; the profile comes back later in the observer
                // under "getThirdPartyInfo", which then calls doBind.
                getWeiXinInfo(code);
            }

            @Override
            public void onCancel() {
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                mProgressDialog.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast(getString(R.string.get_wx_info_error));
                }
            }
        });
    }

    public void getWeiXinInfo(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "weixin");
        map.put("code", code);
        getViewModel().getThirdPartyInfo(map, true);
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // The returned intent is passed to the login helper before super so a pending "qq" login
        // can deliver its callback.
        if (mQqLogin != null) {
            mQqLogin.handleResult(arg2);
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    private void startDoBindQQ(JSONObject json) {
        // Null JSON returns without sending a bind request.
        if (json == null) {
            return;
        }
        // An Account left by an earlier lookup is reused; the four fields set below are
        // overwritten and its unionid is cleared.
        if (mInfo == null) {
            mInfo = new Account();
        }
        String name = "";
        String ico = null;
        String openid = null;
        String gender = null;

        // getString throws on the first missing key, so later fields keep their defaults. If
        // "gender" is absent, openid and nickname are filled, gender and ico stay null, and the
        // bind is still sent with those values.
        try {
            openid = json.getString("openid");
            name = json.getString("nickname");
            gender = json.getString("gender");
            // A gender equal to one resource string becomes "0" and one equal to the other becomes
            // "1"; any other value is sent unchanged.
            if (getString(R.string.app_string_388).equals(gender)) {
                gender = "0";
            }
            if (getString(R.string.app_string_389).equals(gender)) {
                gender = "1";
            }

            ico = json.getString("figureurl_qq_2");
        } catch (JSONException e) {
            mProgressDialog.dismiss();
            e.printStackTrace();
        }

        mInfo.nickName = name;
        mInfo.ico = ico;
        mInfo.gender = gender;
        mInfo.openid = openid;
        // A "qq" bind never sends a unionid, even when mInfo came from a "weixin" lookup.
        mInfo.unionid = null;
        doBind("qq");
    }

    private void doBind(String loginType) {
        // The progress dialog is closed as soon as the request is built, for both login types.
        mProgressDialog.dismiss();
        Map<String, String> map = new HashMap<>();
        // Keys are the request's parameter names; "iscreate" is always "2", and the remaining
        // values come from mInfo and may be null.
        map.put("iscreate", "2");
        map.put("type", loginType);
        map.put("openid", mInfo.openid);
        map.put("nickname", mInfo.nickName);
        map.put("logo", mInfo.ico);
        map.put("sex", mInfo.gender);
        map.put("unionid", mInfo.unionid);
        getViewModel().bindUser(map, true);
    }

    private void unBind(String type) {
        switch (type) {
            // Unbinding "mobile" opens the same BindMobile screen as binding it, without a
            // confirmation dialog; an unknown type does nothing.
            case "mobile":
                mIntent = new Intent(this, BindMobile.class);
                startActivity(mIntent);
                break;
            case "weixin":
                showUnBindAlert(() -> doUnBind("weixin"));
                break;
            case "qq":
                showUnBindAlert(() -> doUnBind("qq"));
                break;
            case "email":
                showUnBindAlert(() -> doUnBind("email"));
                break;
        }
    }

    private void doUnBind(String type) {
        // The reply arrives in the observer as "gOUnBindThirdLogin", which shows a toast and
        // reloads the statuses.
        getViewModel().gOUnBindThirdLogin(type, true);
    }

    private void showUnBindAlert(UnbindConfirm confirm) {

        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.unbind_confirm_text));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The action runs before the dialog closes; Cancel only closes it.
                confirm.onConfirm();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface UnbindConfirm {
        void onConfirm();
    }

    public interface BindOperator {
        void operate(String type, int status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void succeed(Object object) {
        // Only an IntHolder carrying 6 reloads the statuses; any other object is ignored.
        if (object instanceof IntHolder && ((IntHolder) object).value == 6) {
            getViewModel().getBindStatus(true);
        }
    }
}
