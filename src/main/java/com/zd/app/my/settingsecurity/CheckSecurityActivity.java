/*
 * Shows the account's three security questions, fetched from the server, and lets the user go on
 * to phone verification. The username comes from the "username" intent extra, falling back to the
 * current account's user name in onCreate before setView. initData then sends it under the
 * "account" key. Results are handled on the main thread and fill the three text views, and Next
 * opens CheckPhoneActivity and closes this screen.
 */
package com.zd.app.my.settingsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.BaseActivity;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CheckSecurityActivity extends BaseActivity {

    @BindView(R.id.mibao)
    public TextView mibao;
    @BindView(R.id.mibao2)
    public TextView mibao2;
    @BindView(R.id.mibao3)
    public TextView mibao3;
    /**
     * Stays null when the extra is empty and there is no current account; the request is then sent
     * with a null account.
     */
    public String userName;
    public UserApiRepository mApi = new UserApiRepository();
    public CompositeDisposable mDisposable = new CompositeDisposable();
    public Gson gson = new Gson();
    /**
     * Question texts from the last successful response, in server order.
     */
    public List<String> mibaoStr;

    @Override
    public void initData() {
        super.initData();
        // 获取后台数据
        Map<String, Object> map = new TreeMap<>();
        map.put("account", userName);
        mApi.getPasswordQuestion(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // Round-trips data through JSON so it can be read as a List<String>
                            // using a TypeToken.
                            mibaoStr = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<String>>() {
                            }.getType());
                            // Needs at least three entries. With 0 to 2, the text views keep their
                            // layout text, and entries beyond the third are ignored.
                            if (mibaoStr != null && mibaoStr.size() > 2) {
                                mibao.setText(mibaoStr.get(0));
                                mibao2.setText(mibaoStr.get(1));
                                mibao3.setText(mibaoStr.get(2));
                            }
                        } else {
                            ToastUtils.show(baseEntity.getInfo());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("username");
        // A non-empty extra wins; the fallback is read only when a current account exists.
        if(TextUtils.isEmpty(userName) && AccountManager.getInstance().getCurrentAccount() != null){
            userName = AccountManager.getInstance().getCurrentAccount().getUserName();
        }
        setView(R.layout.activity_check_security);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the question request if it is still pending when the screen closes.
        if (mDisposable != null)
            mDisposable.dispose();

    }

    @OnClick({R.id.imgBack, R.id.register_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.register_next: //下一步
                // Next does not depend on the questions having loaded; it always moves to phone
                // verification and finishes this screen.
                startActivity(new Intent(this, CheckPhoneActivity.class));
                finish();
                break;
        }
    }
}
