/*
 * Lets the user pay one order by combining in-app wallets with third-party payment channels.
 * onCreate reads the order id, amount, order type and source page, and initData calls getData,
 * which loads the pay rule and flattens it into data; init then renders one checkbox row per
 * wallet, grouped in mWalletMap by rule id. Pressing pay runs checkSelect, then pay and doPay,
 * which ask for a password when needed, create the pay order and hand PayParams to a channel.
 * Checkbox views hold the selection state, and checkSelect must run before doPay, which reads
 * mSelectedWallet, mThirdPayType and mOnlyThirdPay.
 */
package com.zd.app.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.common.R;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.my.Web;
import com.zd.app.pojo.OrderPayRule;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.PayPwdDialog;
import app.util.ImageLoader;
import app.util.crypto.PasswordEncoder;
import app.core.net.ApiConfig;
import app.network.api.PayApi;
import lib.core.app.pay.callback.WxPayCallback;
import common.app.core.module.pay.alipay.AlipayPay;
import common.app.core.module.pay.tianfubao.TianfubaoPay;
import common.app.core.module.pay.unionpay.UnionPay;
import common.app.core.module.pay.link.PayLinkPay;
import common.app.core.module.pay.wechat.WeChatPay;
import app.module.pay.PayPasswordChecker;
import app.common.core.ui.dialog.ConfirmDialog;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 支付页面
 */
public class PaymentOptions extends BaseActivity implements View.OnClickListener {

    //id：待支付的订单id  money：金额   fromPage：来自哪个页面
    public static String KEY_PARAMS_ID = "id";
    /**
     * Intent extra keys read in onCreate; the money value only prefills the pay button label, and
     * init replaces it with the rule's number_all whenever that field is non-empty.
     */
    public static String KEY_PARAMS_MONEY = "money";
    /**
     * The same value is sent as the pay name in doPay and must equal the rule's tname returned by
     * getOrderPayRule, otherwise getData closes the page.
     */
    public static String KEY_PARAMS_ORDER_TYPE = "orderType";//待支付的订单    如果为空则默认为orders
    /**
     * Compared against the FROM_PAGE_ constants in back and paySuccess to choose which screen, if
     * any, follows leaving or paying.
     */
    public static String KEY_PARAMS_FROM_PAGE = "fromPage";

    /**
     * Accepted values of the fromPage extra; a missing or unmatched value takes the default
     * branches, which open the order list only when the order type is orders.
     */
    public static String FROM_PAGE_ORDERS = "ordersPage";
    public static String FROM_PAGE_RED = "red";
    public static String FROM_PAGE_LIVE = "live";
    public static String FROM_PAGE_SAOMAGOU = "saomagouPage";
    public static String FROM_PAGE_ZHONGCHOU = "zhongchouPage";
    public static String FROM_PAGE_QUICK = "quickPage";
    public static String FROM_PAGE_USER = "userQuickPage";
    public static String FROM_PAGE_OFFLINE = "offlinePage";//线下订单

    public TitleBarView titleBarView;
    public TextView descTextView;
    /**
     * Created in initView; showProgress and hideProgress use it without a null check, so they rely
     * on initView having run first.
     */
    public LoadingDialog Progress;//Loading图标

    /**
     * Set from the getOrderPayRule result; checkSelect refuses to continue while it is null, and
     * doPay sends its ids.
     */
    public OrderPayRule mPayRule;
    /**
     * Returned by createPayOrder; its out_trade_no is the key that confirmPay queries, both from
     * the polling handler and from confirmPayResult.
     */
    public PayParams payParams;

    /**
     * Container to which init appends a spacer and one inflated group view for each rule group
     * that has wallets.
     */
    public LinearLayout mWalletLayout;

    /**
     * List views over mCanMixUseWallet and mCanNotMixUseWallet, built in onCreate; onSelectChange
     * and judgeMixWallet apply mixing rules only when one of them is non-empty.
     */
    public List<String> mCanMixUserWalletList;
    public List<String> mCanNotMixUserWalletList;
    /**
     * Type and display name of the checked third-party wallet, set by checkSelect and reset to
     * null there when no third-party wallet is checked; doPay dispatches to a channel by this
     * type.
     */
    public String mThirdPayType;
    public String mTirdPayWayName;

    /**
     * Boolean extra; when true, the default success path opens the order list with pd 4 instead of
     * 2.
     */
    public static final String KEY_PARAMS_ISNO_SEND_PRDUCT = "noSendProduct";
    /**
     * mId is required: onCreate finishes the activity at once when it is empty.
     */
    public String mId;
    public String mMoney;
    public String mFromPage;
    /**
     * Shared holder for whichever follow-up screen back or paySuccess starts.
     */
    public Intent intent;


    /**
     * Rule id to the rows shown for that rule, rebuilt by init; checkSelect, onSelectChange,
     * judgeMixWallet and reSetAllWallet all walk it to read or change checkbox state.
     */
    public Map<String, List<WalletItem>> mWalletMap = new HashMap<>();
    /**
     * Filled by checkSelect with the rows checked when pay was pressed, and read afterwards by
     * doPay to build the request.
     */
    public List<WalletItem> mSelectedWallet = new ArrayList<>();
    public Button payBtn;

    /**
     * Values of PayWallet.status: 0 rows are forced back to checked, 1 rows are unchecked whenever
     * another row of their group is picked, and 2 rows are left as the user set them.
     */
    public final int SELECT_STATUS_MUST = 0;//必选状态
    public final int SELECT_STATUS_SINGLE = 1;//可单选
    public final int SELECT_STATUS_MULT = 2;//可多选
    /**
     * Synthetic rule id given to every third-party method so they form one group in data and in
     * mWalletMap.
     */
    public final String THIRD_PAY_RULE_ID = "thirdPayRule";
    /**
     * True when checkSelect found a third-party wallet and no common wallet (neither third-party
     * nor voucher); pay then skips the password checker and showPwdAlert passes an empty password.
     */
    public Boolean mOnlyThirdPay = false;


    /**
     * Used when the orderType extra is empty; back and paySuccess also compare against it to
     * decide whether to open the order list.
     */
    public final String DEFAULT_ORDER_TYPE = "orders";

