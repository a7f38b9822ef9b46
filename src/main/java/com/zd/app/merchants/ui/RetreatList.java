/*
 * Lists refunds for one status with pull-to-refresh and paging. The status and title come from the
 * launching intent. Each getData call increments page and posts the status, the page and five
 * filter fields. The response replaces the list when page is 1 and appends to it otherwise. Screen
 * returns filters through request code 1, and Auditing returns through request code 3. Both
 * results reload the list through ptrl.autoRefresh.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RetreatListBean;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.ui.adapter.RetreatListAdapter;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class RetreatList extends BaseActivity implements MessageListener {
    public PullToRefreshLayout ptrl;
    public JsonHttpClient httpclient;
    /**
     * Number of the last requested page. 0 means nothing has been requested yet, so the next
     * getData asks for page 1.
     */
    public int page = 0;
    public PullableListView listview;
    public List<RetreatListBean.Data> datalist = new ArrayList<RetreatListBean.Data>();
    public RetreatListAdapter adapter;
    /**
     * Request code used when goEdit launches Auditing.
     */
    public final int TAKE_TIAOZHUAN = 3;
    public final int TAKE = 1;
    public TitleBarView titleBarView;
    public String search_status;
    public Intent intent;
    /**
     * Filter fields filled from Screen's result. They are null until the first filter result and
     * are sent as they are in getData.
     */
    public String refund;
    public String order;
    public String username;
    public String startdate;
    public String enddate;
    public NoDataView no;

    private void getData() {
        // The increment happens before the request, so page is the page in flight. Example: a
        // refresh sets page to 0, so this requests page 1; a load-more then requests 2; if that
        // body is empty, page goes back to 1.
        page++;
        String[] keys = new String[]{"role", "_search_status", "page", "_search_refund_no", "_search_order_no", "_search_buyer_username", "_search_w_time__start_date", "_search_w_time__end_date"};
        // Values align with keys by index, and role is always "seller".
        String[] values = new String[]{"seller", search_status, page + "", refund, order, username, startdate, enddate};
        httpclient.postJson(ApiUrls.RETREAT_LIST, httpclient.buildArgs(keys, values), false, 1);
    }

    private void setmyVisibilitys(boolean isContent) {
        if (isContent) {
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void OnMessageResponse(int what, String str) {

        if (what == 1) {
            if (!TextUtils.isEmpty(str)) {
                RetreatListBean bean = httpclient.getGson().fromJson(str, new TypeToken<RetreatListBean>() {
                }.getType());

                // Page 1 means a refresh. Old rows are dropped only after the new response
                // arrives, so a refresh with an empty body keeps the old rows.
                if (1 == page) {
                    datalist.clear();
                    // 0 is passed to the finish calls for a parsed response, and 1 for an empty
                    // body.
                    ptrl.refreshFinish(0);
                } else {
                    ptrl.loadMoreFinish(0);
                    // A later page with no rows shows the no-more-data toast, but page stays
                    // incremented.
                    if (bean.getList().getData().size() == 0) {
                        toast("暂无更多数据！");
                    }
                }
                if (bean.getList().getData().size() > 0) {
                    datalist.addAll(bean.getList().getData());
                    adapter.notifyDataSetChanged();
                }
                // Visibility is decided from the whole list, not just this page.
                if (datalist.size() == 0) {
                    setmyVisibilitys(false);
                } else {
                    setmyVisibilitys(true);
                }
            } else {
                // For an empty body, page is rolled back so the next load-more retries the same
                // page. Both finish calls are made because this branch does not track which
                // gesture started the request.
                page--;
                ptrl.refreshFinish(1);
                ptrl.loadMoreFinish(1);
            }
        }
    }

    /**
     * Opens Auditing for the row at position, using request code TAKE_TIAOZHUAN. position must be
     * a valid index into datalist.
     */
    public void goEdit(int position) {
        Intent intent = new Intent(RetreatList.this, Auditing.class);
        intent.putExtra("refundid", datalist.get(position).getRefund_no());
        intent.putExtra("type", datalist.get(position).getRefund_no());
        startActivityForResult(intent, TAKE_TIAOZHUAN);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        search_status = intent.getStringExtra("status");
        // A missing status closes the screen. An empty string is still accepted and means no
        // status filter.
        if (search_status == null) {
            finish();
            return;
        }
        titleBarView.setText(intent.getStringExtra("title"));


        //下拉刷新
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                getData();
            }
        });
        adapter = new RetreatListAdapter(this, datalist);

        listview.setAdapter(adapter);

        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        setmyVisibilitys(true);
        // The first load goes through the same refresh path as a pull.
        ptrl.autoRefresh();

    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(RetreatList.this, Screen.class);
                // Request code 1 is matched in onActivityResult to receive the filters.
                startActivityForResult(intent, 1);
            }
        });
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (PullableListView) findViewById(R.id.list_view);

        no = (NoDataView) findViewById(R.id.no);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK, Screen always supplies an intent carrying all five extras.
                Bundle bundle = data.getExtras();
                refund = bundle.getString("refund");
                order = bundle.getString("order");
                username = bundle.getString("username");
                startdate = bundle.getString("startdate");
                enddate = bundle.getString("enddate");
                // Reloads through the refresh path so the new filters apply from the first page.
                ptrl.autoRefresh();
            }
        } else if (requestCode == TAKE_TIAOZHUAN) {
            if (resultCode == RESULT_OK) {

                // When Auditing reports RESULT_OK, the list reloads to pick up the changed refund.
                ptrl.autoRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreatlist);

    }

}
