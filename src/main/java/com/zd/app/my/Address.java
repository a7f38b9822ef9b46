/*
 * Lists the user's saved addresses fetched through WalletApi, switches between the list and a
 * no-data placeholder, and opens NewAddress from the add button. initView builds the views and the
 * loading dialog. initData sets up the title bar, starts the fetch and attaches an AddressAdapter
 * over the shared data list. The fetch callback and the adapter both work on that list. A succeed
 * event carrying an IntHolder whose value is 2 starts a fresh fetch.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;
import app.ui.callback.IntHolder;
import app.core.lib.ui.address.AddressAdapter;
import lib.core.app.widget.dialog.LoadingDialog;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Address extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public Intent intent;
    public ListView listview;
    public View emptyView;
    /**
     * The adapter is built over this same list, so the callback changes it in place and then
     * notifies the adapter instead of swapping in a new list.
     */
    public List<com.zd.app.pojo.Address> data = new ArrayList<>();
    public AddressAdapter adapter;
    public LoadingDialog Progress;

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // The fetch callback calls adapter.notifyDataSetChanged, so the response must be delivered
        // after the adapter is assigned on the next line.
        getdata();
        adapter = new AddressAdapter(this, data);
        // Re-applies the placeholder/list visibility whenever the adapter reports a data change,
        // using the same rule as the fetch callback: zero entries shows the placeholder.
        adapter.setOnDataChangeListener(() -> {
            if (data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });
        listview.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_address);

    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        findViewById(R.id.xinzeng).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        emptyView = (View) findViewById(R.id.nodata);
        Progress = new LoadingDialog(this, this.getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xinzeng:
                intent = new Intent(Address.this, NewAddress.class);
                startActivity(intent);
                break;
        }
    }
    private void getdata(){
        WalletApi repository = WalletApi.getInstance();
        Consumer<Result> callback = result -> {
            Progress.dismissLoading();
            // The list is emptied and the view refreshed before the result is checked, so a failed
            // or empty response leaves no stale entries on screen.
            data.clear();
            adapter.notifyDataSetChanged();
            if (result != null) {
                if (result.isSuccess()) {//成功
                    // The payload is cast to a raw List. A success with null or zero items leaves
                    // the list empty.
                    if (result.getData() != null && ((List)result.getData()).size()>0){
                        data.clear();
                        data.addAll((List<com.zd.app.pojo.Address>)result.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    showError(result.getInfo());
                }
                // Visibility is only updated for a non-null result. A null result still clears the
                // list but keeps the previous visibility.
                if (data.size() == 0 ){
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        };
        // The dialog is shown before the request and dismissed first in the callback, whatever the
        // outcome.
        Progress.showLoading();
        repository.getAddressList(callback);
    }
    private void showError(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof IntHolder){
            // Only the value 2 reloads. Other IntHolder values and other object types are ignored.
            if (((IntHolder) object).value == 2){
                getdata();
            }
        }
    }
}
