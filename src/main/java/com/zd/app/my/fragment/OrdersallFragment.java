/*
 * Shows orders in a pull-to-refresh ListView through a SimpleOrderAdapter bound to the data list.
 * onCreateView inflates the layout, then runs initView to look up the views and initData to wire
 * the gestures and adapter, in that order since initData uses ptrl and listview. In this class the
 * refresh and load-more callbacks only change currentPag.
 */
package com.zd.app.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zd.app.pojo.Order;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.network.api.OrderService;
import app.order.adapter.SimpleOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrdersallFragment extends Fragment {
    public final String TAG = "OrdersallFragment";
    public SimpleOrderAdapter adapter;

    public PullToRefreshLayout ptrl;
    public ListView listview;
    public List<Order.OrderInfo> data = new ArrayList<>();
    public OrderService mRepository = OrderService.getInstance();
    /**
     * Page counter: a refresh sets it back to 1 and each load-more adds one, so after two
     * load-mores it is 3.
     */
    public int currentPag = 1;
    public int mNowStatus;

    public View emptyView = null;
    public View dataView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ordersallfragment, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        listview = (ListView) v.findViewById(R.id.list_view);
        emptyView = v.findViewById(R.id.nodata);
        dataView = v.findViewById(R.id.data);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout ptrl) {
                currentPag = 1;
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout ptrl) {
                currentPag += 1;
            }
        });
        // mNowStatus is read once here, so a value set after onCreateView does not reach this
        // adapter.
        adapter = new SimpleOrderAdapter(getActivity(), data, mNowStatus, null);

        listview.setAdapter(adapter);

    }

    private void showResult(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
