/*
 * Shows placeholder rows under a header view in a pull-to-refresh list. Rows are the strings "0"
 * to "5" added by getdata, once at startup and again on each load-more, so the list grows by six
 * each time. A pull-down refresh changes no data. Both gestures finish through a Handler after a
 * 2000 ms delay.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.mall.adapter.FishPondAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:鱼塘
 */
public class FishPond extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public View view;
    public Intent intent;
    public FishPondAdapter adapter;
    public List<String> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fishpond);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        view = LayoutInflater.from(FishPond.this).inflate(R.layout.fishpond_top, null);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // 下拉刷新监听
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        getdata();
                        // Each load adds six rows (6 rows become 12) before the adapter is
                        // notified and the layout is told loading is done.
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadMoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // Data is filled before the adapter is built, so the first display already has six rows.
        // The header is added before setAdapter, which older ListView versions require.
        getdata();
        adapter = new FishPondAdapter(this, data);
        listview.addHeaderView(view);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        // Adds the strings "0" to "5" on every call, so each load repeats the same values.
        for (int i = 0; i < 6; i++) {
            data.add("" + i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
