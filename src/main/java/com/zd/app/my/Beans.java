/*
 * Shows placeholder strings in a pull-to-refresh list, and the title bar's right button opens
 * AddBeans. getdata appends "0" and "1" to the shared list on every call. A refresh waits 2
 * seconds, calls getdata again and notifies the adapter, so each refresh adds two more rows: the
 * first screen shows two, and after one refresh there are four, "0","1","0","1". Load-more only
 * ends its spinner after 2 seconds.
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

import app.common.lib.order.adapter.BeansAdapter;

import java.util.ArrayList;
import java.util.List;

public class Beans extends BaseActivity implements View.OnClickListener{
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public BeansAdapter adapter;
    public List<String> data = new ArrayList<>();
    public Intent intent;
    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                intent = new Intent(Beans.this, AddBeans.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // The handler delivers to the looper of the thread that creates it, so the finish
                // call runs there 2000 ms later.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Ends the load-more state without adding any rows.
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The list is not cleared first, so refreshed items are appended after the
                        // existing ones.
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.refreshFinish(0);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // The list is filled before the adapter is built, so the adapter starts with the first two
        // items.
        getdata();
        adapter = new BeansAdapter(this, data);
        listview.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_beans);


    }
    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);

    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
    private void getdata(){
        // Appends the strings "0" and "1".
        for (int i = 0;i<2;i++){
            data.add(i+"");
        }
    }
}
