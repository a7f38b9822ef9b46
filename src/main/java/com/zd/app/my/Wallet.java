/*
 * Shows the wallet balances and opens the wallet actions. getData fetches WalletInfo, turns each
 * configured wallet key into a WalletItem for the grid, and counts the headline CountView up to
 * the "money" entry. getSignSetting shows or hides the electronic voucher row from the local
 * config JSON. Withdraw and transfer go through checkApprove, which keeps the real-name state in
 * approveState and asks the server again until that state is APPROVE_STATE_OVER; any other state
 * opens showAuthenDialog. succeed reacts to IntHolder events: 5 reloads the data and 4 refreshes
 * the approval state.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.reset_paw.ResetPayPwdActivity;
import com.zd.app.my.view.LineGridView;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.XsyConfigBean;
import com.zd.app.ui.view.CountView;
import com.zd.app.ui.view.MyScrollView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.DensityUtils;
import app.util.AppUtils;
import app.mall.api.UserApiRepository;
import app.core.net.ApiConfig;
import app.network.api.WalletApi;
import app.common.adapter.WalletAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;
import lib.core.common.base.util.StatusBarUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述：我的钱包（余额）
 */
public class Wallet extends BaseActivity implements View.OnClickListener {

    public Intent intent;

    public LineGridView mGridView;
    public WalletAdapter mWalletAdapter;
    public LinearLayout mDzthLayout;
    /**
     * The wallet-config key whose user value drives the headline balance.
     */
    public String KEY_MONEY = "money";
    public CountView yue; // 账户金额
    /**
     * Starts at "0.00". getData parses it with Float.valueOf for the count animation, and the end
     * listener writes it back as text.
     */
    public String money = "0.00";
    public RelativeLayout titleBar;
    public MyScrollView scrollview;
    public TextView titlestr;//标题
    public LoadingDialog progressDialog;

    /**
     * These are compared with the approve_user value from the server in the onClick callbacks and
     * in showAuthenDialog.
     */
    public final int APPROVE_STATE_NO = -1;
    public final int APPROVE_STATE_ING = 0;
    public final int APPROVE_STATE_OVER = 1;
    public final int APPROVE_STATE_FAIL = 2;
    /**
     * Starting at NO makes the first checkApprove call query the server.
     */
    public int approveState = APPROVE_STATE_NO;

