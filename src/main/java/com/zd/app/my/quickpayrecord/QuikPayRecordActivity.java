/*
 * Shows a paged list of quick-pay records under a summary header. Pull-to-refresh and load-more
 * only set currentPag and call getlist, which asks QuickPayRecordModel for that page. The answer
 * comes back through quickPayRecordResult, whose observer (registered by initEvent from initData)
 * merges the rows into list, updates the adapter and header, and stops the spinners. currentPag is
 * the state both sides share: it picks the page to fetch and decides whether a response replaces
 * or extends the list.
 */
package com.zd.app.my.quickpayrecord;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.beans.RapidPayBean;
import com.zd.app.my.quickpayrecord.viewmodel.QuickPayRecordModel;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.common.base.util.StatusBarUtils;
import app.order.adapter.RapidPayAdapter;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuikPayRecordActivity extends BaseActivity<QuickPayRecordModel> {
    public TitleBarView       title_bar;
    public PullToRefreshLayout ptrl;
    public ListView            listview;
    public LinearLayout        nodata;
    public TextView            rapid_detil;
    public List<RapidPayBean.ListBean.DataBean> list = new ArrayList<>();
    public int currentPag = 1;
    public RapidPayAdapter mRapidPayAdapter;
    public RapidPayBean    mRapidPayBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_rapidpay;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated without a parent and added with addHeaderView, so it scrolls with
        // the rows, and rapid_detil is looked up inside headView.
        View headView = inflater.inflate(R.layout.rapidpay_text, null, false);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        listview.addHeaderView(headView);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        rapid_detil = (TextView) headView.findViewById(R.id.rapid_detil);
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        getlist();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Setting the page back to 1 makes the observer clear list first, so a refresh
                // replaces the rows instead of appending to them.
                currentPag = 1;
                getlist();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page counter advances before the request is sent. It is stepped back when
                // the page comes back empty or without a result.
                currentPag++;
                getlist();
            }
        });
        mRapidPayAdapter = new RapidPayAdapter(this, list);
        listview.setAdapter(mRapidPayAdapter);
    }

    private void getlist() {
        // The page goes over as a string, and true asks for the loading dialog on every request,
        // including refreshes and load-mores.
        getViewModel().getQuickPayRecord(currentPag + "", true);
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        initEvent();
    }

    /**
     * Reads the application label resource from the package info. If the lookup throws, null is
     * returned, and StringBuilder.append writes the text null into the header.
     */
    private String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initEvent() {
        getViewModel().observe(getViewModel().quickPayRecordResult, new Observer<RapidPayBean>() {
            @Override
            public void onChanged(@Nullable RapidPayBean rapidPayBean) {
                if (rapidPayBean != null) {
                    mRapidPayBean = rapidPayBean;
                    // Page 1 means a first load or a refresh, so earlier rows are dropped; any
                    // higher page is appended.
                    if (currentPag == 1) {
                        list.clear();
                    }
                    list.addAll(mRapidPayBean.getList().getData());
                    // The header and the empty view are opposites: with no rows, the summary hides
                    // and nodata shows.
                    rapid_detil.setVisibility(list.size() < 1 ? View.GONE :View.VISIBLE);
                    nodata.setVisibility(list.size() < 1 ? View.VISIBLE : View.GONE);
                    mRapidPayAdapter.setData(list);
                    // The header is HTML: the app name and the pay_sum total are wrapped in blue
                    // font tags, which Html.fromHtml renders as styled text.
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.yourfirend));
                    builder.append("<font color=\"#5D9CEC\">");
                    builder.append(getAppName(QuikPayRecordActivity.this));
                    builder.append("</font>\n");
                    builder.append(getString(R.string.topaywithyou));
                    builder.append("<font color=\"#5D9CEC\">");
                    builder.append(mRapidPayBean.getPay_sum());
                    builder.append("</font>");
                    builder.append(getString(R.string.app_string_64));
                    rapid_detil.setText(Html.fromHtml(builder.toString()));
                    if (ptrl != null) {
                        ptrl.finishRefresh(0);
                    }
                    if (ptrl != null) {
                        if (currentPag > 1) {
                            // Example: a load-more moves currentPag from 3 to 4; the server
                            // returns no rows, so the toast shows and the page drops back to 3,
                            // and the next load-more asks for 4 again.
                            if (mRapidPayBean.getList().getData().size() < 1) {
                                ToastUtils.showToast(getString(R.string.wallet_change_result));
                                currentPag--;
                            }
                        }
                        ptrl.finishLoadMore(0);
                    }
                } else {
                    // The view model sets null on failure. The page only steps back when it is
                    // above 1, so a failed first load stays on page 1.
                    if (currentPag > 1) {
                        currentPag--;
                    }
                    if (ptrl != null) {
                        ptrl.finishRefresh(0);
                        ptrl.finishLoadMore(0);
                    }
                }
            }
        });
    }
}