    public String mOrderType = DEFAULT_ORDER_TYPE;
    /**
     * Groups to render, rebuilt in getData: the server groups from conf_all first, then one
     * synthetic third-party group.
     */
    public List<OrderPayRule.Conf> data = new ArrayList<>();
    /**
     * Set from online_only; when true, checking any row first resets every group through
     * reSetAllWallet rather than only the row's own group.
     */
    public boolean mOnlySingleSelect = false;
    public boolean mOnlySomeMixSelect = false;
    public String[] mCanMixUseWallet = new String[]{};
    public String[] mCanNotMixUseWallet = new String[]{};
    /**
     * Form keys for createPayOrder; doPay composes the wallet_ keys with type and rule id, so type
     * money in rule 3 gives wallet_money_check_3, wallet_money_luru_3, or wallet_check_3 for a
     * single-status wallet.
     */
    public final String PARAMS_KEY_PAY_NAME = "payname";
    public final String PARAMS_KEY_PAY_IDS = "payids";
    public final String PARAMS_KEY_PWD_SET = "pay_pwd_set";
    public final String PARAMS_KEY_CHECK_SINGLE = "wallet_check_";
    public final String PARAMS_KEY_CHECK_WALLET = "wallet_";
    public final String PARAMS_KEY_CHECK_TYPE = "_check_";
    public final String PARAMS_KEY_CHECK_LURU = "_luru_";
    public final String PARAMS_KEY_THIRD_PAY = "pay_check";
    public final String PARAMS_KEY_USE_ELECT = "pay_use_assets";
    public boolean mIsNoSendProduct = false;

    /**
     * Sent as wallet_type to the consumption screen on the user quick-pay success path.
     */
    public String KEY_MONEY = "money";

    /**
     * Ties one wallet to its row's checkbox and amount field; the checkbox is the only record of
     * whether that wallet is selected.
     */
    public class WalletItem {
        public OrderPayRule.PayWallet wallet;
        public EditText editText;
        public CheckBox checkBox;
    }

    /**
     * Obtained in onCreate and used by dispatchTouchEvent to close the keyboard.
     */
    public InputMethodManager managerInput;

    public int mWallet = -1;
    public static final String TAG = "PaymentOptions1";

    /**
     * Hides the soft keyboard on each touch-down while some view holds focus, then passes the
     * touch on unchanged, so tapping a checkbox after typing an amount also closes the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // hideSoftInputFromWindow needs the focused view's window token, so both the view and
            // its token are checked first.
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                    managerInput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Labels the pay button with the intent amount only when both the amount and the button exist;
     * init later overwrites the label with the server total.
     */
    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        descTextView = findViewById(R.id.descTextView);
        if (!TextUtils.isEmpty(mMoney) && payBtn != null)
            payBtn.setText(getString(R.string.app_string_697) + " ¥" + mMoney);

