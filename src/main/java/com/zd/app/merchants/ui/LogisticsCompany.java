/*
 * Shows a list of logistics companies with a back button in the title bar. initData fills the data
 * list with the eight strings "0" to "7" and only then gives it to a LogisticsAdapter, so the list
 * shows eight rows; no item clicks are handled.
 */
package com.zd.app.merchants.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.ui.view.TitleBarView;

import app.ui.adapter.LogisticsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司
 */
public class LogisticsCompany extends BaseActivity implements View.OnClickListener{
	public TitleBarView titleBarView;
	public ListView listview;
	public LogisticsAdapter adapter;
	public List<String> data = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_logisticscompany);
	}

	@Override
	public void initData() {
		super.initData();

		// Reads titleBarView, so initView must already have found the title bar.
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		// Fills data before the adapter is built, so the first draw already shows all eight rows.
		getdata();
		adapter = new LogisticsAdapter(this, data);
		listview.setAdapter(adapter);
	}

	private void getdata() {
		for (int i = 0; i < 8; i++) {
			data.add(i+"");
		}


	}

	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.listview);
	}
	@Override
	public void onClick(View v) {

	}
}
