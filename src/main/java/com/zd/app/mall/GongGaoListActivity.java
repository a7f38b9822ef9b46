/*
 * Shows a paged list of notices from BasicDataRepository.getNoticeList and opens NoticeDetailWeb
 * for a tapped row. initView must run before initData, because initData attaches mAdapter and
 * getData calls Progress, and both are created in initView. Pull-to-refresh sets page to 1 and
 * load-more increments it, and each then calls getData. Each response either fills mGongGaos
 * through showNoticeList or moves page back through rollBackPage, so a failed or empty load-more
 * lets the same page be requested again. mGongGaos is the list the adapter reads, so it is changed
 * in place and the adapter is then notified.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.adapter.GongGaoListAdapter;
import com.zd.app.my.noticeweb.NoticeDetailWeb;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import lib.core.app.AccountManager;
import app.net.error.BaseObserver;
import app.mall.api.BasicDataRepository;
import app.core.base.module.model.response.ApiResponse;
import app.network.api.OrderService;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Paged notice list. The `page` field tracks the page last loaded or being requested. A refresh reloads page 1,
 * and load-more appends the next page.
 */
public class GongGaoListActivity extends BaseActivity {

    @BindView(3893)
    public TitleBarView mTitleBar;
    @BindView(3298)
    public PullableListView mListView;
    @BindView(3649)
    public PullToRefreshLayout mRefreshView;
    @BindView(2950)
    public LinearLayout mDataView;
    @BindView(3405)
    public NoDataView mNoDataView;

    /**
     * Starts at 1 so the first getData call from initData asks for page 1, which also makes
     * showNoticeList clear the list before filling it.
     */
    public int page = 1;
    public OrderService mRepository = OrderService.getInstance();
    /**
     * Handed to the adapter in initView and never reassigned; only its contents are replaced, so
     * the adapter and the item click handler always index the same rows.
     */
    public List<NoticeBean.DataBean> mGongGaos = new ArrayList<>();
    public Unbinder mUnbinder;
    public Account mLoginAccount = AccountManager.getInstance().getAccount();
    // 任务
    public CompositeDisposable mDisposable = new CompositeDisposable();
    public boolean mChangeTitle;
    public String mTitle;
    public LoadingDialog Progress;
    public BasicDataRepository mApi = new BasicDataRepository();
    public GongGaoListAdapter mAdapter;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gonggao_list);
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before initData, which uses mTitleBar, mListView and mRefreshView.
        mUnbinder = ButterKnife.bind(this);

        Progress = new LoadingDialog(GongGaoListActivity.this, getResources().getString(R.string.hold_on));
        // The adapter wraps mGongGaos itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        mAdapter = new GongGaoListAdapter(GongGaoListActivity.this, mGongGaos);

    }

    @Override
    public void initData() {
        super.initData();

        //标题栏的两个按钮都关闭页面
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Resetting to 1 makes showNoticeList drop the old rows instead of appending to
                // them.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before the request; rollBackPage undoes this if that page fails or
                // comes back empty.
                page++;
                getData();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mGongGaos directly because the adapter is built over the same list.
            NoticeBean.DataBean dataBean = mGongGaos.get(position);
            if (dataBean != null) {
                Intent intent = new Intent(GongGaoListActivity.this, NoticeDetailWeb.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }
        });
        // Initial load of page 1.
        getData();

    }


    private void getData() {
        Map<String, Object> params = new TreeMap<>();
        // Snapshot of the page this request is for: page can change while the request is in flight
        // (a new refresh or load-more), and rollBackPage compares against this value.
        final int requestedPage = page;
        params.put("page", page + "");
        Progress.showLoading();
        // doOnError rolls the page back before the error reaches BaseObserver.
        mApi.getNoticeList(params).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> rollBackPage(requestedPage))
                .subscribe(new BaseObserver<ApiResponse<NoticeBean>>(this, mDisposable) {
                    @Override
                    public void handleResult(ApiResponse<NoticeBean> r) {
                        Progress.dismissLoading();
                        // Both gestures are finished because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        reSetPullListState();
                        if (r.isSuccess()) {

                            NoticeBean noticeBean = r.getData();


                            // A successful response with no payload is handled like a failure and
                            // only rolls the page back.
                            if (noticeBean != null) {
                                showNoticeList(noticeBean.getData());
                            } else {
                                rollBackPage(requestedPage);
                            }
                        } else {
                            rollBackPage(requestedPage);
                        }
                    }

                });


    }

    private void reSetPullListState() {
        // mRefreshView is set to null by the view binding's unbind, so a late response after
        // onDestroy skips this.
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadMoreFinish(0);
        }
    }

    private void rollBackPage(int requestedPage) {
        // Example: a load-more for page 3 fails while page is still 3, so page becomes 2. If a
        // refresh set page to 1 in the meantime, page no longer equals 3 and is left alone. Page 1
        // is never decremented.
        if (requestedPage > 1 && page == requestedPage) {
            page--;
        }
    }

    private void showNoticeList(List<NoticeBean.DataBean> rows) {
        // On page 1 the list is replaced even when rows is empty, which then shows the no-data
        // view.
        if (page == 1) {
            mGongGaos.clear();
        } else {
            // An empty later page shows a toast, steps page back (page 4 empty gives page 3) and
            // returns, leaving the list and view visibility unchanged.
            if (rows == null || rows.size() == 0) {
                showResult(getString(R.string.mall_167));
                rollBackPage(page);
                return;
            }
        }

        if (rows != null && rows.size() > 0) {
            mGongGaos.addAll(rows);
        }

        // Visibility depends on the whole accumulated list, not just this batch.
        if (mGongGaos != null && mGongGaos.size() > 0) {
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposable != null) {
            // Disposes every subscription held in mDisposable, which getData hands to each
            // BaseObserver, so pending responses do not reach the cleared views.
            mDisposable.clear();
        }
    }
}
