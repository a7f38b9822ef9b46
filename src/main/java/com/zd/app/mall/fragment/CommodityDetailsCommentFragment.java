/*
 * Lists a product's reviews in five tabs: all, with images, good, normal and bad. The tab labels
 * carry counts taken from the hosting CommodityDetails activity. Selecting a tab or pulling to
 * refresh resets page to 1 and asks the ShopViewModel for reviews of that type, while load-more
 * raises page first. Results arrive through an observed LiveData field, and showDate replaces or
 * extends mData, which the adapter holds by reference. The host must be a CommodityDetails, and
 * setOnClicks must be called before the title bar's right button is pressed.
 */
package com.zd.app.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.api.ShopViewModel;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.bean.CommandTitleBean;
import com.zd.app.mall.bean.ProductCommandBean;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import app.util.Logger;
import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.IndexCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommodityDetailsCommentFragment extends BaseFragment<ShopViewModel> {
    public String productId;
    public List<ProductCommandBean> mData = new ArrayList<>();
    public EvaluateAdapter adapter;
    public TabLayout mTab;
    public ListView listview;
    public View nodate;
    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    /**
     * type holds the value sent as the "type" parameter; tab selection changes it, and refresh and
     * load-more reuse it.
     */
    public String type = "all"; // good（好评） normal（中评）bad（差评） img、 all
    public IndexCallback callback;
    public List<CommandTitleBean> titleList = new ArrayList<>();

    /**
     * page is the page to request next; load-more raises it before the request and onError lowers
     * it back.
     */
    public int page = 1;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return R.layout.commoditydetails_three;
    }

    /**
     * The product id travels in the arguments Bundle so it survives fragment recreation; initView
     * reads it back.
     */
    public static CommodityDetailsCommentFragment newInstance(String productId) {
        Bundle args = new Bundle();
        CommodityDetailsCommentFragment fragment = new CommodityDetailsCommentFragment();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        productId = getArguments().getString("productId");

        StatusBarUtils.setStatusBarColor(getActivity(), (ViewGroup) rootView, 0xFFFFFFFF);

        initData();

        titleBarView = rootView.findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

        mTab = rootView.findViewById(R.id.main_tab);
        listview = (ListView) rootView.findViewById(R.id.content_view);
        nodate = rootView.findViewById(R.id.nodata);
        // The cast needs the host activity to be CommodityDetails. Each count is appended to its
        // label, e.g. a sum of 8 adds "(8)" to the localized "all" text, padded with spaces.
        ProductDetailBean.productEvaSumBean commandNum = ((CommodityDetails) getActivity()).getCommandNum();
        titleList.add(new CommandTitleBean("    " + getString(R.string.wallet_history_all) + "(" + commandNum.getSum() + ")    ", "all"));//全部
        titleList.add(new CommandTitleBean("    " + getString(R.string.shaitu) + "(" + commandNum.getImg() + ")    ", "img"));//晒图
        titleList.add(new CommandTitleBean("    " + getString(R.string.haoping) + "(" + commandNum.getGood() + ")    ", "good"));//好评
        titleList.add(new CommandTitleBean("    " + getString(R.string.zhongping) + "(" + commandNum.getNormal() + ")    ", "normal"));//中评
        titleList.add(new CommandTitleBean("    " + getString(R.string.chaping) + "(" + commandNum.getBad() + ")    ", "bad"));//差评

        // Tabs are added in titleList order, so a tab's position indexes its type value in
        // onTabSelected.
        for (int i = 0; i < titleList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(titleList.get(i).getName()));
        }

        // The listener is added after the tabs, so the first tab's automatic selection triggers no
        // load; the first load is the explicit call at the end.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Logger.debug("log", position + "");
                type = titleList.get(position).getValue();
                loadData(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onRightClick() {
                callback.onIndexSelected(2);
            }

            @Override
            public void onLeftClick() {

            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                loadData(type);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request; if the request fails, onError steps it back.
                page++;
                loadMore(type);
            }
        });

        // Each response page is delivered here, and null results are ignored.
        getViewModel().observe(getViewModel().getEvaluationByType, new Observer<PageData<ProductCommandBean>>() {
            @Override
            public void onChanged(@Nullable PageData<ProductCommandBean> productCommandBean) {
                if (productCommandBean != null) {
                    showDate(productCommandBean.getData());
                }
            }
        });

        adapter = new EvaluateAdapter(getActivity());
        // The adapter gets mData itself, so showDate's clear and addAll followed by
        // notifyDataSetChanged are what update the list.
        adapter.setCommandList(mData);
        listview.setAdapter(adapter);

        // The first load starts only after the adapter is set, so showDate has an adapter to
        // notify.
        loadData(type);
    }


    /**
     * Resetting to page 1 makes showDate clear the old reviews when the response arrives.
     */
    private void loadData(String type) {
        page = 1;
        loadMore(type);
    }

    private void loadMore(String type) {
        Map<String, Object> param = new TreeMap<>();
        param.put("pid", "" + productId);
        param.put("type", "" + type);
        param.put("page", "" + page);
        viewModel.getEvaluationByType(param);

    }

    // finish state: 0 = succeeded, 1 = failed
    public void onError() {
        // Undoes the load-more increment so the same page is requested again, without letting page
        // drop below 1.
        if (page > 1) {
            page--;
        }
        // Both indicators are finished with the failed state, since this method does not know
        // which one started.
        ptrl.refreshFinish(1);
        ptrl.loadMoreFinish(1);
    }

    public void showDate(List<ProductCommandBean> data) {
        // showDate checks page, so it relies on page still matching the request that produced this
        // data.
        if (page == 1) {
            mData.clear();
        }
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        // When no reviews remain, the list is hidden and the no-data view is shown.
        if (mData != null && mData.size() > 0) {
            ptrl.setVisibility(View.VISIBLE);
            nodate.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodate.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // On success both indicators are closed, whichever one started.
        ptrl.refreshFinish(0);
        ptrl.loadMoreFinish(0);
    }

    public void setOnClicks(IndexCallback callback) {
        this.callback = callback;
    }

}
