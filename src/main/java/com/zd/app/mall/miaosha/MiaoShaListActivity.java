/*
 * Shows a paged, pull-to-refresh list of products loaded through a presenter, and keeps each row's
 * countdown moving by adding one second to every product's current time each second. initView
 * binds the views, creates the presenter and an adapter that shares mProducts, and wires pull-down
 * and pull-up to loadProducts(page). onResume always reloads page 1, so initView must already have
 * run for mPresenter to exist. The presenter answers through showMiaoShaProducts, resetPullState,
 * showErrorResult and the loading calls. The one-second handler loop started in initView runs
 * until onDestroy removes its pending message.
 */
package com.zd.app.mall.miaosha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.miaosha.adapter.MiaoShaListAdapter;
import com.zd.app.mall.miaosha.bean.MiaoShaProductBean;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

import common.core.app.support.miaosha.MiaoShaPresenter;
import common.core.app.support.miaosha.MiaoShaPresenterImpl;
import common.core.app.support.miaosha.MiaoShaView;
import app.shop.ui.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀商品列表
 */
public class MiaoShaListActivity extends BaseActivity implements MiaoShaView {
    @BindView(R2.id.title_bar)
    public TitleBarView mTitleBar;

    @BindView(R2.id.list_view)
    public PullableListView mListView;

    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;

    @BindView(R2.id.data_view)
    public LinearLayout mDataView;

    @BindView(R2.id.no_data_view)
    public NoDataView mNoDataView;

    /**
     * Created in initView; setPresenter has an empty body, so a presenter passed there is not kept
     * and this field is the one used.
     */
    public MiaoShaPresenter mPresenter;

    public MiaoShaListAdapter mAdapter;

    /**
     * The adapter and the item click listener hold this same list, so it is changed in place with
     * clear and addAll and never reassigned; a new list would leave the adapter drawing the old
     * one.
     */
    public List<MiaoShaProductBean> mProducts = new ArrayList<>();

    /**
     * Last page requested, starting at 1. Load-more raises it before the request, and
     * showErrorResult lowers it again when a later page fails.
     */
    public int page = 1;

    public Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_miaoshalist);
    }

    @Override
    public void setPresenter(MiaoShaPresenter presenter) {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before any bound field below is touched, or those fields are still null.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new MiaoShaPresenterImpl(this, this);
        mAdapter = new MiaoShaListAdapter(this, mProducts);

        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                mPresenter.loadProducts(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: with page 2 shown, a pull-up requests page 3; if that fails,
                // showErrorResult sets page back to 2, so the next pull asks for 3 again.
                page++;
                mPresenter.loadProducts(page);
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            MiaoShaProductBean bean = mProducts.get(position);
            Intent intent = new Intent(MiaoShaListActivity.this, CommodityDetails.class);
            // The id is sent as a String built by concatenation, so the details screen has to read
            // it as a String extra.
            intent.putExtra("productId", "" + bean.product_id);
            startActivity(intent);
        });

        // Starts the one-second loop that moves every product's clock forward and redraws the rows.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    // 当前时间时间时间更新
    public Handler handler_timeCurrent = new Handler() {
        // Runs on the handler's looper, so changing the beans and notifying the adapter here
        // happen on the same thread that draws the rows.
        @Override
        public void handleMessage(Message msg) {
            // 每隔一秒让当前时间+1
            for (MiaoShaProductBean bean : mProducts) {
                // Only current_time moves; begin_time and end_time stay fixed, so each difference
                // the adapter computes shrinks by one per tick. Null beans and null times are
                // skipped.
                if (bean != null && bean.current_time != null) bean.current_time = bean.current_time.add(new BigDecimal("1"));
            }
            // 更新UI
            mAdapter.notifyDataSetChanged();
            // Posting again at the end is what keeps the loop going; nothing else stops it except
            // removal in onDestroy.
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Clears the pending tick so the loop stops and the handler no longer reaches this
        // activity's list and adapter after destroy.
        handler_timeCurrent.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, including the first, replaces the list with page 1; initView
        // itself loads nothing.
        page = 1;
        mPresenter.loadProducts(page);
    }

    @Override
    public void showMiaoShaProducts(List<MiaoShaProductBean> products, int page) {
        // This parameter hides the field of the same name; the branch follows the page the
        // presenter reports.
        if (page == 1) {
            mProducts.clear();
            // An empty first page leaves the list cleared and swaps the data view for the no-data
            // view.
            if (products == null || products.size() <= 0) {
                mDataView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mDataView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            }
        } else {
            // An empty later page only shows a toast; rows already in the list stay.
            if (products == null || products.size() == 0) {
                ToastUtils.show("没有更多数据了！");
            }
        }
        // Rows are appended in the order received, with no check for duplicates.
        if (products != null && products.size() > 0) {
            mProducts.addAll(products);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetPullState() {
        if (mRefreshView != null) {
            // Both are finished because this is called after either a refresh or a load-more.
            mRefreshView.finishRefresh(0);
            mRefreshView.finishLoadMore(0);
        }
    }

    @Override
    public void showErrorResult() {
        if (mRefreshView != null) {
            mRefreshView.finishRefresh(0);
            mRefreshView.finishLoadMore(0);
            // A failed first page shows the empty view. A failed later page keeps the rows already
            // shown and steps the page back, so the next pull asks for it again.
            if (page == 1) {
                mDataView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void showLoading() {
        // myProgressDialog comes from BaseActivity.
        myProgressDialog.showProgress();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.hideProgress();
    }
}
