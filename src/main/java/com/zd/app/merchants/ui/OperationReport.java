/*
 * Shows the merchant's operations report. The header image and name come from the "img" and "name"
 * extras; the page also shows today's income and order count, a line chart of the week's income
 * and a grid of seven indicators. initData binds an empty indicator list to the grid adapter,
 * posts the report request and prepares the chart's data list and colours. Each report response is
 * parsed once and spread over the text views, the chart (initDataPageView) and the grid
 * (getColumn), which rebuild their lists in place.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.BusinessColumnBeans;
import com.zd.app.merchants.beans.OperationReportBean;
import com.zd.app.my.view.CircularImage;
import com.zd.app.pojo.PageViewData;
import com.zd.app.ui.view.LineChartView;
import com.zd.app.ui.view.TitleBarView;
import base.shared.app.api.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import com.zd.common.ui.adapter.BusinessColumnAdapter;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商户的业务报表
 */
public class OperationReport extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;

    public GridView gridview;
    //设置图表
    public LineChartView mLineChartView;
    //图表数据
    public List<PageViewData> mDataPageView;
    public CircularImage headimg;
    public TextView nameTextView;
    public TextView jineTextView;
    public TextView dingdanTextView;
    public Intent intent;

    /**
     * The adapter holds this same list instance, so getColumn clears and refills it rather than
     * replacing it; a new list would not reach the grid.
     */
    public List<BusinessColumnBeans> column;
    public BusinessColumnAdapter adapter;
    public JsonHttpClient httpclient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_operationreport);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        gridview = findViewById(R.id.content_view);
        mLineChartView = findViewById(R.id.line_chart_view);
        headimg = findViewById(R.id.headimg);
        nameTextView = findViewById(R.id.nameTextView);
        jineTextView = findViewById(R.id.jineTextView);
        dingdanTextView = findViewById(R.id.dingdanTextView);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        ImageLoader.loadDefaultImage(this, intent.getStringExtra("img"), headimg);
        nameTextView.setText(intent.getStringExtra("name"));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        column = new ArrayList<BusinessColumnBeans>();
        adapter = new BusinessColumnAdapter(this, column);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        httpclient = new JsonHttpClient(this);//网络请求
        httpclient.addListener(this);
        getBaoBiaoInfo();
        //创建图表数据集合
        mDataPageView = new ArrayList<PageViewData>();

        //设置图表颜色
        mLineChartView.setColors(
                Color.argb(255, 225, 250, 250),
                Color.argb(255, 234, 234, 250),
                Color.argb(255, 74, 208, 204),
                Color.argb(255, 105, 210, 249),
                Color.argb(255, 203, 203, 203),
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 105, 210, 249),
                Color.argb(255, 105, 210, 249)
        );
    }

    private void getBaoBiaoInfo() {
        // Sends only the default arguments, with request code 1; OnMessageResponse does not check
        // the code.
        httpclient.postJson(ApiUrls.OPERATION_REPORT, httpclient.buildDefaultArgs(), true, 1);
    }

    /**
     * Each map entry becomes one chart point, with the value parsed as a float and the key as its
     * label. For example, an entry "k" -> "12.5" becomes a point of 12.5 labelled "k". Points
     * follow the map's iteration order. A null or non-numeric value throws, and the chart is then
     * not updated.
     */
    private void initDataPageView(Map<String, String> map) {
        // Clearing first stops a repeated response from stacking points onto the previous ones.
        mDataPageView.clear();
        for (String key : map.keySet()) {
            System.out.println("key:" + key);
            System.out.println(map.get(key).toString());
            mDataPageView.add(new PageViewData(0, Float.parseFloat(map.get(key).toString()), key));
        }
        mLineChartView.setDataTotal(mDataPageView);
    }

    private void getColumn(OperationReportBean alldata) {//业务指标栏目

        // Cleared first so that each response replaces the seven entries instead of appending; the
        // add order is the grid's display order.
        column.clear();
        // The empty-string concatenation turns each numeric value into its text form for the grid
        // cell.
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_314), R.mipmap.yunyingbaobiao1, "" + alldata.getBrowse_product_today()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_315), R.mipmap.yunyingbaobiao2, "" + alldata.getFavorite_today()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_316), R.mipmap.yunyingbaobiao3, "" + alldata.getCart_today()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_317), R.mipmap.yunyingbaobiao5, "" + alldata.getWait_pay()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_318), R.mipmap.yunyingbaobiao6, "" + alldata.getWait_send()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_319), R.mipmap.yunyingbaobiao7, "" + alldata.getIncome_yestoday()));
        column.add(new BusinessColumnBeans("", getString(R.string.app_string_320), R.mipmap.yunyingbaobiao8, "" + alldata.getIncome_today()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnMessageResponse(int requestCode, String result) {
        // Every non-null body is parsed as a report, since this screen posts only one request.
        if (result != null) {
            OperationReportBean alldata = httpclient.getGson().fromJson(result,
                    new TypeToken<OperationReportBean>() {
                    }.getType());
            jineTextView.setText("" + alldata.getIncome_today());
            dingdanTextView.setText("" + alldata.getOrder_today());
            // The weekly income map drives the line chart.
            initDataPageView(alldata.getIncome_week());
            getColumn(alldata);
        }
    }


    @Override
    public void onClick(View v) {
    }

}
