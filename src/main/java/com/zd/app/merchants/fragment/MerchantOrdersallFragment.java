/*
 * Shows a pull-to-refresh, paged list of merchant orders filtered by one order status, which it
 * fetches as JSON over HTTP. onCreateView turns the status argument into a filter string, binds
 * the views, then initData wires the refresh and load-more listeners, the row adapter and the HTTP
 * client, and starts the first load. Each response comes back to OnMessageResponse under the
 * TYPE_SHUAXIN tag: page 1 replaces the shared datalist, later pages append to it, and the
 * empty-state view follows its size. Row taps open detail, delivery or logistics screens, and a
 * successful delivery reloads the list and switches the hosting pager's tab.
 */
package com.zd.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.MerchantOrdersallBean;
import com.zd.app.merchants.beans.MerchantOrdersallListDataBean;
import com.zd.app.merchants.ui.DeliverGoods;
import com.zd.app.merchants.ui.MerchantOrder;
import com.zd.app.merchants.ui.MerchantOrderDetail;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.adapter.MerchantOrdersallAdapter;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import base.shared.app.api.ApiUrls;
import app.listener.NoticeListener;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrdersallFragment extends Fragment implements MessageListener, LazyFragmentPagerAdapter.LazyLoadable {
    public static final String ARG_STATUS = "orderStatus";
    public static final int ORDER_STATUS_ALL = 0;               // 全部
    public static final int ORDER_STATUS_WAIT_PAY = 1;          // 未付款
    public static final int ORDER_STATUS_WAIT_SEND = 2;         // 待发货
    public static final int ORDER_STATUS_WAIT_GET = 3;          // 待收货
    public static final int ORDER_STATUS_WAIT_RATE = 4;         // 待评价
    public static final int ORDER_STATUS_REFUND = 5;            // 退款
    public JsonHttpClient httpclient;
    public PullToRefreshLayout ptrl;
    public PullableListView listview;
    public View yes;
    public NoDataView no;
    public MerchantOrdersallAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned; rows
     * update after notifyDataSetChanged.
     */
    public List<MerchantOrdersallListDataBean> datalist = new ArrayList<>();
    /**
     * Last page number requested; 0 means nothing has been requested since the last reset.
     */
    public int page = 0;
    public final static int TYPE_SHUAXIN = 1;
    public Intent intent;
    public String orderStatus;

    /**
     * The status goes into the fragment arguments, where onCreateView reads it, so it is kept when
     * the system recreates the fragment.
     */
    public static MerchantOrdersallFragment newInstance(int status) {
        MerchantOrdersallFragment merchantOrdersallFragment = new MerchantOrdersallFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        merchantOrdersallFragment.setArguments(args);
        return merchantOrdersallFragment;
    }



    /**
     * Advances the page before each request, so after loadData resets it to 0 the first request
     * asks for page 1. A failed request steps the page back in OnMessageResponse.
     */
    private void getData() {
        page = page + 1;
        Log.i("zmh",orderStatus + "--" + page);
        String[] keys = new String[]{"_search_aal_status", "page"};
        String[] values = new String[]{String.valueOf(orderStatus), String.valueOf(page)};
        // The TYPE_SHUAXIN tag routes this response to the matching case in OnMessageResponse.
        httpclient.postJson(ApiUrls.MERCHANT_ORDER_LIST, httpclient.buildArgs(keys, values), true, TYPE_SHUAXIN);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-down restarts from page 1 through loadData, while pull-up asks for the page
                // after the current one.
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }
        });

        adapter = new MerchantOrdersallAdapter(getActivity(), datalist);
        adapter.setNoticeListener(new NoticeListener() {

            @Override
            public void onNotice(int tag, int position, String data) {
                // Tag 2 starts the delivery screen with request code 1, which onActivityResult
                // checks; tags other than 1 to 3 are ignored.
                switch (tag) {
                    case 1:
                        intent = new Intent(getActivity(), MerchantOrderDetail.class);
                        intent.putExtra("id", datalist.get(position).getId());
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(),DeliverGoods.class);
                        intent.putExtra("id",datalist.get(position).getId());
                        startActivityForResult(intent,1);

                        break;
                    case 3:
                        intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.my.Logistics");
                        intent.putExtra("orderId", datalist.get(position).getId());
                        intent.putExtra("productNum", datalist.get(position).getNumber_total());
                        // Reads the first product's image, so this order's product list needs at
                        // least one entry here.
                        intent.putExtra("productImg", datalist.get(position).getProduct_list().get(0).getImage());
                        startActivity(intent);
                        break;
                }
            }
        });

        listview.setAdapter(adapter);

        // Created before loadData below, because getData posts through this client.
        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);

        // Shows the list and hides the empty view until the first response decides which to show.
        setmyVisibilitys(true);
        loadData();
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // A null body is handled as a failed request.
        if(json != null){
            switch (what){
                case TYPE_SHUAXIN:
                    MerchantOrdersallBean bean = httpclient.getGson().fromJson(json,new TypeToken<MerchantOrdersallBean>(){}.getType());
                    ptrl.finishRefresh(0);
                    ptrl.finishLoadMore(0);
                    // Page 1 means a fresh load, so old rows go; for example, after three pages a
                    // pull-down sets page to 0, getData makes it 1, and this clears all three
                    // pages before adding the new rows.
                    if(page == 1){
                        datalist.clear();
                    }
                    // With no data in the response, the existing rows are kept; on page 1 the list
                    // stays empty and the no-data view appears.
                    if(bean.getList().getData() != null){
                        datalist.addAll(bean.getList().getData());
                    }

                    if (datalist.size() == 0) {
                        setmyVisibilitys(false);
                    } else {
                        setmyVisibilitys(true);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }else{
            // Rolls back the increment made in getData, so the next pull-up asks for the same page
            // again; for example, a failed page 2 sets page back to 1 and the next load-more
            // requests 2. The guard keeps page from going below 0.
            if (page > 0) {
                page = page - 1;
            }
            // Both indicators are closed whatever the branch, with a different result code here
            // than on success.
            ptrl.finishRefresh(1);
            ptrl.finishLoadMore(1);
        }
    }

    public void loadData() {
        page = 0;
        getData();
    }
    public final int REQUST_CODE_PAY = 400;
    public final int REQUST_CODE_EXPRESS = 300;
    public final int REQUST_CODE_EVALUAT = 200;
    public final int REQUST_CODE_REJECT = 100;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goods delivered: reload and switch to the pager's fourth tab
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            ptrl.autoRefresh();
            ((MerchantOrder)getActivity()).fragment_view_pager.setCurrentItem(3);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Server status codes are one less than the tab constants, so WAIT_SEND (2) sends "1" and
        // ALL sends all five codes. With no arguments or an unknown status, orderStatus stays
        // null.
        if (getArguments() != null) {
            int status = getArguments().getInt(ARG_STATUS);
            switch (status){
                case ORDER_STATUS_ALL:
                    orderStatus = "0,1,2,3,4";
                    break;
                case ORDER_STATUS_WAIT_PAY:
                    orderStatus = "0";
                    break;
                case ORDER_STATUS_WAIT_SEND:
                    orderStatus = "1";
                    break;
                case ORDER_STATUS_WAIT_GET:
                    orderStatus = "2";
                    break;
                case ORDER_STATUS_WAIT_RATE:
                    orderStatus = "3";
                    break;
                case ORDER_STATUS_REFUND:
                    orderStatus = "4";
                    break;
            }
        }

        // initView must run before initData, which uses ptrl, listview and the two state views.
        View view = inflater.inflate(R.layout.merchantordersfragment1, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        listview = ((PullableListView) view.findViewById(R.id.list_view));

        yes = view.findViewById(R.id.yes);
        no = ((NoDataView) view.findViewById(R.id.no));
    }

    /**
     * Exactly one of the list view and the no-data view is visible after each call.
     */
    private void setmyVisibilitys(boolean hasData) {
        if (hasData) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
