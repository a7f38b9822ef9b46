/*
 * Shows the history of a single refund. initData reads the refund id from the "id" extra, binds an
 * adapter to a shared list and posts one history request. The response is parsed as a JSON array
 * and appended to that list. The no-data view replaces the list only when the list is still empty
 * after a response. initData depends on listview and no having already been found in initView.
 */
package com.zd.app.merchants.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RetreatHistoryBean;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.ui.adapter.RetreatHistoryAdapter;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class RetreatHistory extends BaseActivity implements MessageListener {

    public JsonHttpClient httpclient;
    /**
     * Backing list shared with the adapter by reference. It is only appended to, never cleared.
     */
    public List<RetreatHistoryBean> datalist = new ArrayList<>();
    public RetreatHistoryAdapter adapter;
    public ListView listview;
    public String refundId;
    public NoDataView no;

    private void getData() {
        String[] keys = new String[]{"refund_id"};
        // Values are paired with keys by index.
        String[] values = new String[]{refundId};
        httpclient.postJson(ApiUrls.RETREAT_HISTORY, httpclient.buildArgs(keys, values), true, 1);
    }

    /**
     * Passing true shows the list and hides the placeholder; false does the reverse.
     */
    private void setmyVisibilitys(boolean isContent) {
        if (isContent) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void OnMessageResponse(int what, String str) {
        if (1 == what && !TextUtils.isEmpty(str)) {
            List<RetreatHistoryBean> list = httpclient.getGson().fromJson(str, new TypeToken<List<RetreatHistoryBean>>() {
            }.getType());
            // An empty array leaves the adapter untouched.
            if (list.size() > 0) {
                datalist.addAll(list);
                adapter.notifyDataSetChanged();
            }
            // Only the empty case switches views, because initData already showed the list.
            if (datalist.size() == 0) {
                setmyVisibilitys(false);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        refundId = getIntent().getStringExtra("id");
        // Without an id there is nothing to query, so the screen closes before any client is
        // created or request sent.
        if (refundId == null) {
            finish();
            return;
        }
        adapter = new RetreatHistoryAdapter(this, datalist);
        listview.setAdapter(adapter);

        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        // The screen starts in the content state until a response proves the list empty.
        setmyVisibilitys(true);

        getData();

    }

    @Override
    public void initView() {
        super.initView();

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        listview = (ListView) findViewById(R.id.list_view);

        no = (NoDataView) findViewById(R.id.no);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreathistory);

    }

}
