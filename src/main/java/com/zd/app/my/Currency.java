/*
 * Shows a list of strings in a pull-to-refresh ListView, with a title bar whose left button closes
 * the screen and whose right button opens AddCurrency. The list is filled locally by getdata, not
 * by a request. The CurrencyAdapter is built around the shared data list, and the load-more
 * callback extends that list and then notifies the adapter.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import com.mall.lib.ui.adapter.CurrencyAdapter;

import java.util.ArrayList;
import java.util.List;

public class Currency extends BaseActivity implements View.OnClickListener {

    public PullToRefreshLayout ptrl;
    public ListView listview;
    public TitleBarView titleBarView;
    public Intent intent;
    public CurrencyAdapter adapter;
    public List<String> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_currency);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                intent = new Intent(Currency.this, AddCurrency.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The Handler is created inside a UI callback, so it runs on the main thread.
                // After 2000 ms it only ends the refresh animation and leaves the data unchanged.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.finishRefresh(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // After 2000 ms, two more rows are appended, the adapter is told to redraw, and
                // the load-more animation is ended.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.finishLoadMore(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        getdata();
        adapter = new CurrencyAdapter(this, data);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        // Each call appends "0" and "1", so the first load shows two rows and every load-more adds
        // two more. For example, after two load-mores the list holds six rows.
        for (int i = 0; i < 2; i++) {

            data.add(i + "");
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
