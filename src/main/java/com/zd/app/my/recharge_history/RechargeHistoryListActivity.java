/*
 * Shows recharge history as a pull-to-refresh list, titled as purchase history when the intent's
 * type extra is 1. initData wires the title bar and refresh listener, starts the first load and
 * attaches the adapter to datas. Every load goes through getData, whose two layout arguments tell
 * which action started it: down for a refresh, up for a load-more, and neither for the first load.
 * currentPag is shared by the listeners and the response handler, which replaces or extends datas,
 * takes the page number from the server and steps it back when a load-more brings nothing.
 */
package com.zd.app.my.recharge_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.Wallet;
import com.zd.app.pojo.MoneyRechargeHistoryBean;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryListActivity extends BaseActivity {
    public TitleBarView titleBarView;
    public com.zd.app.ui.view.PullToRefreshLayout ptrl;
    public android.widget.ListView listview;
    public RechargeHistoryLilstAdapter adapter;
    public List<MoneyRechargeHistoryBean> datas = new ArrayList<>();

    public WalletApi mRepository = WalletApi.getInstance();
    public static final String KEY_WALLET_INFO = "walletItems";
    public ArrayList<Wallet.WalletItem> mWalletItems;
    public int currentPag = 1;
    /**
     * 如果数据为空才显示
     */
    public View emptyView = null, dataView = null;

    public int type;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rechager_history_list);
    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (com.zd.app.ui.view.PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1){
            titleBarView.setText(getString(R.string.goumaijilu));
        }
    }

    /**
     * At most one of down and up is non-null, and the matching spinner is finished through that
     * argument.
     */
    private void getData(final PullToRefreshLayout down, final PullToRefreshLayout up) {
        mRepository.getRechargeHistory( currentPag + "",
                result -> {
                    // A null result returns early; on a load-more the page is still stepped back,
                    // so the next attempt repeats the same page.
                    if (result == null) {
                        if (up != null) currentPag--;
                        return;
                    }

                    boolean gotPage = false;
                    if(result.isSuccess()){
                        RechargeWay.RechargeHistory history = result.getData();
                        if(history != null){
                            List<MoneyRechargeHistoryBean> mBeans =  history.list.getData();
                            if (mBeans != null && mBeans.size() > 0) {
                                // The server's current_page overrides the local counter, which
                                // keeps it in step with the page actually returned.
                                currentPag = history.list.getCurrent_page();
                                gotPage = true;
                                // Only a refresh clears the old rows; the first load starts from
                                // an empty list, and a load-more appends.
                                if (down != null) {
                                    datas.clear();
                                }
                                datas.addAll(mBeans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        showResult(result.getInfo());
                    }

                    boolean isNo = true;
                    if (down != null) {
                        down.finishRefresh(0);
                        isNo = false;
                    }

                    // Example: on page 2 a load-more sets currentPag to 3; if page 3 has no rows,
                    // gotPage stays false, currentPag returns to 2 and the wallet_change_result
                    // message is shown.
                    if (up != null) {
                        if (!gotPage) {
                            currentPag--;
                        }
                        // This check also runs when isSuccess is false, so a failed load-more can
                        // show the server's info followed by this message.
                        if (result.getData() == null || result.getData().list == null
                                || result.getData().list.getData() == null
                                || result.getData().list.getData().size() == 0) {
                            showResult(getString(R.string.wallet_change_result));
                        }
                        up.finishLoadMore(0);
                        isNo = false;
                    }

                    // isNo stays true only on the first load, so the empty view appears only when
                    // that load finds nothing; after any refresh or load-more, or with rows
                    // present, dataView is shown.
                    if (isNo && datas.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        dataView.setVisibility(View.VISIBLE);
                    }

                });
    }

    @Override
    public void initData() {
        super.initData();
        // The extras are optional; without them mWalletItems stays null.
        if (getIntent().getExtras() != null) {
            mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        ptrl.setOnRefreshListener(new com.zd.app.ui.view.PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getData(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                getData(null, pullToRefreshLayout);
            }
        });
        // The adapter is built on the same datas list that the response handler fills, so the rows
        // added there are the rows it shows.
        getData(null, null);
        adapter = new RechargeHistoryLilstAdapter(this,datas);
        listview.setAdapter(adapter);
    }
}
