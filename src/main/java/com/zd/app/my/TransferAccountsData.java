/*
 * Screen listing transfer records one page at a time through WalletApi. currentPag is shared
 * between the refresh listeners and the response callback. getData's two layout arguments tell the
 * callback which mode it is in: refresh when the first is non-null, load-more when the second is,
 * and the initial load when both are null. Records are appended to datas, which the RecordAdapter
 * displays, and the empty view appears only after an initial load that returned nothing.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.order.adapter.RecordAdapter;
import app.network.api.WalletApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账详情
 */
public class TransferAccountsData extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public static final String KEY_WALLET_INFO = "walletItems";
    public RecordAdapter adapter;
    public List<TransferFeeBean.Recode> datas = new ArrayList<>();
    public WalletApi mRepository = WalletApi.getInstance();
    public ArrayList<Wallet.WalletItem> mWalletItems;
    public Intent intent;
    /**
     * One-based page number. Refresh resets it to 1, and load-more advances it before the request.
     */
    public int currentPag = 1;
    public View emptyView = null;
    public View dataView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_transferaccountsdata);
    }

    //初始化view信息
    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
    }

    //初始化相关数据
    @Override
    public void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                currentPag = 1;
                // Passing the layout as the first argument makes the callback clear the old rows
                // and stop the refresh indicator.
                getData(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request, and the callback steps it back if that
                // page brings no records.
                currentPag++;
                getData(null, pullToRefreshLayout);
            }

        });
        getData(null, null);
        // The adapter wraps datas itself, so the callback's changes to datas followed by
        // notifyDataSetChanged reach the list.
        adapter = new RecordAdapter(this, datas);
        listview.setAdapter(adapter);
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 获取转账记录
     */
    private void getData(final PullToRefreshLayout pullToRefreshLayout, final PullToRefreshLayout pullup) {
        mRepository.getTransferRecord(String.valueOf(currentPag), result -> {
            if (result != null) {
                boolean pageLoaded = false;
                if (result.isSuccess()) {
                    TransferFeeBean.TransferRecord data = result.getData();
                    if (data != null) {
                        List<TransferFeeBean.Recode> recodes = data.list.getData();
                        // Old rows are cleared only after a successful response with data, so a
                        // failed refresh keeps the previous list.
                        if (pullToRefreshLayout != null) {
                            datas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (recodes != null&&recodes.size()>0) {
                            // currentPag is resynced from the server only when the page has
                            // records. A failed or empty load-more steps it back.
                            currentPag = data.list.getCurrent_page();
                            pageLoaded = true;
                            datas.addAll(recodes);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showResult(result.getInfo());
                }

                // 首次加载（非下拉刷新、非上拉加载）
                boolean firstLoad = true;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    firstLoad = false;
                }
                if (pullup != null) {
                    if (!pageLoaded) {
                        // For example, on page 3 a load-more asks for page 4. If page 4 comes back
                        // empty, currentPag returns to 3 and the next load-more asks for 4 again.
                        currentPag--;
                    }
                    if (datas.size() == 0) {
                        // The result message appears only when the list is still empty after a
                        // load-more.
                        showResult(getString(R.string.wallet_change_result));
                    }
                    pullup.loadMoreFinish(0);
                    firstLoad = false;
                }

                // The empty view appears only on the first load with no rows. Refresh and
                // load-more always show the data view and hide the empty view.
                if (firstLoad && datas.size()==0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
