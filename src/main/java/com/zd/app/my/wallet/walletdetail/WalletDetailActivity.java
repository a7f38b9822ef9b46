/*
 * Shows one wallet's balance totals and its paged transaction history, along with buttons that
 * open the recharge, withdrawal, transfer and receive screens. initView reads the wallet_type,
 * wallet_title and type extras, binds the adapter to the shared data list and wires
 * pull-to-refresh. initData asks for one page using the current tradeType filter and currentPag,
 * then either replaces or appends rows. Refresh, load-more and the three filter tabs all change
 * currentPag and tradeType before calling initData again. Withdrawal buttons go through
 * checkApprove, which caches the verification state in approveState; for type 1 wallets initData
 * also loads the coin address used by the receive dialog.
 */
package com.zd.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.Recharge;
import com.zd.app.my.TransferJieSuanAccounts;
import com.zd.app.my.Wallet;
import com.zd.app.my.Withdrawals;
import com.zd.app.my.adapter.WalletHistoryNewAdapter;
import com.zd.app.my.beans.WalletCoinInfoBean;
import com.zd.app.pojo.ResultList;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.ui.view.CountView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zongdashangcheng.app.R;

import app.mall.api.UserApiRepository;
import app.network.api.WalletApi;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import app.common.core.ui.dialog.ConfirmDialog;

import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.common.base.util.StatusBarUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 钱包流水界面
 **/
