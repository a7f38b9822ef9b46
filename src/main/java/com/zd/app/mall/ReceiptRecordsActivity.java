/*
 * Shows a paged list of transaction records with pull-down refresh and pull-up loading. initData
 * requests the first page, a pull-down resets the page counter to 1, and a pull-up requests the
 * current counter. Every request goes through loadMore, whose response handler either replaces
 * (page 1) or appends to mList, the list the adapter shares. The page counter advances only after
 * a successful, non-empty response, and all subscriptions are collected in mDisposable and cleared
 * in onDestroy.
 */
package com.zd.app.mall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.adapter.ReceiptRecordAdapter;
import app.mall.api.BasicDataRepository;
import com.zd.app.mall.bean.BaseReceiptRecordBean;
import com.zd.app.mall.bean.ReceiptRecordBean;
import app.net.error.BaseObserver;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import app.shop.ui.ToastUtils;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 交易记录
 */
public class ReceiptRecordsActivity extends BaseActivity {
    @BindView(R2.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R2.id.list_view)
    public PullableListView listView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    /**
     * Empty-state view. initView looks it up by id rather than through Butter Knife, and it is
     * shown in place of the list when mList is empty.
     */
    public View nodata;

    /**
     * Next page to request. It starts at 1 and also decides whether a response ends a refresh or a
     * load-more.
     */
    public int page = 1;
    public BasicDataRepository mApi = new BasicDataRepository();
    public Gson gson = new Gson();
    /**
     * Backing list handed to the adapter once. It is only cleared and refilled in place, never
     * replaced, so notifyDataSetChanged sees the changes.
     */
    public List<ReceiptRecordBean> mList = new ArrayList<>();
    public ReceiptRecordAdapter mAdapter;

    /**
     * Passed to every BaseObserver; its clear() is called in onDestroy.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_receiptrecord);
    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);
        titleBar.setRightText(getString(R.string.mall_187));
        mAdapter = new ReceiptRecordAdapter(this);
        mAdapter.setData(mList);
        listView.setAdapter(mAdapter);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                page = 1;
                loadMore();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                loadMore();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        loadMore();
    }

    private void loadMore() {
        // Request parameters: a fixed pay value, empty date bounds and the current page.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("pay", "2");
        params.put("fdate", "");
        params.put("ldate", "");
        params.put("page", page);

        myProgressDialog.show();
        mApi.getQuickOrderList(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity baseEntity) {
                        myProgressDialog.dismiss();
                        // 0：成功
                        if (page == 1) {
                            refreshView.refreshFinish(0);
                        } else {
                            refreshView.loadmoreFinish(0);
                        }
                        if (baseEntity.getStatus() == 1) {
                            if (page == 1) {
                                mList.clear();
                            }
                            // The untyped data payload is serialised back to JSON and parsed into
                            // BaseReceiptRecordBean to get typed records.
                            String json = gson.toJson(baseEntity.getData());
                            BaseReceiptRecordBean dataBean =
                                    gson.fromJson(json, BaseReceiptRecordBean.class);
                            // An empty or missing list past page 1 means there are no more
                            // records. A toast is shown and the method returns before page++, so a
                            // later pull-up asks for the same page again. An empty page 1 falls
                            // through and shows the empty-state view.
                            if ((null == dataBean
                                    || null == dataBean.getList()
                                    || null == dataBean.getList().getData()
                                    || dataBean.getList().getData().size() < 1)
                                    && page > 1) {
                                ToastUtils.show(getString(R.string.mall_188));
                                return;
                            }
                            if (null != dataBean
                                    && null != dataBean.getList()
                                    && null != dataBean.getList().getData()) {
                                mList.addAll(dataBean.getList().getData());
                            }
                            if (mList.size() > 0) {
                                refreshView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                refreshView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Example: after the first successful load page becomes 2, so the next
                            // pull-up requests page 2. A pull-down sets it back to 1, and that
                            // reply clears mList before adding.
                            page++;
                        } else {
                            // A status other than 1 leaves the list and page unchanged and shows
                            // the server's info message.
                            ToastUtils.show(baseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myProgressDialog.dismiss();
                        // 1：失败
                        if (page == 1) {
                            refreshView.refreshFinish(1);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) mDisposable.clear();
    }

}