        // The loading dialog that every request in this screen shows and hides.
        Progress = new LoadingDialog(this, getResources()
                .getString(R.string.hold_on));

    }

    /**
     * The left title button goes through back, so leaving always asks for confirmation; getData
     * then starts loading the pay rule.
     */
    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                back();
            }
        });
        getData();
    }

    public ScheduledExecutorService scheduledExecutorService;

    /**
     * Starts status polling: a fresh single-thread scheduler posts an empty message to handler
     * after 20 seconds and then every 10 seconds, so the confirmPay call runs on the main thread.
     */
    private void MyWXResult() {
        // Stops any earlier scheduler so only one poller posts at a time.
        clearMyWXResult();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }, 20, 10, TimeUnit.SECONDS);//首次延迟20s，之后每10s执行一次
    }

    /**
     * shutdown stops further periodic runs; messages already posted to handler can still be
     * handled.
     */
    private void clearMyWXResult() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Guard allowing only one confirmPay request at a time; a tick arriving while a request is
     * pending is skipped and not counted.
     */
    public boolean isOkHttp = true;
    public int num = 0;
    public String quanBalance = "";
    public String myQuanBalance = "";
    /**
     * On each tick it first checks whether more than 8 polls were sent and, if so, reports not
     * paid and finishes; then, when no request is pending, it counts the poll and asks the server
     * about out_trade_no.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (num > 8) {
                hideProgress();
                showResult(getString(R.string.nopay));
                finish();
            }
            if (isOkHttp) {
                num++;
                isOkHttp = false;
                // An unpaid or failed answer only clears the pending flag, leaving the next tick
                // to retry; success stops the scheduler before paySuccess.
                mRepository.confirmPay(payParams.out_trade_no, (Consumer<Result>) result -> {
                    isOkHttp = true;
                    if (result != null && result.isSuccess()) {//支付状态==支付成功
                        clearMyWXResult();
                        paySuccess();
                    }
                });
            }

        }

    };

    /**
     * Loads the pay rule for mOrderType and mId, converts it into data and calls init; a failed
     * request shows the error and leaves the wallet list empty.
     */
    @SuppressLint("StringFormatInvalid")
    private void getData() {
        showProgress();
        mRepository.getOrderPayRule(mOrderType, mId, (Consumer<Result<OrderPayRule>>) result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                mPayRule = result.getData();
                if (mPayRule != null) {
                    // Fills the rule's auto_recive_day into the suggestion text shown above the
                    // wallets.
                    descTextView.setText(String.format(getString(R.string.order_pay_suggest), mPayRule.auto_recive_day));
                    // The rule's table name must match the requested order type; a mismatch shows
                    // an error and closes the page without rendering.
                    if (!TextUtils.isEmpty(mOrderType) && !TextUtils.isEmpty(mPayRule.tname) && !mOrderType.equals(mPayRule.tname)) {
                        //抛出错误
                        showResult(getString(R.string.pay_order_tbname_error));
                        finish();
                        return;
                    }
                    // Any non-zero online_only switches selection to one wallet across all groups.
                    if (mPayRule.online_only == 0) {//0表示可多选
                        mOnlySingleSelect = false;
                    } else {
                        mOnlySingleSelect = true;
                    }
                    // Cleared before rebuilding so groups are not added twice.
                    data.clear();
                    //处理单独的钱包
                    List<OrderPayRule.Conf> conf_all = mPayRule.conf_all;//当前的订单总钱包类型
                    if (conf_all != null && conf_all.size() > 0) {
                        // Each ConfDetail becomes a PayWallet carrying its group's rule_id and
                        // voucher flag, so a row can later be matched back to its group and
                        // request keys.
                        for (OrderPayRule.Conf conf : conf_all) {
                            List<OrderPayRule.PayWallet> payWallets = new ArrayList<>();//当前的订单单个钱包类型
                            List<OrderPayRule.ConfDetail> conf_detail = conf.conf_detail;
                            if (conf_detail != null && conf_detail.size() > 0) {
                                for (OrderPayRule.ConfDetail confDetail : conf_detail) {//循环子钱包类型
                                    OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
                                    wallet.ruleId = conf.rule_id;
                                    wallet.isElectVoucher = conf.is_elect_voucher == 1;
                                    wallet.type = confDetail.wallet_en;
                                    wallet.name = confDetail.wallet_cn;
                                    wallet.logo = confDetail.logo;
                                    //循环是否有guo钱包，有guo钱包添加钱包说明
                                    if (confDetail.wallet_en.equals("guo")) {
                                        wallet.maxUseNum = "此订单最多可使用" + confDetail.wallet_cn + ":" + confDetail.limit_max;
                                    } else {
                                        wallet.maxUseNum = "";
                                    }

                                    // The memo shown under the name is formatted from balance,
                                    // ratio and wallet name.
                                    wallet.memo = String.format(getString(R.string.wallet_balance), confDetail.balance, confDetail.ratio,
                                            confDetail.wallet_cn);
                                    String minUseMemo = "";
                                    String maxUseMemo = "";
                                    // Limits are parsed only to decide whether to add a hint; a
                                    // limit that is 0, negative or unparsable adds no hint, but
                                    // the raw text is still stored in minPayNum and maxPayNum
                                    // below.
                                    try {
                                        if (!TextUtils.isEmpty(confDetail.limit_min) && new BigDecimal(confDetail.limit_min).compareTo(new BigDecimal(0)) > 0) {
                                            minUseMemo = String.format(getString(R.string.wallet_to_min_use), confDetail.limit_min);
                                        }
                                    } catch (NumberFormatException e) {
                                        // 格式不正确时不显示下限说明
                                    }
                                    try {
                                        if (!TextUtils.isEmpty(confDetail.limit_max) && new BigDecimal(confDetail.limit_max).compareTo(new BigDecimal(0)) > 0) {
                                            maxUseMemo = String.format(getString(R.string.wallet_to_max_use), confDetail.limit_max);
                                        }
                                    } catch (NumberFormatException e) {
                                        // 格式不正确时不显示上限说明
                                    }
                                    // The maximum hint comes before the minimum hint; init uses
                                    // the combined text as the amount field's hint.
                                    wallet.editMemo = maxUseMemo + minUseMemo;
                                    wallet.balance = confDetail.balance;
                                    wallet.ratio = confDetail.ratio;
                                    wallet.minPayNum = confDetail.limit_min;
                                    // An empty maximum counts as 0, no upper limit.
                                    wallet.maxPayNum = TextUtils.isEmpty(confDetail.limit_max) ? "0" : confDetail.limit_max;
                                    wallet.isEdit = confDetail.is_edit;
                                    wallet.status = confDetail.status;
                                    wallet.isThird = false;
                                    payWallets.add(wallet);
                                }
                            }
                            // A group with no details keeps its existing wallets field; init
                            // renders nothing for a group whose wallets are null or empty.
                            if (payWallets.size() > 0) {
                                conf.wallets = payWallets;
                            }
                        }
                    }
                    //如果当前的订单总钱包类型不为空，直接添加到数据中
                    if (conf_all != null && conf_all.size() > 0) {
                        // Server groups are appended before the third-party group, which fixes
                        // their order on screen.
                        data.addAll(conf_all);
                    }
                    //处理单独的第3方钱包
                    List<OrderPayRule.PayWallet> payWallets2 = new ArrayList<>();
                    List<RechargeWay.PayWal> payWals = mPayRule.pay_method;
                    if (payWals != null && payWals.size() > 0) {
                        for (int i = 0; i < payWals.size(); i++) {
                            RechargeWay.PayWal pay = payWals.get(i);
                            OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
                            wallet.ruleId = THIRD_PAY_RULE_ID;
                            wallet.type = pay.type;
                            wallet.name = pay.name;
                            wallet.memo = pay.memo;
                            wallet.maxUseNum = "";
                            wallet.logo = pay.logo;
                            wallet.status = SELECT_STATUS_SINGLE;
                            wallet.isThird = true;
                            payWallets2.add(wallet);
                        }
                        if (payWallets2.size() > 0) {
                            OrderPayRule.Conf defaultThirdPayConf = new OrderPayRule.Conf();
                            defaultThirdPayConf.rule_id = THIRD_PAY_RULE_ID;
                            defaultThirdPayConf.title = getString(R.string.third_pay_wallet);
                            defaultThirdPayConf.wallets = payWallets2;
                            data.add(defaultThirdPayConf);
                        }
                    }
                    // Rendering happens only after data is fully built from this response.
                    init();
                }
            } else {
                showErrorResult(result);
            }
        });

    }

    /**
     * Builds the views for data: one group view per Conf with wallets and one row per wallet, each
     * row registered in mWalletMap under its group's rule_id.
     */
    private void init() {
        // The assignment inside the condition copies number_all into mMoney, so a number_all of
        // 128.00 labels the button with the prefix text followed by ¥128.00.
        if (mPayRule != null && !TextUtils.isEmpty(mPayRule.number_all) && !TextUtils.isEmpty(mMoney = mPayRule.number_all)) {
            payBtn.setText(getString(R.string.app_string_697) + " ¥" + mMoney);
        }
        // Cleared so the map holds only rows created by this call.
        mWalletMap.clear();
        for (int i = 0; i < data.size(); i++) {
            OrderPayRule.Conf conf = data.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.pay_wallet_list, null);
            TextView rule_name = inflate.findViewById(R.id.rule_name);
            TextView rule_num = inflate.findViewById(R.id.rule_num);
            rule_name.setText(conf.title);
            // Groups with is_deduct 1 show their number after the dikou prefix; others show the
            // bare number.
            if (!TextUtils.isEmpty(conf.number)) {
                if (conf.is_deduct == 1) {
                    rule_num.setText(getString(R.string.dikou) + conf.number);
                } else {
                    rule_num.setText("" + conf.number);
                }

            }
            LinearLayout ll_wallet_list = inflate.findViewById(R.id.ll_wallet_list);
            List<WalletItem> walletItems = new ArrayList<>();
            List<OrderPayRule.PayWallet> wallets = conf.wallets;
            if (wallets != null && wallets.size() != 0) {
                for (int j = 0; j < conf.wallets.size(); j++) {
                    OrderPayRule.PayWallet wallet = conf.wallets.get(j);

                    //先处理共有数据
                    wallet.number = conf.number;//添加主钱包的数据
                    View wallet_item_view = LayoutInflater.from(this).inflate(R.layout.pay_wallet_item, null);

                    TextView tvName = wallet_item_view.findViewById(R.id.name);
                    ImageView logo = wallet_item_view.findViewById(R.id.img);
                    TextView tvRelation = wallet_item_view.findViewById(R.id.guanxi);
                    TextView tvMax = wallet_item_view.findViewById(R.id.tvMax);
                    TextView tvLimit = wallet_item_view.findViewById(R.id.use_limit);
                    CheckBox checkBox = wallet_item_view.findViewById(R.id.select);
                    EditText input = wallet_item_view.findViewById(R.id.input);
                    LinearLayout ll_input = wallet_item_view.findViewById(R.id.ll_input);
                    // Tapping anywhere on the row toggles its checkbox and runs the same selection
                    // logic as tapping the box; the wallet is read from the checkbox tag set
                    // further down, before any click can occur.
                    wallet_item_view.setOnClickListener(v -> {
                        CheckBox mCheckBox = v.findViewById(R.id.select);
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                        onSelectChange(mCheckBox, (OrderPayRule.PayWallet) mCheckBox.getTag(), mCheckBox.isChecked());
                    });
                    WalletItem walletItem = new WalletItem();
                    walletItem.checkBox = checkBox;
                    walletItem.editText = input;
                    walletItem.wallet = wallet;
                    tvMax.setText(wallet.maxUseNum);

                    tvName.setText(wallet.name);
                    tvRelation.setText(wallet.memo);
                    Log.v("fsefsefsfsf", wallet.type + "--" + wallet.isThird);
                    // For the NewPay type the line under the name shows the rule's pay_money
                    // instead of maxUseNum.
                    if ("NewPay".equals(wallet.type) && mPayRule != null) {
                        tvMax.setText("需支付￥" + mPayRule.pay_money);
                    }
                    // On every path the separate limit label ends up hidden; limits reach the user
                    // only through the amount field's hint.
                    if (!TextUtils.isEmpty(wallet.editMemo)) {
                        tvLimit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(wallet.maxPayNum)) {
                            // The maximum is shown with two decimals, so a maxPayNum of 50 becomes
                            // 50.00 and an empty limit, stored as 0, becomes 0.00.
                            tvLimit.setText(getString(R.string.wallet_to_max_use, new BigDecimal(wallet.maxPayNum).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
                        }
                        input.setHint(wallet.editMemo);
                    } else {
                        tvLimit.setVisibility(View.GONE);
                    }
                    //如果是可输入的钱包
                    if (wallet.isEdit == 1) {
                        tvLimit.setVisibility(View.GONE);
                        ll_input.setVisibility(View.VISIBLE);
                    } else {
                        ll_input.setVisibility(View.GONE);
                    }
                    //默认选中
                    if (wallet.status == 0) {
                        checkBox.setChecked(true);
                    }
                    String logoUrl = wallet.logo;
                    // Without a logo URL, the icon is chosen by type prefix, with a bank card icon
                    // for any other type.
                    if (!TextUtils.isEmpty(logoUrl)) {
                        ImageLoader.loadDefaultImage(this, logoUrl, logo);
                    } else {
                        String type = wallet.type;
                        if (type.startsWith("WeiXin")) {
                            ImageLoader.loadResourceImage(this, R.mipmap.weixin, logo);
                        } else if (type.startsWith("ZhiFuBao")) {
                            ImageLoader.loadResourceImage(this, R.mipmap.alipay, logo);
                        } else if (type.startsWith("UnionPay")) {
                            ImageLoader.loadResourceImage(this, R.mipmap.unionpay, logo);
                        } else {
                            ImageLoader.loadResourceImage(this, R.mipmap.bangdingyinhangka, logo);
                        }
                    }
                    // The tag carries the wallet so both click listeners can recover it from the
                    // checkbox alone.
                    checkBox.setTag(wallet);
                    // By the time this runs the click has already toggled the box, so isChecked is
                    // the new state.
                    checkBox.setOnClickListener(v -> {
                        if (v instanceof CheckBox) {
                            CheckBox mCheckBox = (CheckBox) v;
                            onSelectChange(mCheckBox, (OrderPayRule.PayWallet) v.getTag(), mCheckBox.isChecked());
                        }
                    });
                    // Each row gets its own watcher bound to its wallet, so typed amounts land in
                    // that wallet's input field.
                    input.addTextChangedListener(new WalletInputWatcher(wallet, input));

                    ll_wallet_list.addView(wallet_item_view);
                    walletItems.add(walletItem);
                }
                // Groups that share a rule id are merged into one list, so selection rules treat
                // them as a single group.
                if (mWalletMap.containsKey(conf.rule_id)) {
                    mWalletMap.get(conf.rule_id).addAll(walletItems);

                } else {

                    mWalletMap.put(conf.rule_id, walletItems);
                }

                // A 20-pixel spacer goes before each group; groups without wallets add neither
                // spacer nor view.
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        20));
                mWalletLayout.addView(view);
                mWalletLayout.addView(inflate);
            }
        }
    }

    /**
     * Validates the amount typed into an editable row and keeps the accepted text in wallet.input,
     * which checkSelect and doPay read.
     */
    public class WalletInputWatcher implements TextWatcher {
        public OrderPayRule.PayWallet wallet;
        public EditText editText;

        public WalletInputWatcher(OrderPayRule.PayWallet wallet, EditText editText) {
            this.wallet = wallet;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                BigDecimal no_deduct_num = new BigDecimal("0");
                BigDecimal numAll = new BigDecimal(wallet.number);
                BigDecimal all = new BigDecimal(wallet.balance);
                BigDecimal max_num = new BigDecimal(wallet.maxPayNum);
                BigDecimal t = new BigDecimal(s.toString());
                max_num.compareTo(numAll);

                // An amount above the balance resets the field to 0; setText re-enters this
                // watcher, which then stores 0 as the input.
                if (t.compareTo(all) > 0) {//输入大于可用

                    showResult(getString(R.string.noenoughmoney));
                    editText.setText("0");
                    return;
                }
                // Only a positive maximum caps input: with max 50, typing 6 after 5 gives 56,
                // which is cut back to 5.
                if (max_num.compareTo(new BigDecimal(0)) > 0
                        && t.compareTo(max_num) > 0) {//超过可使用上限

                    showResult(String.format(getString(R.string.wallet_limit_sug), wallet.minPayNum, wallet.maxPayNum));
                    // setText re-triggers the watcher with the shortened text, and setSelection
                    // keeps the cursor at the cut point.
                    editText.setText(s.subSequence(0, start));
                    editText.setSelection(start);
                    wallet.input = s.subSequence(0, start).toString();
                    return;
                }
                wallet.input = s.toString();

            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Keeps the text before the edit position; deleting everything gives start 0 and
                // an empty input, which doPay later sends as 0.
                wallet.input = s.subSequence(0, start).toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Asks for confirmation before leaving; on confirm, orders, red and live sources close at
     * once, orders also returning RESULT_OK, while crowdfunding and quick sources open a follow-up
     * screen and continue to the order-type check.
     */
    private void back() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.surefangqipay));
        confirmDialog.showDialog();

        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void onCancel() {
                confirmDialog.dismissDialog();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismissDialog();
                if (!TextUtils.isEmpty(mFromPage)) {
                    if (mFromPage.equals(FROM_PAGE_ORDERS)) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    } else if (mFromPage.equals(FROM_PAGE_RED)) {
                        finish();
                        return;
                    } else if (mFromPage.equals(FROM_PAGE_LIVE)) {
                        finish();
                        return;
                    } else if (mFromPage.equals(FROM_PAGE_ZHONGCHOU)) {
                        Web.startWebActivity(PaymentOptions.this, ApiConfig.BASE_URL + "wap/#/crowdfund/order/detail/"
                                + mId, getString(R.string.app_string_168), null);
                    } else if (mFromPage.equals(FROM_PAGE_QUICK)) {
                        intent = ActivityRouter.getIntent(PaymentOptions.this,
                                "com.zd.app.my.quickpayrecord.QuikPayRecordActivity");
                        startActivity(intent);
                    }
                }
                //商城
                if (mOrderType.equals(DEFAULT_ORDER_TYPE)) {
                    intent = ActivityRouter.getIntent(PaymentOptions.this,
                            "com.zd.app.my.Orders");
                    intent.putExtra("pd", 1);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * The system back key takes the same confirmation path as the title bar button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Pay runs only when checkSelect accepts the current selection; that call also sets the fields
     * pay and doPay depend on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay) {
            if (checkSelect()) {
                pay();
            }
        }
    }

    /**
     * With mOnlyThirdPay set by the preceding checkSelect, doPay runs directly; otherwise
     * PayPasswordChecker must report success before doPay.
     */
    private void pay() {
        if (mOnlyThirdPay) {//如果只选择第3方的钱包，直接就显示第3方支付页面
            doPay();
        } else {
            new PayPasswordChecker(this)
                    .check(new PayPasswordChecker.SecurityPwdListener() {
                        @Override
                        public void onResult(boolean correct) {
                            if (correct) {
                                doPay();
                            }
                        }
                    }, true);
        }
    }

    /**
     * Shared by every channel call in doPay; success stops polling and asks the server to confirm,
     * failure stops polling, shows the failure and hides the loader.
     */
    public WxPayCallback mPayResultListener = new WxPayCallback() {

        @Override
        public void onSuccess(String notice) {
            clearMyWXResult();
            confirmPayResult(true);
        }

        @Override
        public void onFail(String notice) {
            clearMyWXResult();
            showResult(getString(R.string.recharge_fail));
            hideProgress();
        }
    };

    /**
     * Confirms out_trade_no with the server; with neediCan true a failed check retries once after
     * 2 seconds with false, and a second failure shows the server message, if any, and closes the
     * page.
     */
    private void confirmPayResult(boolean neediCan) {
        showProgress();
        mRepository.confirmPay(payParams.out_trade_no, (Consumer<Result>) result -> {
            if (result != null && result.isSuccess()) {//支付状态==支付成功
                paySuccess();
            } else {
                if (neediCan) {
                    new Handler().postDelayed(() -> confirmPayResult(false), 2000);
                } else {
                    hideProgress();
                    if (result != null) {
                        showResult(result.getInfo());
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Repository behind every request in this screen: pay rule, pay order creation, payment
     * confirmation and user info.
     */
    public PayApi mRepository = PayApi.getInstance();

    /**
     * Runs after the password prompt, or at once with an empty password when only third-party pay
     * is used: encodes the password, builds the form from mSelectedWallet, creates the pay order
     * and either finishes or hands off to a channel.
     */
    private void doPay() {
        showPwdAlert((String password) -> {
            String pwd = PasswordEncoder.encode(password);
            Map<String, String> params = new HashMap<>();
            params.put(PARAMS_KEY_PAY_NAME, mOrderType);
            params.put(PARAMS_KEY_PAY_IDS, mPayRule.ids);
            params.put(PARAMS_KEY_PWD_SET, pwd);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mSelectedWallet.size(); i++) {
                WalletItem item = mSelectedWallet.get(i);
                if (!item.wallet.isThird) {
                    // Single-status wallets are keyed by rule id alone and others by type and rule
                    // id, with the wallet type as the value.
                    String key = item.wallet.status == SELECT_STATUS_SINGLE ? PARAMS_KEY_CHECK_SINGLE + item.wallet.ruleId :
                            PARAMS_KEY_CHECK_WALLET + item.wallet.type + PARAMS_KEY_CHECK_TYPE + item.wallet.ruleId;
                    params.put(key, item.wallet.type);
                    if (item.wallet.isEdit == 1) {
                        String luru = PARAMS_KEY_CHECK_WALLET + item.wallet.type + PARAMS_KEY_CHECK_LURU + item.wallet.ruleId;
                        // Editable rows always send an amount, defaulting to 0 when nothing valid
                        // was typed.
                        String input = !TextUtils.isEmpty(item.wallet.input) ? item.wallet.input : "0";
                        params.put(luru, input);
                    }
                    // Voucher wallet types are collected comma-separated for the use-assets key.
                    if (item.wallet.isElectVoucher) {
                        stringBuffer.append(item.wallet.type + ",");
                    }
                } else {
                    params.put(PARAMS_KEY_THIRD_PAY, item.wallet.type);
                }
            }
            // The trailing comma is dropped, so types a and b are sent as a,b.
            if (!TextUtils.isEmpty(stringBuffer)) {
                params.put(PARAMS_KEY_USE_ELECT, stringBuffer.substring(0, stringBuffer.length() - 1));
            }
            showProgress();
            mRepository.createPayOrder(params, result -> {
                if (Progress != null) {
                    Progress.dismissLoading();
                }
                if (result != null && result.isSuccess()) {
                    payParams = result.getData();
                    // A channel is used only with a third-party type and a trade number; otherwise
                    // the order counts as fully paid by wallets.
                    if (!TextUtils.isEmpty(mThirdPayType) && payParams != null && !TextUtils.isEmpty(payParams.out_trade_no)) {
                        payParams.payWayName = mTirdPayWayName;
                        if (mThirdPayType.equals("ZhiFuBaoApp")) {
                            AlipayPay.getInstance(this, mPayResultListener)
                                    .pay(payParams);
                        } else if (mThirdPayType.equals("WeiXinApp")) {
                            WeChatPay.getInstance(this).pay(payParams, mPayResultListener);
                        } else if (mThirdPayType.equals("UnionPayApp")) {
                            UnionPay.getInstance(this).pay(payParams, mPayResultListener);
                        } else if (mThirdPayType.equals("Tianfubao")) {
                            TianfubaoPay.getInstance(this)
                                    .pay(payParams, mPayResultListener);
                        } else if (mThirdPayType.equals("NewPay")) {
                            // 新版的NewPay支付

                            if (!TextUtils.isEmpty(payParams.url)) {
                                PayLinkPay
                                        .getInstance(this)
                                        .pay(payParams,
                                                mPayResultListener);
                            }
                        } else {
                            // Types without a dedicated branch need a pay_link; without one the
                            // user sees a pay-way error.
                            if (!TextUtils.isEmpty(payParams.pay_link)) {
                                PayLinkPay
                                        .getInstance(this)
                                        .pay(payParams,
                                                mPayResultListener);
                            } else {
                                showResult(getString(R.string.recharge_pay_way_error));
                                hideProgress();
                            }
                        }
                    } else {
                        //支付成功
                        paySuccess();
                    }
                } else {
                    hideProgress();
                    showErrorResult(result);
                }
            });
        });
    }

    /**
     * Shows success and routes by source page: live, orders and red return RESULT_OK, other known
     * sources open a follow-up screen, and the default opens the order list for the default order
     * type; every path finishes the activity.
     */
    private void paySuccess() {
        hideProgress();
        showResult(getString(R.string.pay_success));
        if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_LIVE)) {
            setResult(RESULT_OK);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_ORDERS)) {
            setResult(RESULT_OK);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_RED)) {
            setResult(RESULT_OK);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_QUICK)) {
            intent = ActivityRouter
                    .getIntent(PaymentOptions.this,
                            "com.zd.app.my.quickpayrecord.QuikPayRecordActivity");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_USER)) {
            intent = ActivityRouter
                    .getIntent(PaymentOptions.this,
                            "com.zd.app.my.Consumption");
            intent.putExtra("wallet_type", KEY_MONEY);
            intent.putExtra("wallet_title", getString(R.string.app_string_169));

            startActivity(intent);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_OFFLINE)) {//线下支付
            // Offline orders of type quick_order go to the quick-pay records; any other offline
            // order opens the coupons web page.
            if ("quick_order".equals(mOrderType)) {
                intent = ActivityRouter
                        .getIntent(
                                PaymentOptions.this,
                                "com.zd.app.my.quickpayrecord.QuikPayRecordActivity");
            } else {
                String url = ApiConfig.BASE_URL + "/wap/#/offline/coupons?orderStatus=1";
                intent = Web.getIntentWebActivity(PaymentOptions.this, url, getString(R.string.app_string_170), null);
            }
            startActivity(intent);
        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_ZHONGCHOU)) {//众筹订单

            Web.startWebActivity(PaymentOptions.this, ApiConfig.BASE_URL + "/wap/#/crowdfund/order/list", getString(R.string.common_string_72), null);

        } else if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_SAOMAGOU)) {//线下订单
            Web.startWebActivity(PaymentOptions.this, ApiConfig.BASE_URL + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order), null);
        } else {
            // The order list opens on pd 4 for orders flagged as not sending products, otherwise
            // on pd 2.
            if (mOrderType.equals(DEFAULT_ORDER_TYPE)) {
                intent = ActivityRouter.getIntent(PaymentOptions.this,
                        "com.zd.app.my.Orders");
                if (mIsNoSendProduct) {
                    intent.putExtra("pd", 4);

                } else {
                    intent.putExtra("pd", 2);

                }
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Collects checked rows into mSelectedWallet and, unless a third-party wallet is among them,
     * checks that balances and usable amounts cover the total; it returns false after a message or
     * dialog on any failed check and sets mOnlyThirdPay on success.
     */
    private boolean checkSelect() {
        if (mPayRule == null) {
            showResult(getString(R.string.pay_check_rule_error));
            return false;
        }
        mSelectedWallet.clear();
        if (mWalletMap == null || mWalletMap.size() == 0) {
            showResult(getString(R.string.pay_check_rule_error));
            return false;
        }
        for (Map.Entry<String, List<WalletItem>> entry : mWalletMap.entrySet()) {
            List<WalletItem> value = entry.getValue();
            if (value != null && value.size() != 0) {
                for (WalletItem item : value) {
                    if (item.checkBox.isChecked()) {
                        mSelectedWallet.add(item);
                    }
                }
            }
        }
        if (mSelectedWallet == null || mSelectedWallet.size() == 0) {
            showResult(getString(R.string.pay_check_no));
            return false;
        }
        if (TextUtils.isEmpty(mPayRule.number_all)) {
            showResult(getString(R.string.pay_check_money_error));
            return false;
        }
        // Thousands separators are removed before parsing, so 1,280.50 becomes 1280.50.
        BigDecimal numAll = new BigDecimal(mPayRule.number_all.replace(",", ""));
        BigDecimal electBalance = new BigDecimal(0);
        BigDecimal isRealBalance = new BigDecimal(0);
        BigDecimal balance = new BigDecimal(0);
        boolean hasThird = false;
        boolean hasCommon = false;
        boolean hasElect = false;
        // With several third-party picks the last one sets the type, and with several voucher
        // picks the last one's group number becomes the voucher total.
        for (WalletItem item : mSelectedWallet) {
            if (item.wallet.isThird) {
                mThirdPayType = item.wallet.type;
                mTirdPayWayName = item.wallet.name;
                hasThird = true;
            } else if (item.wallet.isElectVoucher) {
                electBalance = new BigDecimal(item.wallet.number);
                hasElect = true;
            } else {
                hasCommon = true;
            }
        }
        if (!hasThird) {
            for (WalletItem item : mSelectedWallet) {
                // balance sums each wallet's balance divided by its ratio; divide(ratio, 1) keeps
                // the balance's scale with ROUND_DOWN, so 100.00 with ratio 3 adds 33.33.
                BigDecimal b = new BigDecimal(item.wallet.balance);
                BigDecimal ratio = new BigDecimal(item.wallet.ratio);
                balance = balance.add(b.divide(ratio, 1));
                BigDecimal bb;
                // isRealBalance sums what each wallet can contribute: the entered amount for
                // editable rows, else the positive maximum, else the whole balance.
                if (item.wallet.isEdit == 1) {
                    if (!TextUtils.isEmpty(item.wallet.input)) {
                        bb = new BigDecimal(item.wallet.input);
                        // An entered amount must lie within limit_min and limit_max, unless both
                        // limits are 0 or below, which means no limit; a maximum of 0 or below
                        // alone sets no upper limit.
                        BigDecimal max_num = new BigDecimal(item.wallet.maxPayNum);
                        BigDecimal min_num = new BigDecimal(item.wallet.minPayNum);
                        //设置了上下限时，输入必须在限制范围内
                        if (!(min_num.compareTo(new BigDecimal(0)) <= 0 && max_num.compareTo(new BigDecimal(0)) <= 0)) {
                            // With min 10 and max 0, an input of 5 is rejected and 500 is
                            // accepted; with min 0 and max 50, 60 is rejected.
                            if (bb.compareTo(min_num) < 0 || (max_num.compareTo(new BigDecimal(0)) > 0 && bb.compareTo(max_num) > 0)) {
                                showResult(String.format(getString(R.string.wallet_limit_sug), min_num.toString(), max_num.toString()));
                                return false;
                            }
                        }
                    } else {
                        BigDecimal max_num = new BigDecimal(item.wallet.maxPayNum);
                        BigDecimal min_num = new BigDecimal(item.wallet.minPayNum);
                        // An editable row left empty counts as 0 when its minimum is 0, fails when
                        // the balance reaches a non-zero minimum, and counts its whole balance
                        // when that balance is below the minimum, e.g. balance 30 and min 50 gives
                        // 30.
                        if (b.compareTo(min_num) >= 0) {
                            if (!(min_num.compareTo(new BigDecimal(0)) == 0)) {
                                showResult(getString(R.string.pay_check_uninput));
                                return false;
                            }
                            bb = new BigDecimal(0);
                        } else {
                            bb = b;
                        }
                    }
                } else {
                    // A non-editable row contributes its maximum, or its whole balance when the
                    // maximum is 0 or below, e.g. max 0 and balance 80 gives 80.
                    bb = new BigDecimal(item.wallet.maxPayNum);
                    if (bb.compareTo(new BigDecimal(0)) <= 0) {//未设置上限时按余额计算
                        bb = b;
                    }
                }
                isRealBalance = isRealBalance.add(bb.divide(ratio, 1));
            }

            // Cleared so doPay does not dispatch to a channel when only wallets are used.
            mThirdPayType = null;
            mTirdPayWayName = null;
            // When vouchers are picked with no common wallet, the voucher group's number replaces
            // the order total as the amount to cover.
            boolean userElect = hasElect && !hasCommon;
            if (userElect) {
                numAll = electBalance;
            }
            // The raw balance sum is tested first, then the usable sum; with ratio 1, a total of
            // 100 against balance 120 but input 60 passes the first test and fails the second.
            if (numAll.compareTo(balance) > 0) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.pay_check_balance));
                confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onCancel() {
                        confirmDialog.dismissDialog();
                    }

                    @Override
                    public void onConfirm() {
                        if (userElect) {
                            confirmDialog.dismissDialog();
                        } else {
                            confirmDialog.dismissDialog();
                        }
                    }
                });
                // Both shortfall dialogs show a single button and block payment by returning
                // false.
                confirmDialog.hideCancelButton();
                confirmDialog.showDialog();
                return false;
            } else if (numAll.compareTo(isRealBalance) > 0) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.pay_check_realbalance));
                confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onCancel() {
                        confirmDialog.dismissDialog();
                    }

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.hideCancelButton();
                confirmDialog.showDialog();
                return false;
            }
        }
        // Set on every successful check so pay and showPwdAlert see the current selection.
        if (!hasCommon && hasThird) {
            mOnlyThirdPay = true;
        } else {
            mOnlyThirdPay = false;
        }
        return true;
    }

    /**
     * Third-party-only payments skip the prompt and pass an empty password, which doPay still
     * encodes and sends.
     */
    private void showPwdAlert(PayPwdDialog.PwdInputListener listener) {
        if (mOnlyThirdPay) {//如果只选择第3方的钱包，直接就显示第3方支付页面
            listener.onInput("");
        } else {
            PayPwdDialog.create(this).showInput(listener);
        }
    }

    /**
     * Avoids showing the loader twice when requests overlap.
     */
    private void showProgress() {
        if (!Progress.isLoadingShown()) {
            Progress.showLoading();
        }
    }

    private void hideProgress() {
        Progress.dismissLoading();
    }

    /**
     * Applies selection rules after a checkbox changes: on check it clears all groups in single
     * mode or resets the row's own group by status, then checks the row unless it is a WeChat app
     * row on an unsupported device; on uncheck a must-status row is checked again.
     */
    private void onSelectChange(CheckBox checkBox, OrderPayRule.PayWallet wallet, boolean isChecked) {
        if (isChecked) {
            if (mOnlySingleSelect) {//必须单选
                reSetAllWallet();

            } else {//多选
                //按状态重置当前模块钱包的选中状态
                List<WalletItem> walletItems = mWalletMap.get(wallet.ruleId);//取当前模块的所有钱包类型数据
                if (walletItems != null && walletItems.size() > 0) {
                    for (WalletItem walletItem : walletItems) {
                        switch (walletItem.wallet.status) {
                            case SELECT_STATUS_MUST:
                                walletItem.checkBox.setChecked(true);
                                break;
                            case SELECT_STATUS_MULT:
                                break;
                            case SELECT_STATUS_SINGLE:
                                walletItem.checkBox.setChecked(false);
                                break;
                        }
                    }
                }
                // Re-checks the clicked row, since the reset loop above unchecks it when its
                // status is single.
                checkBox.setChecked(true);
                //大于0说明有限制,
                // 如果是限制钱包只能和指定的钱包一起使用，则去判断是否选择钱包是否跟指定钱包一起使用
                if (mCanMixUserWalletList.size() > 0 && !mCanMixUserWalletList.contains(wallet.type)
                        || mCanNotMixUserWalletList.size() > 0) {
                    judgeMixWallet();
                }
            }
            // The WeChat app row stays unchecked when the device cannot pay through WeChat, and
            // the user is told why.
            if (wallet.isThird && wallet.type.equals("WeiXinApp")) {
                if (!WeChatPay.getInstance(this).checkSupport().supported) {
                    checkBox.setChecked(false);
                    showResult(getString(R.string.pay_wx_fail));
                } else {
                    checkBox.setChecked(true);
                }
            } else {
                checkBox.setChecked(true);
            }
        } else {
            // Must-status rows cannot be unchecked; the box is set back and a hint explains why.
            if (wallet.status == SELECT_STATUS_MUST) {
                checkBox.setChecked(true);
                showResult(getString(R.string.wallet_type_sug));
            }
            if (mCanMixUserWalletList.size() > 0 && mCanMixUserWalletList.contains(wallet.type)) {
                judgeMixWallet();
            }
        }
    }

    /**
     * Counts checked rows across all groups in map order and, when a row after the first checked
     * one has a type in the no-mix list, resets every group by status.
     */
    private void judgeMixWallet() {
        if (mCanMixUserWalletList.size() > 0 || mCanNotMixUserWalletList.size() > 0) {
            boolean clearAll = false;
            if (mWalletMap != null && !mWalletMap.isEmpty()) {
                int selectNum = 0;
                for (Map.Entry<String, List<WalletItem>> entry : mWalletMap.entrySet()) {
                    List<WalletItem> value = entry.getValue();
                    if (value != null && value.size() > 0) {
                        for (WalletItem item : value) {
                            if (item.checkBox.isChecked()) {
                                selectNum++;
                                //查看第二个选中的钱包是否是可混合使用的
                                if (selectNum > 1) {
                                    if (mCanMixUserWalletList.size() > 0) {//限制了是否能混合使用
                                        mCanMixUserWalletList.contains(item.wallet.type);
                                    }
                                    if (mCanNotMixUserWalletList.size() > 0 && mCanNotMixUserWalletList.contains(item.wallet.type)) {
                                        clearAll = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (clearAll) {
                reSetAllWallet();
            }


        }
    }

    /**
     * Same status reset as onSelectChange's group loop but over every group: must rows checked,
     * single rows unchecked, multi rows untouched.
     */
    private void reSetAllWallet() {
        if (mWalletMap != null && !mWalletMap.isEmpty()) {
            for (Map.Entry<String, List<WalletItem>> entry : mWalletMap.entrySet()) {
                List<WalletItem> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    for (WalletItem item : value) {
                        switch (item.wallet.status) {
                            case SELECT_STATUS_MUST:
                                item.checkBox.setChecked(true);
                                break;
                            case SELECT_STATUS_MULT:
                                break;
                            case SELECT_STATUS_SINGLE:
                                item.checkBox.setChecked(false);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 回调是否已设置支付密码
     */
    public interface PayPasswordCallback {
        /**
         * Receives true when the user record has a non-empty pay password.
         */
        void onPayPasswordChecked(boolean isSet);
    }

    /**
     * Queries the current user and reports whether a pay password is set; on failure the callback
     * is not called and the error is shown instead.
     */
    private void getUserInfo(final PayPasswordCallback callback) {
        showProgress();
        mRepository.queryUserInfo(null,null,(Consumer<Result<UserInfo>>) result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                UserInfo data = result.getData();
                if (TextUtils.isEmpty(data.getPay_password())) {
                    callback.onPayPasswordChecked(false);
                } else {
                    callback.onPayPasswordChecked(true);
                }
            } else {
                showErrorResult(result);
            }
        });

    }

    /**
     * Reads the extras first; an empty id finishes before setView, so payBtn, the wallet container
     * and the mix lists are then never set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mId = getIntent().getStringExtra(KEY_PARAMS_ID);
        mMoney = getIntent().getStringExtra(KEY_PARAMS_MONEY);
        mOrderType = getIntent().getStringExtra(KEY_PARAMS_ORDER_TYPE);
        mFromPage = getIntent().getStringExtra(KEY_PARAMS_FROM_PAGE);
        if (TextUtils.isEmpty(mId)) {
            showResult(getString(R.string.pay_order_null));
            finish();
            return;
        }
        mIsNoSendProduct = getIntent().getBooleanExtra(KEY_PARAMS_ISNO_SEND_PRDUCT, false);
        if (TextUtils.isEmpty(mOrderType)) {
            mOrderType = DEFAULT_ORDER_TYPE;
        }
        setView(R.layout.activity_paymentoptions);
        payBtn = findViewById(R.id.pay);
        payBtn.setOnClickListener(this);
        mWalletLayout = findViewById(R.id.ll_wallet);
        managerInput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The lists are fixed-size views of the arrays, so entries can be replaced but not added.
        mCanMixUserWalletList = Arrays.asList(mCanMixUseWallet);
        mCanNotMixUserWalletList = Arrays.asList(mCanNotMixUseWallet);
    }

    /**
     * Every result is passed to UnionPay, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so results reach only UnionPay's handler.
        UnionPay.handleActivityResult(data);
    }

    /**
     * Stops the poller so it posts no further messages to handler once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearMyWXResult();
    }

}
