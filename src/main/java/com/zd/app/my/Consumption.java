/*
 * Lists wallet history entries for one wallet type, loaded page by page from WalletApi, with
 * pull-to-refresh, load-more and a trade-type filter. initData reads the wallet type from the
 * intent and closes the screen if it is missing. It then wires the title bar and refresh callbacks
 * and makes the first request. getdata sends the wallet type, the chosen trade type and
 * currentPag. Its callback fills the shared data list shown by the adapter, updates currentPag and
 * mTradeTypes, and switches between the empty view and the data view. The filter dialog reads
 * mTradeTypes and, when an entry is picked, restarts from page one with that entry's key.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.common.base.util.StatusBarUtils;
import app.network.api.WalletApi;
import com.mall.lib.ui.adapter.TradeTypeAdapter;
import com.mall.lib.ui.adapter.WalletHistoryAdapter;
import app.ui.dialog.BottomDialog;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包流水列表
 */
public class Consumption extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBarView;
    public Intent intent;

    public WalletHistoryAdapter adapter;
    public List<WalletHistory.History> data = new ArrayList<>();
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public String walletType = null;
    public String tradeType = null;
    public String walletTitle = null;
    /**
     * 加入空白提示视图
     */

    public View emptyView = null;
    /**
     * 数据视图view
     */
    public View dataView = null;


    public LoadingDialog progressDialog;

    /**
     * These are intent extra keys. KEY_WALLET_TYPE also names the wallet type parameter in the
     * history request.
     */
    public static final String KEY_WALLET_TYPE = "wallet_type";
    public static final String KEY_WALLET_TITLE = "wallet_title";

    public static final String KEY_WALLET_NUM = "wallet_num";

    public LinearLayout top;


    public List<WalletHistory.TradeType> mTradeTypes = new ArrayList<>();

    /**
     * Page to request next. It starts at 1, is reset on refresh and filter changes, is raised
     * before a load-more, and is replaced by the server's current page on success.
     */
    public int currentPag = 1;

    public WalletApi mRepository;

  public Consumption() {
    mRepository = WalletApi.getInstance();
  }

  /**
     * 获取类型
     */
    private void getTradType() {
        // Only on a non-empty successful result, an entry with an empty key is put first, so
        // choosing it sends leixing as an empty string.
        mRepository.getTradeTypes(null, result -> {
            if (result != null && result.isSuccess()) {
                mTradeTypes = result.getData();
                if (mTradeTypes != null && mTradeTypes.size() > 0) {
                    WalletHistory.TradeType tradeType = new WalletHistory.TradeType();
                    tradeType.key = "";
                    tradeType.name = getString(R.string.wallet_history_all);
                    mTradeTypes.add(0, tradeType);
                }

            } else {
                showErrorResult(result);
            }

        });
    }


    /**
     * isrefresh forces the list to be cleared. refreshLayout is passed only by pull-to-refresh and
     * loadLayout only by load-more. When neither is passed, the loading dialog is shown.
     */
    private void getdata(boolean isrefresh, final PullToRefreshLayout refreshLayout, final PullToRefreshLayout loadLayout) {
        if (refreshLayout == null && loadLayout == null) {
            progressDialog.show();
        }
        // getParaMap turns null or empty values into empty strings, so leixing goes out as an
        // empty string until a filter is picked, and numtype is always empty. For example, page 2
        // with no filter sends wallet_type, leixing="", numtype="" and page="2".
        Map paraMap = getParaMap(new String[]{KEY_WALLET_TYPE, "leixing", "numtype", "page"}, new String[]{walletType, tradeType, "", String.valueOf(currentPag)});
        mRepository.getWalletHistory(paraMap, result -> {
            // Dismissed on every callback, including requests driven by a layout, where no dialog
            // was shown.
            progressDialog.dismiss();
            // A failed load-more undoes the increment made in onLoadMore, so the next attempt asks
            // for the same page. For example, 3 goes back to 2.
            if (loadLayout != null && (result == null || !result.isSuccess())) {
                currentPag--;
            }
            if (result != null) {
                List<WalletHistory.History> list = null;
                if (result.isSuccess()) {
                    // An explicit reload and pull-to-refresh both replace the list, while
                    // load-more appends to it.
                    if (isrefresh || refreshLayout != null) {
                        data.clear();
                    }
                    WalletHistory walletHistory = result.getData();
                    if (walletHistory != null) {
                        Map<String, String> trade_type = walletHistory.trade_type;
                        if (walletHistory.list != null) {
                            // The server's page number replaces the local counter.
                            currentPag = walletHistory.list.getCurrent_page();
                            list = walletHistory.list.getData();
                        }
                        // Each entry's type code is mapped to its display name through trade_type.
                        // Codes missing from the map keep their current typname.
                        if (list != null && trade_type != null) {
                            for (WalletHistory.History his : list) {
                                String typeName = trade_type.get(his.type);
                                if (typeName != null) {
                                    his.typname = typeName;
                                }
                            }
                        }

                        // Each successful page with a non-empty trade_type replaces the filter
                        // choices, in the map's iteration order, with no extra "all" entry.
                        if (trade_type != null && !trade_type.isEmpty()) {
                            mTradeTypes.clear();
                            for (Map.Entry<String, String> entry : trade_type.entrySet()) {
                                WalletHistory.TradeType type = new WalletHistory.TradeType();
                                type.name = entry.getValue();
                                type.key = entry.getKey();
                                mTradeTypes.add(type);
                            }
                        }

                        if (list != null && list.size() > 0) {
                            data.addAll(list);

                        }

                        // The adapter wraps this same data list, so notifying it is enough to
                        // redraw the rows.
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    showResult(result.getInfo());
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                }

                // 加载更多时不切换到空白视图
                boolean empty = true;
                if (loadLayout != null) {
                    // Only an empty page shows the no-more message and steps the page back. A
                    // failed request leaves list null and shows nothing here.
                    if (list != null && list.size() == 0) {
                        currentPag--;
                        showResult(getString(R.string.wallet_change_result));
                    }
                    loadLayout.finishLoadMore(0);
                    empty = false;
                }
                // The empty view appears only when a first load, reload or refresh leaves data
                // empty. For example, a filter with no matches shows nodata, while a load-more
                // past the end keeps the list visible.
                if (empty && data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_consumption);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        top = (LinearLayout) findViewById(com.mobile.auth.R.id.top);
        // On every API level except 22, the status bar is made transparent and top is padded by
        // its height, so the header starts below it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparentStatusBar(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
        // getdata uses this dialog, so initView has to run before the first request.
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.hold_on));

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing or empty wallet type closes the screen before any request is sent.
        walletType = getIntent().getStringExtra(KEY_WALLET_TYPE);
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        walletTitle = getIntent().getStringExtra(KEY_WALLET_TITLE);
        if (walletTitle != null) {
            titleBarView.setText(walletTitle + getString(R.string.shoukuanjilu));
        }
        titleBarView.setRightText(getString(R.string.wallet_history_filter));
        titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                showTradeTypeList();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Refresh starts again from page 1 and passes its layout, so the callback can end
                // the refresh animation.
                currentPag = 1;
                getdata(false, pullToRefreshLayout, null);

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request, and the callback lowers it again on
                // failure or on an empty page.
                currentPag++;
                getdata(false, null, pullToRefreshLayout);
            }
        });
        // The first load clears the list and shows the dialog. The adapter is built around the
        // same data list that the callback fills.
        getdata(true, null, null);
        adapter = new WalletHistoryAdapter(this, data);

        listview.setAdapter(adapter);

    }

    private void showTradeTypeList() {
        // The dialog opens only when choices exist. They come from getTradType or from the last
        // successful page.
        if (mTradeTypes != null && mTradeTypes.size() != 0) {
            View filterview = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
            final BottomDialog tradetypedialog = new BottomDialog(this, filterview, "");
            tradetypedialog.show();
            ListView listview = (ListView) filterview.findViewById(R.id.listview);
            View title = filterview.findViewById(butterknife.R.id.title);
            title.setOnClickListener(temp -> tradetypedialog.dismiss());
            TradeTypeAdapter typeAdapter = new TradeTypeAdapter(this, mTradeTypes);
            listview.setAdapter(typeAdapter);
            listview.setOnItemClickListener((parent, view, position, id) -> {
                // Picking an entry stores its key as the filter, returns to page 1 and reloads
                // with clearing.
                tradeType = mTradeTypes.get(position).key;
                currentPag = 1;
                getdata(true, null, null);
                tradetypedialog.dismiss();
            });


        }


    }

    /**
     * Keys and params are paired by index. Null arrays, arrays of different lengths or empty
     * arrays give an empty map, and null or empty values become empty strings. For example, keys
     * {a, b} with params {"x", null} give {a=x, b=""}.
     */
    public Map getParaMap(String[] keys, String[] params) {

        Map parammap = new HashMap();
        if (keys != null && params != null && keys.length == params.length && keys.length > 0) {
            int keysize = keys.length;
            for (int i = 0; i < keysize; i++) {
                if (!TextUtils.isEmpty(params[i])) {
                    parammap.put(keys[i], params[i]);
                } else {
                    parammap.put(keys[i], "");
                }

            }

        }
        return parammap;

    }

}
