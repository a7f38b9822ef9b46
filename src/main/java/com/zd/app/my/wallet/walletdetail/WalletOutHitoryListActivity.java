/*
 * Paged list of past outgoing transfers for one wallet type. initData reads the type and loads
 * page 1. Pull-to-refresh resets currentPag to 1 and pull-up increments it, and both then call
 * getdata. getdata fetches that page through getOutLogs and either replaces or extends mData, the
 * list shared with WalletOutHistoryAdapter. initView must run before getdata, because getdata uses
 * the adapter, the dialog and the empty view that initView creates.
 */
package com.zd.app.my.wallet.walletdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.WalletOutHistoryAdapter;
import com.zd.app.my.beans.BaseWalletOutHistoryBean;
import com.zd.app.my.beans.WalletOutHistoryBean;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WalletOutHitoryListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.list_view)
    public PullableListView listView;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout ptrl;
    public WalletOutHistoryAdapter mAdapter;
    public LoadingDialog mProgressDialog;
    public String walletType = "";
    /**
     * Page requested by the next getdata call, starting at 1. It is rolled back by one when
     * loading a later page fails.
     */
    public int currentPag = 1;

    public View emptyView = null;
    /**
     * Passed to the adapter by reference, so changes here appear once notifyDataSetChanged is
     * called.
     */
    public List<WalletOutHistoryBean> mData = new ArrayList<>();

    public UserApiRepository mApi = new UserApiRepository();
    public Gson gson = new Gson();
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wallet_outhistory_list);
    }

    /**
     * The request map holds page as a string plus symbol. currentPag decides both which page is
     * asked for and which ptrl gesture the callbacks finish.
     */
    private void getdata() {
        mProgressDialog.show();
        Map mMap = new TreeMap();
        mMap.put("symbol", walletType);
        mMap.put("page", "" + currentPag);
        mApi.getOutLogs(mMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseEntity) {
                mProgressDialog.dismiss();
                // Page 1 means a first load or a refresh, so old entries are cleared before
                // anything is added. The clearing happens before the status is checked.
                if (currentPag == 1) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    ptrl.finishRefresh(0);
                } else {
                    ptrl.finishLoadMore(0);
                }
                if (baseEntity.getStatus() == 1) {
                    // Data arrives as a generic object, so it is serialized back to JSON and
                    // parsed into BaseWalletOutHistoryBean. The entries sit at list.data and are
                    // appended to mData.
                    BaseWalletOutHistoryBean baseBean = gson.fromJson(gson.toJson(baseEntity.getData()), BaseWalletOutHistoryBean.class);
                    mData.addAll(baseBean.getList().getData());
                    // The empty view replaces the list only when no entries have built up across
                    // all loaded pages. For example, a page 2 that returns nothing still shows the
                    // page 1 rows.
                    if (mData == null || mData.size() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        ptrl.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        ptrl.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mProgressDialog.dismiss();
                // On failure the gesture is finished with 1 instead of 0. For later pages
                // currentPag is decremented: a failed load of page 3 sets it back to 2, so the
                // next pull-up asks for page 3 again.
                if (currentPag == 1) {
                    ptrl.finishRefresh(1);
                } else {
                    ptrl.finishLoadMore(1);
                    currentPag--;
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // nodata is looked up directly because it is not one of the annotated fields.
        emptyView = findViewById(R.id.nodata);
        mAdapter = new WalletOutHistoryAdapter(this, mData);
        listView.setAdapter(mAdapter);
        mProgressDialog = new LoadingDialog(this, this.getString(R.string.hold_on));
    }

    @Override
    public void initData() {
        super.initData();
        walletType = getIntent().getStringExtra("wallet_type");
        // Without a wallet type the screen closes before any listener is set or any request is
        // made.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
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
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                getdata();
            }
        });
        getdata();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the container given to each request observer, so pending loads do not update
        // views of a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
