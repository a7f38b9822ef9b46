/*
 * Shows a product grid whose query comes from the launching Intent. The "title" extra sets the
 * title bar, and the "type" extra is parsed into request parameters for GridDataPresenterImpl.
 * Refresh, load-more and the first load are all delegated to that presenter. showData and
 * showError are the GridDataView callbacks that update the grid and end the pull gestures.
 * initView must run before initData, since initData uses the views it looks up.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.adapter.GridView_DataAdapter;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.shop.GridDataPresenter;
import lib.core.app.shop.GridDataPresenterImpl;
import lib.core.app.shop.GridDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GridView_Data extends BaseActivity implements GridDataView {

    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public GridView gridview;
    public String titlestr;
    public Intent intent;
    public GridView_DataAdapter adapter;
    public List<String> data = new ArrayList<>();
    public GridDataPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gridviewdata);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        gridview = (GridView) findViewById(R.id.content_view);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        String title = intent.getStringExtra("title");
        titleBarView.setText(title);
        String type = intent.getStringExtra("type");

        // "type" holds "key:value" pairs separated by ';'
        Map<String, Object> params = new TreeMap<>();
        // Example: "cat:5;sort:new" gives {cat=5, sort=new}. A segment without ':' such as "hot"
        // is skipped, "a:b:c" keeps only a→b, and a repeated key keeps its last value.
        if (!TextUtils.isEmpty(type)) {
            String[] scrTypeArray = type.split(";");
            String[] dataArr;
            for (int i = 0; i < scrTypeArray.length; i++) {
                dataArr = scrTypeArray[i].split(":");
                if (dataArr.length > 1) {
                    params.put(dataArr[0], dataArr[1]);
                }
            }
        }

        // The presenter is built only after params is complete and is created here directly;
        // setPresenter below does nothing.
        mPresenter = new GridDataPresenterImpl(this, GridView_Data.this, params);


        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The right title-bar button has no action here.
            @Override
            public void onRightClick() {
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMore();
            }
        });
        // The adapter is attached before loadData, so showData always finds one.
        adapter = new GridView_DataAdapter(this);
        gridview.setAdapter(adapter);
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(GridDataPresenter presenter) {

    }


    @Override
    public void showData(List<ProductEntity> dataList) {
        // A null list keeps the previous grid contents, but the adapter is still notified and both
        // gestures are still finished.
        if (dataList != null) {
            adapter.setData(dataList);
        }

        adapter.notifyDataSetChanged();
        ptrl.refreshFinish(0);
        ptrl.loadMoreFinish(0);
    }

    @Override
    public void showError() {
        // Finishes both gestures with 1, where showData passes 0.
        ptrl.refreshFinish(1);
        ptrl.loadMoreFinish(1);
    }
}
