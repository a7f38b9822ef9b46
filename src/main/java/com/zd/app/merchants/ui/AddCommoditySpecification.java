/*
 * Collects a new specification for a category: the first row of the list is the specification name
 * and every later row is one of its values. Rows start as two blank strings, the add button
 * appends blank rows, and the title-bar action checks that no row is blank before posting the
 * name, the comma-joined values and the category id from the launching intent. Any non-null reply
 * closes the screen with RESULT_OK.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import com.shared.app.adapter.list.SpecificationAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建规格
 */
public class AddCommoditySpecification extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public ListView listview;
    public SpecificationAdapter adapter;
    /**
     * Index 0 holds the specification name and indexes 1 and up hold the values; addData depends
     * on this order.
     */
    public List<String> listdata = new ArrayList<>();
    public JsonHttpClient httpclient;
    public String leimuId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addcommodityspecification);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        findViewById(R.id.zengjiaButton).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        leimuId = intent.getStringExtra("id");
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onActionClick() {
                if (isOK()) {
                    addData();
                } else {
                    toast("不能为空！");
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Two blank rows give one name row and one value row to start with.
        listdata.add("");
        listdata.add("");
        adapter = new SpecificationAdapter(this, listdata);
        listview.setAdapter(adapter);
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zengjiaButton) {
            // A row is added only while size is at most 10, so the list tops out at 11 rows: one
            // name plus ten values.
            if (listdata.size() > 10) {
                ToastUtils.show("最多增加10个规格值");
                return;
            }
            listdata.add("");
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isOK() {
        boolean flag = true;
        // Returns false at the first blank or null entry; the labelled break only ends the loop
        // early.
        next:
        for (int i = 0, size = listdata.size(); i < size; i++) {
            if (TextUtils.isEmpty(listdata.get(i))) {
                flag = false;
                break next;
            }
        }
        return flag;
    }

    private void addData() {
        String value = "", specValues = "";
        List<String> list = new ArrayList<>();
        list.addAll(listdata);
        // Dropping the name row leaves only the values; e.g. [Color, Red, Blue] becomes [Red,
        // Blue], whose toString is "[Red, Blue]", and cutting the brackets gives "Red, Blue".
        list.remove(0);
        value = list.toString();
        specValues = value.substring(1, value.length() - 1);
        String key[] = {"spec_name", "spec_value_data", "cid"};
        String values[] = {listdata.get(0), specValues, leimuId};
        httpclient.postJson(ApiUrls.ADD_SPECIFICATION,
                httpclient.buildArgs(key, values),
                true, 1);
    }


    @Override
    public void OnMessageResponse(int evt, String data) {
        // The event code is not checked; any non-null body closes the screen and returns RESULT_OK
        // to the caller.
        if (data!=null){
            toast("操作成功！");
            setResult(RESULT_OK);
            finish();
        }
    }
}
