/*
 * Lets the user pick one of their addresses and returns its id. ShopViewModel loads the list, and
 * the getAddressLists LiveData observer refills data, the list the adapter is built on. It then
 * shows either the list or the empty view. Tapping a row returns its id with RESULT_OK. The title
 * bar's right button opens the address management screen for a result, and coming back from it
 * reloads the list. A succeed callback carrying IntHolder value 2 also reloads it.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.ActivityRouter;
import com.zd.app.api.ShopViewModel;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.pojo.Address;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import app.core.lib.ui.address.AddressAdapter;
import app.ui.callback.IntHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

//选择地址

public class ChoiceAddress extends BaseActivity<ShopViewModel> {
    public ListView listview;
    public TitleBarView titleBarView;
    public List<Address> data = new ArrayList<>();
    /**
     * Intent key for the id of the address already chosen; that id is passed to the adapter.
     */
    public static final String KEY_ADDRESS_ID = "selectAddressID";
    public AddressAdapter adapter;
    public Intent intent;
    /**
     * Request code for the address management screen; onActivityResult matches on it.
     */
    public final int TAKE_PICTURES = 1;
    public View emptyView;
    public LoadingDialog Progress;
    public String addId;// 已选地址id

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_choiceaddress;
    }

    @Override
    public void initView(@Nullable View parent) {
        super.initView(parent);
        addId = getIntent().getStringExtra(KEY_ADDRESS_ID);
        titleBarView = findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.nodata);
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                intent = ActivityRouter.getIntent(ChoiceAddress.this, "com.zd.app.my.Address");
                startActivityForResult(intent, TAKE_PICTURES);
            }

            @Override
            public void onLeftClick() {
                // With no addresses, back returns RESULT_OK with an empty id so the caller can
                // clear its selection. Otherwise it finishes with no result set.
                if (data.size() == 0) {
                    intent = new Intent();
                    intent.putExtra("id", "");
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        // Refills the same data list in place, so the adapter sees the new rows. A null list is
        // ignored and keeps the old rows, but the loading indicator is dismissed either way.
        getViewModel().observe(getViewModel().getAddressLists, new Observer<List<Address>>() {
            @Override
            public void onChanged(@Nullable List<Address> lists) {
                disLoading();
                if (lists != null) {
                    data.clear();
                    data.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // Swaps between the empty view and the list so that exactly one of them is
                    // visible.
                    if (data.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        getdata();

        // Receives the shared data list and the preselected id.
        adapter = new AddressAdapter(this, data, addId);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                // Position indexes data, the list behind the adapter.
                intent.putExtra("id", data.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getdata() {
        showLoading();
        // Sends an empty parameter map; the result arrives through the observer registered in
        // initView.
        viewModel.getAddressLists(new TreeMap<>());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code was, so even a cancelled visit refreshes the list.
        switch (requestCode) {
            case TAKE_PICTURES:
                getdata();
                break;
        }
    }

    @Override
    public void succeed(Object o) {
        if (o instanceof IntHolder) {
            // Only value 2 triggers a reload; any other value or object type is ignored.
            if (((IntHolder) o).value == 2) {
                getdata();
            }
        }
    }

    private void showError(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
