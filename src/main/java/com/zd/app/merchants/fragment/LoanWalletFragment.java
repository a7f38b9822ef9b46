/*
 * Shows one paged, pull-to-refresh list of wallet records from LOAN_WALLET_LIST with wallet_type
 * "s_money", filtered by a numtype fixed at creation. newInstance stores a status int in the
 * arguments, and onCreateView maps it to myStatus before initData sends the first request. Replies
 * tagged 1 replace the list on page 1 and append otherwise; they also write the total into the
 * TextView given through setTotalMoney and choose between list and empty view from the accumulated
 * size. Once onCreate has run, setUserVisibleHint reloads page 1 each time the fragment becomes
 * visible.
 */
package com.zd.app.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.LoanWalletBean;
import com.zd.app.merchants.beans.LoanWalletListDataBean;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;

import base.shared.app.api.ApiUrls;
import app.ui.adapter.LoanWalletAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;

import java.util.ArrayList;
import java.util.List;

public class LoanWalletFragment extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable, MessageListener {

    public static final String ARG_STATUS = "loanwallet";
    public static final int ALL = 0; //全部
    public static final int RU = 1; //余额收入
    public static final int OUT = 2; //余额消费

    public ListView listview;
    public LoanWalletAdapter adapter;
    public PullToRefreshLayout ptrl;
    public View yes;
    public NoDataView no;
    public List<LoanWalletListDataBean> allitem = new ArrayList<LoanWalletListDataBean>();
    /**
     * Holds the last page requested; getData pre-increments it, so 0 leads to page 1.
     */
    public int page = 0;
    public String myStatus;
    public JsonHttpClient httpclient;
    public TextView totalmoneyTextView;
    /**
     * Set in onCreate; setUserVisibleHint ignores visibility changes until then.
     */
    public boolean isCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Maps the status to the numtype value: ALL gives "", RU gives "ru", and OUT gives
            // "out". Any other value, or missing arguments, leaves myStatus null.
            int status = getArguments().getInt(ARG_STATUS);
            switch (status) {
                case ALL:
                    myStatus = "";
                    break;
                case RU:
                    myStatus = "ru";
                    break;
                case OUT:
                    myStatus = "out";
                    break;
            }
        }
        View view = inflater.inflate(R.layout.loanwalletfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }
        });

        no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onReload() {

            }

            @Override
            public void onGoShopping() {
                Intent intent;
                intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.mall.Category");
                startActivity(intent);
            }
        });
        adapter = new LoanWalletAdapter(getActivity(), allitem);
        listview.setAdapter(adapter);
        httpclient = new JsonHttpClient(getActivity());
        httpclient.addListener(this);
        getData();
    }

    /*
     * 获取数据
     * */
    public void getData() {
        // After a reset to 0 this asks for page 1; each load-more asks for the next page.
        page++;
        String[] keys = new String[]{"page", "wallet_type", "numtype"};
        String[] values = new String[]{page + "", "s_money", myStatus};
        httpclient.postJson(ApiUrls.LOAN_WALLET_LIST, httpclient.buildArgs(keys, values), false, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        if (what == 1) {
            // On a null reply page steps back so the same page is asked for again, and both
            // indicators finish with 1.
            if (json == null) {
                page--;
                ptrl.finishRefresh(1);
                ptrl.finishLoadMore(1);
                return;
            }
            LoanWalletBean bean = httpclient.getGson().fromJson(json, new TypeToken<LoanWalletBean>() {
            }.getType());
            // Page 1 clears the rows even if bean turns out null below, so a refresh that parses
            // to null leaves an empty list.
            if (page == 1) {
                allitem.clear();
                ptrl.finishRefresh(0);
            } else {
                ptrl.finishLoadMore(0);
            }
            // totalmoneyTextView must be set through setTotalMoney before the first non-null
            // reply.
            if (bean != null) {
                totalmoneyTextView.setText(bean.getTotalMoney() + "");
                allitem.addAll(bean.getList().getData());
            }
            // Judges emptiness by all loaded rows, so an empty later page keeps the list shown
            // when earlier pages had rows.
            if (allitem.size() > 0) {
                setmyVisibilitys(true);
            } else {
                setmyVisibilitys(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setmyVisibilitys(boolean isHasData) {
        if (isHasData) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    public void setTotalMoney(TextView totalmoney) {
        totalmoneyTextView = totalmoney;
    }

    /**
     * The status must be ALL, RU or OUT for onCreateView to set a filter.
     */
    public static LoanWalletFragment newInstance(int status) {
        LoanWalletFragment fragment = new LoanWalletFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Each time the fragment becomes visible it reloads from page 1, replacing the list.
        if (isVisibleToUser) {
            page = 0;
            getData();
        }

    }
}
