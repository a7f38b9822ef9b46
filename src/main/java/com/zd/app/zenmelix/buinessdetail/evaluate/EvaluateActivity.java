/*
 * Shows one shop's reviews in a pull-to-refresh list. initView reads the shopId extra, builds an
 * EvaluatePresenterImpl for it and asks for the first page, and the presenter answers through the
 * EvaluateView callbacks below. Refresh and load-more gestures go back to the presenter, and
 * isRefresh remembers which of the two is pending so that showCommandList or showError closes the
 * matching indicator. A non-empty result hides the no-data view and shows the list.
 */
package com.zd.app.zenmelix.buinessdetail.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.BaseActivity;
import com.zd.app.zenmelix.bean.ZenmeLixCommandBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import base.module.app.offline.detail.evaluate.EvaluatePresenter;
import base.module.app.offline.detail.evaluate.EvaluatePresenterImpl;
import base.module.app.offline.detail.evaluate.EvaluateView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements EvaluateView {
	@BindView(R2.id.title_bar)
	public TitleBarView titleBar;
	@BindView(R2.id.refresh_view)
	public PullToRefreshLayout refreshView;

	public String shopId;//商家id
	public EvaluatePresenter mParsenter;
	public List<ZenmeLixCommandBean> mData = new ArrayList<>();
	public EvaluateAdapter adapter;
	/**
	 * 1 means a refresh is pending and 2 a load-more; it starts at 1 so the first load started in
	 * initView closes the refresh indicator.
	 */
	public int isRefresh = 1;// 刷新
	public View nodate;
	public ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_evaluater_list);
	}

	@Override
	public void initView() {
		super.initView();
		ButterKnife.bind(this);
		shopId = getIntent().getStringExtra("shopId");
		// A missing or empty shopId ends the screen before any presenter exists, and the return
		// keeps the list setup and the first load from running without a shop.
		if(shopId == null || shopId.length() < 1){
			Toast.makeText(this,getString(R.string.mall_501),Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mParsenter = new EvaluatePresenterImpl(this,this,shopId);
		nodate = findViewById(R.id.nodata);
		listview = (ListView) findViewById(R.id.content_view);
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				isRefresh = 1;//同时只能刷新或者加载其中一个操作
				mParsenter.loadCommandList("all");
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				isRefresh = 2;//同时只能刷新或者加载其中一个操作
				mParsenter.loadMoreCommandList();
			}
		});
		adapter = new EvaluateAdapter(this);
		listview.setAdapter(adapter);
		mParsenter.loadCommandList("all");
	}

	@Override
	public void setPresenter(EvaluatePresenter presenter) {

	}

	@Override
	public void initData() {
		super.initData();
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}
		});
	}

	@Override
	public void showLoading() {
		myProgressDialog.showProgress();
	}

	@Override
	public void hideLoading() {
		myProgressDialog.hideProgress();
	}

	@Override
	public void showCommandList(List<ZenmeLixCommandBean> commands) {
		// The adapter gets exactly the list passed in, so a load-more page only adds rows if the
		// presenter hands over the combined list; on null or empty the adapter is not updated, its
		// earlier rows stay, and only the no-data view is shown.
		mData = commands;
		if(mData != null && mData.size() > 0) {
			adapter.setCommands(mData);
			refreshView.setVisibility(View.VISIBLE);
			nodate.setVisibility(View.GONE);
		}else{
			refreshView.setVisibility(View.GONE);
			nodate.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		// The finish call matches the gesture recorded in isRefresh, with 0 passed after a result
		// and 1 from showError.
		if (isRefresh == 1) {
			refreshView.refreshFinish(0);
		} else {
			refreshView.loadMoreFinish(0);
		}

	}

	@Override
	public void showError() {
		if (isRefresh == 1) {
			refreshView.refreshFinish(1);
		} else {
			refreshView.loadMoreFinish(1);
		}
	}
}