public class WalletDetailActivity  extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title_bar)
    public RelativeLayout titleBar;
    @BindView(R.id.yue)
    public CountView yue;
    @BindView(R.id.tv_shopping_voucher)
    public TextView tvShoppingVoucher;
    @BindView(R.id.tv_dm)
    public TextView tvDm;
    @BindView(R.id.tixian)
    public TextView tixian;
    @BindView(R.id.btChongZhi)
    public TextView btChongZhi;
    @BindView(R.id.huazhuan)
    public TextView huazhuan;
    @BindView(R.id.wallet_history_all)
    public TextView walletHistoryAll;
    @BindView(R.id.wallet_change_in)
    public TextView walletChangeIn;
    @BindView(R.id.wallet_change_out)
    public TextView walletChangeOut;
    @BindView(R.id.wallet_history_list)
    public NoScrollListView walletHistoryList;
    @BindView(R.id.refresh_views)
    public PullToRefreshLayout refreshViews;
    @BindView(R.id.duihuan)
    public LinearLayout duihuan;
    @BindView(R.id.goumai)
    public LinearLayout goumai;
    @BindView(R.id.wallet_lin)
    public RelativeLayout walletLin;
    @BindView(R.id.zhuanru)
    public LinearLayout zhuanru;
    @BindView(R.id.zhuanchu)
    public LinearLayout zhuanchu;
    @BindView(R.id.bottom_lin)
    public LinearLayout bottomLin;
    @BindView(R.id.yue_title)
    public TextView yueTitle;
    @BindView(R.id.wallet_coin_lin)
    public LinearLayout walletCoinLin;
    @BindView(R.id.ll_dm)
    public LinearLayout llDm;
    @BindView(R.id.ll_shopping_voucher)
    public LinearLayout llShoppingVoucher;
    @BindView(R.id.top_view)
    public RelativeLayout topView;

    /**
     * Placeholder found by id in initView; after a successful load it is shown only when the
     * accumulated list is empty.
     */
    public View nodata;
    /**
     * Created in initView; checkApprove shows it, and both the history callback and the user-info
     * callback dismiss it.
     */
    public LoadingDialog progressDialog;

    /**
     * Shared by every navigation branch in onViewClicked, so it holds whichever screen was
     * launched last.
     */
    public Intent intent;
    /**
     * Stays null until initCoin gets a response with status 1; while null, or while its address is
     * empty, the receive button does nothing.
     */
    public WalletCoinInfoBean walletCoinInfoBean;

    public WalletHistoryNewAdapter adapter;
    /**
     * Only APPROVE_STATE_OVER lets a withdrawal screen open; the other three values choose the
     * dialog text in showAuthenDialog.
     */
    public final int APPROVE_STATE_NO = -1;
    public final int  APPROVE_STATE_ING = 0;
    public final int  APPROVE_STATE_OVER = 1;
    public final int  APPROVE_STATE_FAIL = 2;
    /**
     * Starts as not verified, so the first withdrawal tap queries the server; once it becomes
     * APPROVE_STATE_OVER, checkApprove answers locally for the rest of this activity.
     */
    public int approveState = APPROVE_STATE_NO;

    /**
     * Required: initView finishes the activity when it is empty. It is sent as wallet_type and
     * coin_symbol, and the value "bi" shows the transfer button.
     */
    public String walletType = null;
    public String walletTitle = null;
    /**
     * null means all records, "ru" means incoming and "out" means outgoing; it is sent as numtype,
     * and null becomes an empty string.
     */
    public String tradeType = null;
    public int type;
    /**
     * One-based page counter. After a successful load it is overwritten by the server's current
     * page, and it is stepped back after a failed load-more.
     */
    public int currentPag = 1;
    public WalletApi mRepository = WalletApi.getInstance();

    /**
     * The adapter holds this same list, so rows must be changed here and then followed by
     * notifyDataSetChanged.
     */
    public List<WalletHistory.History> data = new ArrayList<>();
    public List<WalletHistory.TradeType> mTradeTypes = new ArrayList<>();
    public UserApiRepository mApi = new UserApiRepository();
    /**
     * Passed to the BaseObserver in initCoin and disposed in onDestroy.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * Pairs keys[i] with values[i]; null or empty values become "". Null arrays, arrays of
     * different lengths or empty arrays give an empty map, and a repeated key keeps its last
     * value. Example: keys wallet_type, numtype with values "bi", null give {wallet_type=bi,
     * numtype=""}.
     */
    public Map getParaMap(String[] keys, String[] values){
        Map map = new HashMap<String,String>();

        if(keys!=null && values!=null && keys.length == values.length && keys.length >0){
            int key_len = keys.length;
            for(int i=0;i<key_len;i++){
                if(!TextUtils.isEmpty(values[i])){
                    map.put(keys[i], values[i]);
                }else{
                    map.put(keys[i], "");
                }
            }
        }
        return map;
    }

    @Override
    public void initData() {
        super.initData();
        // The transfer button is visible only when walletType equals "bi".
        if (!TextUtils.isEmpty(walletType)) {
            if (walletType.equals("bi")) {
                huazhuan.setVisibility(View.VISIBLE);
            } else {
                huazhuan.setVisibility(View.GONE);
            }
        } else {
            huazhuan.setVisibility(View.GONE);
        }

        // leixing is always sent empty; page is the current counter as text, e.g. "2" after one
        // load-more.
        Map params = getParaMap(new String[]{"wallet_type", "leixing", "numtype", "page"}, new String[]{walletType, "", tradeType, String.valueOf(currentPag)});

        mRepository.getWalletHistory(params, result -> {
            progressDialog.dismiss();
            // Ends the callback before any view is touched when the pull layout is not bound.
            if (refreshViews == null) {
                return;
            }
            // Page 1 clears data, so a refresh or a new filter replaces the rows. For later pages
            // a failed or null result steps the counter back: load-more raises it from 2 to 3, the
            // failure returns it to 2, and the next pull asks for page 3 again.
            if (currentPag == 1) {
                data.clear();
                refreshViews.finishRefresh(0);
            } else {
                refreshViews.finishLoadMore(0);
                if (result == null || !result.isSuccess()) {
                    currentPag = currentPag - 1;
                }
            }
            // A null result only ends the refresh or load-more animation: no toast and no list
            // change.
            if (result != null) {
                if (result.isSuccess()) {
                    WalletHistory walletHistory = result.getData();
                    if (walletHistory != null) {
                        Map map = walletHistory.trade_type;
                        ResultList<WalletHistory.History> historyResultList = walletHistory.list;
                        yue.setText(walletHistory.getTotal_remain());
                        tvShoppingVoucher.setText(walletHistory.getTotal_in());
                        tvDm.setText(walletHistory.getTotal_out());

                        // Follows the page number the server reports rather than the locally
                        // incremented one.
                        currentPag = historyResultList.getCurrent_page();
                        // Only the exact string "0" hides these buttons; any other value, null
                        // included, shows them.
                        if ("0".equals(walletHistory.getRecharge_open())) {
                            btChongZhi.setVisibility(View.INVISIBLE);
                            goumai.setVisibility(View.GONE);
                        } else {
                            btChongZhi.setVisibility(View.VISIBLE);
                            goumai.setVisibility(View.VISIBLE);
                        }

                        if ("0".equals(walletHistory.getTakecash_open())) {
                            tixian.setVisibility(View.INVISIBLE);
                            duihuan.setVisibility(View.GONE);
                        } else {
                            tixian.setVisibility(View.VISIBLE);
                            duihuan.setVisibility(View.VISIBLE);
                        }

                        // For type 0 the recharge and withdraw bar is hidden only when both flags
                        // are "0". Type 1 shows the coin section, and other type values leave both
                        // sections unchanged.
                        if (type == 0) {
                            walletLin.setVisibility(View.VISIBLE);
                            if ("0".equals(walletHistory.getRecharge_open()) && "0".equals(walletHistory.getTakecash_open())) {
                                walletLin.setVisibility(View.GONE);
                            }
                        } else if (type == 1) {
                            walletCoinLin.setVisibility(View.VISIBLE);
                        }

                        List<WalletHistory.History> historyList = historyResultList.getData();
                        if (historyList != null) {
                            for (WalletHistory.History history : historyList) {
                                // Looks up each record's type in the trade_type map; a missing map
                                // or key gives an empty label.
                                Object typeName = map != null ? map.get(history.type) : null;
                                history.typname = typeName != null ? typeName.toString() : "";
                            }
                        }

                        if (historyList != null && historyList.size() > 0) {
                            data.addAll(historyList);
                        }
                        // Checks the whole accumulated list, so an empty later page keeps the
                        // earlier rows and hides the placeholder.
                        if (data != null && data.size() >= 1) {
                            nodata.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(result.getInfo());
                }
            }
        });

        // Runs on every initData call for coin wallets, including refreshes and load-mores,
        // alongside the history request.
        if (type == 1) { //虚拟货币
            initCoin();
        }
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);

        nodata = findViewById(R.id.nodata);//没有数据
        // Full-screen mode with top padding equal to the status bar height is applied on every API
        // level except 22.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setFullScreen(this);
            titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        walletType = getIntent().getStringExtra("wallet_type");
        // Returns before the adapter and listeners are set up, so no list or refresh handling
        // exists for a closing activity.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }

        walletTitle = getIntent().getStringExtra("wallet_title");
        if (walletTitle != null) {
            // Title is the wallet title followed by a fixed string resource; with no title extra
            // the layout's text stays.
            tvTitle.setText(walletTitle + getString(R.string.wallet_change_title));
        }
        // Defaults to 0, which selects the recharge and withdraw bar in initData.
        type = getIntent().getIntExtra("type", 0);
        progressDialog = new LoadingDialog(this,getResources().getString(R.string.hold_on));
        adapter = new WalletHistoryNewAdapter(this,data);
        walletHistoryList.setAdapter(adapter);
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes initData clear the list; onLoadMore instead increments the
                // counter, so rows are appended.
                currentPag = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = currentPag + 1;
                initData();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tixian, R.id.btChongZhi, R.id.duihuan,
            R.id.huazhuan, R.id.wallet_history_all, R.id.wallet_change_in, R.id.wallet_change_out,
            R.id.goumai, R.id.zhuanchu, R.id.zhuanru})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btChongZhi:
            case R.id.goumai: //------------------------------------------   Button点击事件  -------------------------------------
                intent = new Intent(this, Recharge.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                // Only the goumai button passes type to Recharge; btChongZhi opens it without that
                // extra.
                if (view.getId() == R.id.goumai) {
                    intent.putExtra("type", type);
                }
                startActivity(intent);
                break;
            case R.id.tixian:
                // tixian and duihuan follow the same approval flow; duihuan also passes type to
                // Withdrawals.
                checkApprove(new Wallet.ApproveCallback() {
                    @Override
                    public void onApprove(int state) {
                        approveState = state;
                        if (approveState == APPROVE_STATE_OVER) {
                            intent = new Intent(WalletDetailActivity.this, Withdrawals.class);
                            intent.putExtra("wallet_type", walletType);
                            intent.putExtra("wallet_title", walletTitle);
                            startActivity(intent);
                        } else {
                            showAuthenDialog(approveState);
                        }
                    }
                });
                break;
            case R.id.duihuan:
                checkApprove(new Wallet.ApproveCallback() {
                    @Override
                    public void onApprove(int state) {
                        approveState = state;
                        if (approveState == APPROVE_STATE_OVER) {
                            intent = new Intent(WalletDetailActivity.this, Withdrawals.class);
                            intent.putExtra("wallet_type", walletType);
                            intent.putExtra("wallet_title", walletTitle);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else {
                            showAuthenDialog(approveState);
                        }
                    }
                });
                break;
            case R.id.huazhuan:
                intent = new Intent(this, TransferJieSuanAccounts.class);
                startActivity(intent);
                break;
            case R.id.wallet_history_all: // 全部历史
                // Tapping the active tab is ignored; otherwise the tab is restyled, the page
                // resets to 1 and the list reloads with the new filter.
                if (tradeType == null) return;
                changeBtn(walletHistoryAll);
                currentPag = 1;
                tradeType = null;
                initData();
                break;
            case R.id.wallet_change_in: // 转入历史
                if ("ru".equals(tradeType)) return;
                changeBtn(walletChangeIn);
                currentPag = 1;
                tradeType = "ru";
                initData();
                break;
            case R.id.wallet_change_out: // 转出历史
                if ("out".equals(tradeType)) return;
                changeBtn(walletChangeOut);
                currentPag = 1;
                tradeType = "out";
                initData();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.zhuanchu: // 转出
                intent = new Intent(this, WalletOutActivity.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                startActivity(intent);
                break;
            case R.id.zhuanru: // 转入
                // Ignored until initCoin has stored a non-empty deposit address.
                if (walletCoinInfoBean == null || TextUtils.isEmpty(walletCoinInfoBean.getAddress())) return;
                new WalletQrDialog(this, walletCoinInfoBean.getAddress()).show();
                break;
        }
    }

    //大按钮切换状态
    private void changeBtn(TextView tv) {
        // Resets all three tabs to the same unselected text color and white background, then
        // highlights only tv.
        walletHistoryAll.setTextColor(0xff8E8F92);
        walletChangeIn.setTextColor(0xff8E8F92);
        walletChangeOut.setTextColor(0xff8E8F92);

        walletHistoryAll.setBackgroundResource(R.color.white);
        walletChangeIn.setBackgroundResource(R.color.white);
        walletChangeOut.setBackgroundResource(R.color.white);

        tv.setBackgroundResource(R.drawable.lin_3f8ef7_16_bg);
        tv.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     *  获取虚拟币地址
     */
    private void initCoin() {
        // A single coin_symbol entry set to the wallet type.
        Map<String, Object> params = new TreeMap<>();
        params.put("coin_symbol", walletType);
        mApi.getRechargeInfo(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this,mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        // Only status 1 is used. The untyped data is serialized to JSON and parsed
                        // back to get a WalletCoinInfoBean.
                        if (result.getStatus() == 1) {
                            walletCoinInfoBean = new Gson().fromJson(new Gson().toJson(result.getData()), WalletCoinInfoBean.class);
                        }
                    }
                });
    }



    //根据实名认证状态展示确认对话框
    private void showAuthenDialog(int state) {
        String message = null;
        String btnPositive = null;
        // State values match the approve_user field returned by queryUserInfo. For the
        // in-progress state no positive label is set, so the dialog keeps its default. An unlisted
        // state leaves the message null.
        switch (state) {
            case APPROVE_STATE_FAIL:
                message = getString(R.string.user_approve_suggest_obj_all);
                btnPositive = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                message = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_NO:
                message = getString(R.string.user_approve_suggest_no_all);
                btnPositive = getString(R.string.user_approve_suggest_yes);
                break;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, message);
        if (!TextUtils.isEmpty(btnPositive)) dialog.setPositiveText(btnPositive);
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirm opens the authentication screen, by class name, only for the
                // not-verified and failed states; for the in-progress state it just closes.
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL) {
                    ActivityRouter.startActivity(WalletDetailActivity.this,"com.zd.app.my.authentication.AuthenticationMVVM");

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


    //检查用户认证状态
    private void checkApprove(Wallet.ApproveCallback callback) {
        // A cached verified state calls back at once, with no loading dialog and no request.
        if (approveState == APPROVE_STATE_OVER) {
            if (callback != null) callback.onApprove(approveState);
            return;
        }
        // On a null or failed result the loading dialog closes and the callback is never called,
        // so the tap has no further effect.
        Consumer<Result<UserInfo>> call = result -> {
            progressDialog.dismiss();
            if (result != null && result.isSuccess()) {
                approveState = result.getData().getApprove_user();
                if (callback != null) callback.onApprove(approveState);
            }
        };
        progressDialog.show();
        // Both filter arguments are null; only approve_user is read from the returned user info.
        mRepository.queryUserInfo(null, null, call);
    }
}
