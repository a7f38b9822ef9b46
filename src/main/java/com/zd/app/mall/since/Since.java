/*
 * Shows a list of SinceBean entries fetched for parameters taken from the launching Intent, and
 * returns the entry the user taps to the caller. initView binds the list, title bar and no-data
 * view. initData then builds the adapter, sends the request through SinceModel and wires item
 * clicks. initEvent observes the model's event and appends each accepted result to listdata, which
 * the adapter renders. The right title-bar button asks for confirmation before closing without a
 * result.
 */
package com.zd.app.mall.since;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mall.bean.SinceBean;
import com.zd.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.zd.app.mall.since.viewmodel.SinceModel;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import core.shared.app.shop.adapter.SinceAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import core.shared.app.mall.entity.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class Since extends BaseActivity<SinceModel> {

    /**
     * Handed to the adapter by reference, and results are appended rather than replacing it, so
     * the adapter must be notified after every change.
     */
    public List<SinceBean> listdata = new ArrayList<>();
    public SinceAdapter adapter;
    public ListView listview;
    /**
     * Holds the launching Intent at first, then is overwritten with the result Intent when an item
     * is tapped.
     */
    public Intent intent;
    public TitleBarView titleBarView;
    public NoDataView no;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_since;
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                // Confirming only closes the screen; setResult is not called on this path, so the
                // caller gets the default cancelled result.
                ConfirmDialog confir = new ConfirmDialog(Since.this, getString(R.string.ziti_finish));
                confir.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        confir.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        confir.dismiss();
                    }
                });
                confir.show();
            }

            @Override
            public void onLeftClick() {

            }
        });

        adapter = new SinceAdapter(this, listdata);
        listview.setAdapter(adapter);
        intent = getIntent();
        // Starts with the list shown; it switches to the no-data view only after a successful
        // response leaves listdata empty.
        setmyVisibilitys(true);
        // The five extras are forwarded to getZiTi in this order; any missing extra arrives as
        // null.
        getData(intent.getStringExtra("addrid"), intent.getStringExtra("peids"), intent.getStringExtra("nums")
                , intent.getStringExtra("suid"), intent.getStringExtra("duid"));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts the tapped SinceBean under the key data with RESULT_OK and closes, so the
                // caller reads the choice from its activity result.
                intent = new Intent(Since.this, ConfirmOrderNewActivity.class);
                intent.putExtra("data", listdata.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initEvent();
    }

    public void initEvent() {
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {
                // Non-success statuses, null data and any tag other than ziti_info are ignored,
                // leaving the list and the visibility unchanged.
                if (apiResult.status != 1) return;
                if (apiResult.data == null) return;
                if (apiResult.tag.equals("ziti_info")) {
                    List<SinceBean> mylist = (List<SinceBean>) apiResult.data;
                    listdata.addAll(mylist);
                    adapter.notifyDataSetChanged();
                    // With status 1 and an empty data list, listdata stays empty and the no-data
                    // view is shown; a non-empty list keeps the initial visible state.
                    if (listdata.size() == 0) {
                        setmyVisibilitys(false);
                    }
                }
            }
        });
    }

    private void getData(String addid, String peid, String num, String suid, String duid) {
        getViewModel().getZiTi(addid, peid, num, suid, duid);
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // initData uses these views, so they must be looked up before it runs.
        listview = (ListView) findViewById(R.id.listview);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (NoDataView) findViewById(R.id.no);
    }


    /**
     * true shows the list and hides the no-data view, and false does the reverse, so exactly one
     * of the two is visible.
     */
    private void setmyVisibilitys(boolean visibilitys) {
        if (visibilitys) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
