/*
 * Lets the user pick an industry and returns it to the calling screen. initData posts one request
 * for up to 100 industries, and OnMessageResponse fills two lists from the reply: mData keeps the
 * full list and mSeachData holds what the list view shows. Typing in the search box rebuilds
 * mSeachData from mData. Tapping a row finishes with RESULT_OK and puts that row's "id" and "name"
 * in the result intent.
 */
package com.zd.app.merchants.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.IndustryBean;
import com.zd.app.merchants.beans.IndustryDataBean;
import com.zd.app.ui.view.TitleBarView;

import app.ui.adapter.IndustryAdapter;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import base.shared.app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业选择
 */
public class IndustryActivity extends BaseActivity implements MessageListener {
	public Intent intent;
	public TitleBarView titleBarView;
	public JsonHttpClient httpclient;
	public GridView gridView;
	public ListView listview;
	public EditText seach;
	public IndustryAdapter mAdapter;
	/**
	 * Full list from the server; the search filter reads it but never changes it.
	 */
	public List<IndustryDataBean> mData = new ArrayList<>();
	/**
	 * Rows now shown; it is the list given to mAdapter, so row positions index into it.
	 */
	public List<IndustryDataBean> mSeachData = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_industry);
	}

	@Override
	public void initData() {
		super.initData();
		// Kept so that OnMessageResponse can read the caller's "name" extra and pass it to the
		// adapter.
		intent = getIntent();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		httpclient = new JsonHttpClient(this);
		httpclient.addListener(this);
		getData();
	}

	private void getData() {
		String keys[] = new String[] { "limit" };
		String values[] = new String[] { "100" };
		// Request code 1; OnMessageResponse does not check the code, since this screen sends only
		// this request.
		httpclient.postJson(ApiUrls.INDUSTRY_LIST,
				httpclient.buildArgs(keys, values),
				true, 1);
	}

	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		gridView = (GridView) findViewById(R.id.gridview);
		listview = (ListView) findViewById(R.id.listview);
		seach =  (EditText) findViewById(R.id.seach);
		seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				String key = seach.getText().toString();
				// Until the reply arrives mData is empty and mAdapter is null, so this early
				// return keeps typing from touching the adapter.
				if (mData == null || mData.size() < 1) return;
				mSeachData.clear();
				if (TextUtils.isEmpty(key)) {
					mSeachData.addAll(mData);
					mAdapter.notifyDataSetChanged();
				} else {
					for (int s = 0; s < mData.size(); s++) {
						// Case-sensitive substring match; for example the key "ab" keeps "cab" and
						// drops "Ab".
						if (mData.get(s).getName().contains(key)) {
							mSeachData.add(mData.get(s));
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void OnMessageResponse(int what, String res) {
		if (res == null) return;
		// Each reply replaces both lists and builds a new adapter, so both lists start as the full
		// server list.
		IndustryBean industryBean = httpclient.getGson().fromJson(res, new TypeToken<IndustryBean>() {}.getType());
		mData.clear();
		mSeachData.clear();
		mData.addAll(industryBean.getData());
		mSeachData.addAll(industryBean.getData());
		// The caller's "name" extra is passed to the adapter along with the shown rows.
		mAdapter = new IndustryAdapter(this, mSeachData, intent.getStringExtra("name"));
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(IndustryActivity.this, ApplicationStoreActivity.class);
				// The position comes from the filtered list, so the result names the row that was
				// tapped even while a search is active.
				intent.putExtra("id", mSeachData.get(position).getId());
				intent.putExtra("name", mSeachData.get(position).getName());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
