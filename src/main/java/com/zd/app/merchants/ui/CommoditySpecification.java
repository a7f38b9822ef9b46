/*
 * Shows the merchant's commodity specifications fetched from the server, switching to a no-data
 * view when the list is empty. initData wires the title bar, adapter and HTTP client, then getData
 * posts the list request tagged with SHUAXIN. OnMessageResponse parses the reply for that tag into
 * listdata and refreshes the adapter. The list reloads when the add screen returns RESULT_OK and
 * whenever the adapter reports a refresh.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.CommoditySpecificationBean;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.base.core.shop.adapter.CommoditySpecificationAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.shared.core.widget.callback.ItemActionListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CommoditySpecification extends BaseActivity implements View.OnClickListener, MessageListener {

    //顶部
    public TitleBarView titleBarView; //标题栏

    public NoDataView no;
    public ListView listview;
    public CommoditySpecificationAdapter adapter;
    /**
     * Filled in place with clear and addAll rather than replaced, so it stays the same list
     * instance that was passed to the adapter.
     */
    public List<CommoditySpecificationBean> listdata = new ArrayList<>();

    //网络
    public JsonHttpClient httpclient;

    /**
     * Also the request code for the add screen, so onActivityResult's SHUAXIN case reloads after
     * an add.
     */
    public final int SHUAXIN = 1; //刷新



    @Override
    public void OnMessageResponse(int id, String json) {
        // Ignores null bodies and replies tagged with any id other than SHUAXIN.
        if (null != json) {
            if (id == SHUAXIN) {
                List<CommoditySpecificationBean> list = httpclient.getGson().fromJson(json, new TypeToken<List<CommoditySpecificationBean>>() {
                }.getType());
                // A reply that parses to null shows the no-data view and leaves the old rows in
                // listdata.
                if (null == list) {
                    setmyVisibilitys(false);
                    return;
                }
                listdata.clear();
                listdata.addAll(list);
                // An empty result switches to the no-data view, a result with rows back to the list.
                setmyVisibilitys(listdata.size() > 0);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_commodityspecification);
    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(CommoditySpecification.this, AddCommoditySpecification.class);
                startActivityForResult(intent, SHUAXIN);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        titleBarView.setRightText(getString(R.string.skill_add_btn));
        // Starts on the list view until the first reply decides between the list and the no-data
        // view.
        setmyVisibilitys(true);
        adapter = new CommoditySpecificationAdapter(this, listdata);
        listview.setAdapter(adapter);
        adapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onRefresh(int i) {//刷新数据
                // Reloads the whole list whenever the adapter reports a change.
                getData();
            }

            @Override
            public void onItemClick(int i) {
            }

            @Override
            public void onItemDelete(int i) {
            }
        });

        // The client must be set up before getData, which posts through it.
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

        getData();
    }

    private void setmyVisibilitys(boolean hasData) {
        if (hasData) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Tags the request with SHUAXIN so that OnMessageResponse can recognise the reply.
        httpclient.postJson(ApiUrls.SPECIFICATION_LIST, httpclient.buildDefaultArgs(), true, SHUAXIN);
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the add screen, opened with SHUAXIN, reports success.
        if(RESULT_OK==resultCode){
            switch (requestCode){
                case SHUAXIN:
                    getData();
                    break;
            }
        }
    }
}
