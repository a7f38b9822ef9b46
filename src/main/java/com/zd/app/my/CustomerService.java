/*
 * Shows a list of service entries fetched through UserApiRepository. initView binds the title bar
 * and the ListView with ButterKnife, and initData uses both. initData wires the back button and
 * requests the entries, then fills the list on the main thread. onDestroy releases the bindings
 * and the pending subscription.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.MyServiceAdapter;
import com.zd.app.my.beans.CoustomerServiceBean;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.TreeMap;

/**
 *客户服务中心
 */

public class CustomerService extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    public Intent intent;
    @BindView(R.id.server_list)
    public ListView server_list;
    /**
     * mDisposable is handed to the observer at subscribe time, and onDestroy disposes of it.
     */
    public UserApiRepository mApi = new UserApiRepository();
    public List<CoustomerServiceBean> mlist;
    public MyServiceAdapter mAdapter;
    public Gson gson = new Gson();
    public CompositeDisposable mDisposable = new CompositeDisposable();
    public Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_customer_service);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding here fills titleBar and server_list. initData calls methods on both, so binding
        // has to happen before it.
        mUnbinder = ButterKnife.bind(this);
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

        // The request goes out with an empty parameter map.
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.getMyService(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseEntity) {
                // Status 1 counts as success. The untyped data is written back to JSON and parsed
                // with a TypeToken to get a typed list of CoustomerServiceBean.
                if (baseEntity.getStatus() == 1) {
                    String json = gson.toJson(baseEntity.getData());
                    mlist = gson.fromJson(json, new TypeToken<List<CoustomerServiceBean>>() {
                    }.getType());
                    // The adapter is set only for a non-empty list, so an empty or null result
                    // leaves the ListView without an adapter. Any other status shows the response
                    // info as a toast.
                    if (mlist != null && mlist.size() > 0) {
                        mAdapter = new MyServiceAdapter(CustomerService.this, mlist);
                        server_list.setAdapter(mAdapter);
                    }
                } else {
                    ToastUtils.show(baseEntity.getInfo());
                }
            }

        });

    }


    @Override
    public void onDestroy() {
        // Unbinding clears the bound view fields. Disposing ends the request subscription that was
        // handed mDisposable.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
