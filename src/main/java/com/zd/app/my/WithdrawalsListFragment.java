/*
 * Shows one page of withdrawal records. The page type and wallet type are read from the fragment
 * arguments, and records are fetched through WalletApi into the data list shown by HistoryAdapter.
 * A single loader, getdata, serves three cases. A refresh passes the layout as p and replaces the
 * list. A load-more passes it as l and appends. The first load passes neither and appends to the
 * still-empty list. currentPag holds the page requested, is reset to 1 for refreshes, and is
 * rolled back when a load-more brings nothing.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.pojo.WithdrawalsInfo;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;
import app.order.adapter.HistoryAdapter;
import app.shop.ui.ToastUtils;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsListFragment extends Fragment {

    @BindView(R.id.list_view)
    public PullableListView listview;

    @BindView(R.id.refresh_view)
    public PullToRefreshLayout ptrl;

    @BindView(butterknife.R.id.title)
    public TextView title;

    public HistoryAdapter adapter;

    public int type;
    public View dataView;
    public View emptyView;

    public List<WithdrawalsInfo.History> data = new ArrayList<>();

    public WalletApi mRepository;

    public static final String KEY_WALLET_TYPE = "wallet_type";

    public final String DEFAULT_WALLET_TYPE = "";
    public String walletType = "";

    public int currentPag = 1;

    public Unbinder unbinder;

    public LoadingDialog mProgressDialog;

    public Intent intent;

    public WithdrawalsListFragment() {
        super();
        // The repository is taken once per fragment and reused by every getdata call.
        this.mRepository = WalletApi.getInstance();
    }

    /**
     * Fragment arguments carry the page type and wallet type, which initView reads back.
     */
    public static WithdrawalsListFragment newInstance(int type, String walletType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString(KEY_WALLET_TYPE, walletType);
        WithdrawalsListFragment fragment = new WithdrawalsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalslist, container, false);
        // Binding comes first because initView and initData use ptrl and listview.
        unbinder = ButterKnife.bind(this, view);

        dataView = view.findViewById(R.id.data);
        emptyView = view.findViewById(R.id.nodata);
        initView();
        initData();
        return view;
    }

    public void initView() {

        mProgressDialog = new LoadingDialog(getActivity(), getString(R.string.hold_on));

        // Reads the type set by newInstance; getdata sends it to the API.
        type = getArguments().getInt("type", 0);

        walletType = getArguments().getString(KEY_WALLET_TYPE);

        // Tapping the empty view reloads from page 1 as a refresh, so the list is cleared and
        // ptrl's refresh is finished.
        emptyView.setOnClickListener(v -> {
            currentPag = 1;
            getdata(ptrl, null);
        });

    }

    public void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getdata(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number is raised before the request; getdata lowers it again if no
                // records arrive.
                currentPag++;
                getdata(null, pullToRefreshLayout);
            }
        });

        getdata(null, null);
        adapter = new HistoryAdapter(getActivity(), data);
        // Cancelling a record shows the loading dialog until the API answers. On success the list
        // is reloaded from page 1 and a message is shown. A failed result shows its info text. A
        // null result only closes the dialog.
        adapter.setOnCancelClickListener(bean -> {
            String id = bean.id;
            mProgressDialog.show();
            WalletApi.getInstance().cancelWithdrawal(id, result -> {
                mProgressDialog.dismiss();
                if (result != null && result.isSuccess()) {
                    currentPag = 1;
                    ptrl.reset();
                    getdata(ptrl, null);
                    ToastUtils.show(getString(R.string.app_string_458));
                } else if (result != null) {
                    ToastUtils.show(result.getInfo());
                }
            });

        });
        listview.setAdapter(adapter);
    }

    /**
     * p is the layout whose refresh should be finished, and its presence clears the list on
     * success. l is the layout whose load-more should be finished, and its presence marks an
     * append. Both may be null.
     */
    private void getdata(final PullToRefreshLayout p, final PullToRefreshLayout l) {
        mRepository.getWithdrawalDetail(type, walletType, String.valueOf(currentPag), result -> {
            if (result == null) {
                // A null result finishes the spinners and returns before any visibility is
                // changed.
                if (p != null) {
                    p.refreshFinish(0);
                }
                if (l != null) {
                    // Undo the increment made by onLoadMore so the same page is asked for again
                    // next time.
                    currentPag--;
                    l.loadMoreFinish(0);
                }
                return;
            }
            boolean pageLoaded = false;
            if (result.isSuccess()) {
                if (p != null) {
                    data.clear();
                }

                WithdrawalsInfo.Record items = result.getData();

                if (items != null && items.list != null &&  items.list.getData() != null && items.list.getData().size() > 0) {
                    // The page counter follows the page number the server reports, not the one
                    // requested.
                    currentPag = items.list.getCurrent_page();
                    pageLoaded = true;
                    data.addAll(items.list.getData());
                } else if(items != null && ( items.list == null || items.list.getData() == null || items.list.getData().size() == 0 ) && l != null) {
                    ToastUtils.show(getString(R.string.wallet_change_result));
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(result.getInfo());
            }

            // the empty view is only shown when this was not a load-more request
            boolean isDataLoadSuccess = true;
            if (p != null) {
                p.refreshFinish(0);
            }

            if (l != null) {
                // For example, on page 2 a load-more asks for page 3. If page 3 is empty or the
                // call fails, pageLoaded stays false and currentPag goes back to 2.
                if (!pageLoaded) {
                    currentPag--;
                }
                l.loadMoreFinish(0);
                isDataLoadSuccess = false;
            }

            // After a refresh or first load, an empty list shows the empty view. A load-more
            // always leaves the data view visible.
            if (isDataLoadSuccess && data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                dataView.setVisibility(View.GONE);
            } else {
                dataView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listview, ptrl and title; calling unbind a second time throws.
        unbinder.unbind();
    }
}
