package com.zd.app.base.fragment.order.orderItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.my.fragment.order.OrdersFragment;
import com.zongdashangcheng.app.R;

import java.util.Arrays;

/**
 * One tab of the order manager: the buyer's orders in the state the tab names (the tab titles of
 * R.array.corder_tab, in the order all, to pay, to send, to receive, to rate).
 */
public class COrderItemFragment extends BaseFragment {
    public static final String ARG_NAME = "tab_name";
    public static final int[] STATUSES = {
            OrdersFragment.ORDER_STATUS_ALL, OrdersFragment.ORDER_STATUS_WAIT_PAY, OrdersFragment.ORDER_STATUS_WAIT_SEND,
            OrdersFragment.ORDER_STATUS_WAIT_GET, OrdersFragment.ORDER_STATUS_WAIT_RATE};

    public static COrderItemFragment newInstance(String name) {
        COrderItemFragment fragment = new COrderItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            int index = Arrays.asList(getResources().getStringArray(R.array.corder_tab)).indexOf(getArguments().getString(ARG_NAME));
            int status = STATUSES[Math.max(0, Math.min(index, STATUSES.length - 1))];
            OrdersFragment orders = OrdersFragment.newInstance(status, "");
            // every tab loads once its list exists (OrdersFragment itself loads only the "all" tab)
            orders.loadData();
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), orders)
                    .commit();
        }
    }
}