    /**
     * WalletAdapter is built on this same list, so getData clears and refills it in place and then
     * notifies the adapter.
     */
    public ArrayList<WalletItem> mItems = new ArrayList<>();
    public WalletApi mRepository = WalletApi.getInstance();
    public UserApiRepository mApi=new UserApiRepository();
    public Gson gson= new Gson();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_wallet);
    }

    @Override
    public void initData() {
        super.initData();


        // mutate gives this view its own drawable state, so setting the alpha does not affect
        // other users of the same drawable. The title bar starts fully transparent.
        titleBar.getBackground().mutate().setAlpha(0); // 0~255透明度值
        titlestr.setAlpha(0f);
        titlestr.setText(getString(R.string.wallet_title));

        //滑动监听,设置透明度
        scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                // Past 80dp of scroll the bar turns fully opaque and the title shows; below that
                // both are hidden, with no gradual fade between.
                if (scrollView.getScrollY() > DensityUtils.dpToPx(Wallet.this, 80)) {
                    titleBar.getBackground().mutate().setAlpha(255); // 0~255透明度值
                    titlestr.setAlpha(1);
                } else {
                    titleBar.getBackground().mutate().setAlpha(0); // 0~255透明度值
                    titlestr.setAlpha(0);
                }

            }
        });


        yue.setOnEnd(new CountView.OnEndListener() {


            @Override
            public void onEnd() {
                // When the animation ends, the exact server string replaces the animated figure,
                // so a value like "12.50" keeps its own formatting.
                yue.setText(money);
            }
        });

        // 加载钱包数据
        getData();
        // 获取电子提货券配置
        getSignSetting();

        mGridView.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            // The web page URL is built from the tapped item's type and key, and the key is also
            // passed on as the next argument.
            intent = Web.getIntentWebActivity(Wallet.this, ApiConfig.BASE_URL + "wap/#/wallet/lists/" + mItems.get(arg2).type + "/" + mItems.get(arg2).key, mItems.get(arg2).key, null);
            startActivity(intent);
        });
    }

    /**
     * Handles posted events. Value 5 comes from TransferJieSuanAccounts.request after a successful
     * transfer and reloads the wallet; value 4 re-checks approval with no callback, which only
     * updates approveState.
     */
    @Override
    public void succeed(Object result) {
        if (result instanceof IntHolder) {
            IntHolder b = (IntHolder) result;
            if (b.value == 5)
                getData();
            if (b.value == 4)
                checkApprove(null);
        }
    }

    private void getData() {
        progressDialog.show();
        mRepository.getWalletInfo(result -> {
            progressDialog.dismiss();
            if (result == null)
                return;
            if (result.isSuccess()) {
                WalletInfo info = result.getData();
                mItems.clear();
                // Only keys in the wallet config become grid items; a key with no user value shows
                // "0.00".
                Map<String, String> walletInfo = info.getWalletConf();
                Map<String, String> userInfo = info.getUserWallet();
                Iterator<?> keys = walletInfo.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String title = walletInfo.get(key);
                    String value = userInfo.get(key);
                    if (TextUtils.isEmpty(value))
                        value = "0.00";
                    if (key.equals(KEY_MONEY)) {
                        money = value;
                    }
                    WalletItem item = new WalletItem(key, title, value);
                    mItems.add(item);
                }
                // The headline counts up to the parsed balance, and onEnd then swaps in the exact
                // text.
                yue.setNumber(Float.valueOf(money));
                yue.start();
                mWalletAdapter.notifyDataSetChanged();
            } else {
                toast(result.getInfo());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtils.setColor(this, getResources().getColor(R.color.default_theme_color));

        findViewById(R.id.back).setOnClickListener(this);
        yue = (CountView) findViewById(R.id.yue);

        titleBar = findViewById(R.id.top);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        titlestr = (TextView) findViewById(R.id.titlestr);

        mWalletAdapter = new WalletAdapter(this, mItems);
        mGridView = findViewById(R.id.wallet_conf);
        mGridView.setAdapter(mWalletAdapter);

        mDzthLayout = (LinearLayout) findViewById(R.id.dianzitihuoquan);
        findViewById(R.id.zhanghuchongzhi).setOnClickListener(this);
        findViewById(R.id.bangdingyinhangka).setOnClickListener(this);
        findViewById(R.id.chongzhimima).setOnClickListener(this);
        findViewById(R.id.zhanghutixian).setOnClickListener(this);
        findViewById(R.id.zhanghuzhuanzhang).setOnClickListener(this);
        findViewById(R.id.gerenshoukuan).setOnClickListener(this);
        findViewById(R.id.dianzitihuoquan).setOnClickListener(this);
        findViewById(R.id.huikuanguanli).setOnClickListener(this);
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bangdingyinhangka: // 绑定银行卡
                intent = new Intent(Wallet.this, BindBank.class);
                startActivity(intent);
                break;
            case R.id.huikuanguanli: // 汇款管理
                Web.startWebActivity(Wallet.this, ApiConfig.BASE_URL + "wap/#/wallet/remittance/add", getString(R.string.huikuangguanli)
                        , ApiConfig.BASE_URL + "wap/#/wallet/remittance/lists", getString(R.string.huikuangguanlijilv), null);
                break;
            case R.id.chongzhimima: // 重置支付密码

                intent = new Intent(Wallet.this, ResetPayPwdActivity.class);
                startActivity(intent);

                break;
            case R.id.zhanghutixian: // 账户提现
                // The fetched state is stored, and Withdrawals opens only when it equals
                // APPROVE_STATE_OVER.
                checkApprove(approve_user -> {
                    approveState = approve_user;
                    if (approve_user == APPROVE_STATE_OVER) {
                        intent = new Intent(Wallet.this, Withdrawals.class);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(approve_user);
                    }

                });

                break;
            case R.id.zhanghuzhuanzhang: // 账户转账
                checkApprove(approve_user -> {
                    approveState = approve_user;
                    if (approve_user == APPROVE_STATE_OVER) {
                        // An empty Bundle is attached, so TransferAccounts receives no extra
                        // values from here.
                        intent = new Intent(Wallet.this, TransferAccounts.class);
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(approve_user);
                    }
                });
                break;

            case R.id.zhanghuchongzhi: // 账户充值
                intent = new Intent(Wallet.this, Recharge.class);
                startActivity(intent);
                break;
            case R.id.dianzitihuoquan: // 电子提货券
                Web.startWebActivity(Wallet.this, ApiConfig.BASE_URL + "wap/#/ticket", getString(R.string.dianzitihuoquan), null);
                break;
            case R.id.gerenshoukuan: // 个人收款

                // Opens the receipt screen by its class name string through ActivityRouter.
                ActivityRouter.startActivity(this, "com.zd.app.mall.ReceiptCodeActivity");
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 判断是否实名了
     *
     * @param listener
     */
    private void checkApprove(ApproveCallback listener) {
        // Once the state is OVER, later checks skip the network and answer straight away; every
        // other state asks the server again on each call. A failed result dismisses the dialog
        // without calling the listener.
        if (approveState == APPROVE_STATE_OVER) {
            if (listener != null)
                listener.onApprove(approveState);
        } else {
            Consumer<Result> config = result -> {
                progressDialog.dismiss();
                if (result == null)
                    return;
                if (result.isSuccess()) {
                    UserInfo infoData = (UserInfo) result.getData();
                    int approve_user = infoData.getApprove_user();
                    approveState = approve_user;
                    if (listener != null)
                        listener.onApprove(approve_user);
                }
            };
            progressDialog.show();
            mRepository.queryUserInfo(null,null,config);
        }
    }

    /**
     * NO and FAIL get a custom confirm text, and confirming opens real-name authentication. ING
     * only informs the user, and confirming just closes the dialog.
     */
    private void showAuthenDialog(final int state) {
        String content = null;
        String confirmText = null;
        switch (state) {
            case APPROVE_STATE_NO:
                content = getString(R.string.user_approve_suggest_no_all);
                confirmText = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                content = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL:
                content = getString(R.string.user_approve_suggest_obj_all);
                confirmText = getString(R.string.user_approve_suggest_yes);
                break;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this, content);
        if (!TextUtils.isEmpty(confirmText))
            dialog.setConfirmText(confirmText);
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL) {//去实名认证
                    ActivityRouter.startActivity(Wallet.this, "com.zd.app.my.authentication.AuthenticationMVVM");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 获取签收配置
     */
    private void getSignSetting() {
        // Reads the app config JSON with Gson. An elect_voucher of 1 shows the voucher row; any
        // other value makes it INVISIBLE, which still keeps its space in the layout.
        XsyConfigBean bean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        if (bean.getElect_voucher() == 1) {
            mDzthLayout.setVisibility(View.VISIBLE);
        } else {
            mDzthLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 实名认证状态回调
     */
    public interface ApproveCallback {
        /**
         * Receives the approve_user state, either from approveState or fresh from the server.
         */
        void onApprove(int state);
    }

    /**
     * A grid entry that can be passed through a Parcel.
     */
    public static class WalletItem implements Parcelable {

        public WalletItem(String type, String title, String value) {
            this.type = type;
            this.key = title;
            this.value = value;
        }

        public String type;
        public String key;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order type, key, value has to match the read order in the Parcel
            // constructor below, or the fields would come back swapped.
            dest.writeString(type);
            dest.writeString(key);
            dest.writeString(value);
        }

        public WalletItem(Parcel in) {
            type = in.readString();
            key = in.readString();
            value = in.readString();
        }

        /**
         * Android needs this static CREATOR field to rebuild WalletItem instances from a Parcel.
         */
        public static final Parcelable.Creator<WalletItem> CREATOR = new Parcelable.Creator<WalletItem>() {
            @Override
            public WalletItem createFromParcel(Parcel source) {
                return new WalletItem(source);
            }

            @Override
            public WalletItem[] newArray(int size) {
                return new WalletItem[size];
            }
        };
    }
}
