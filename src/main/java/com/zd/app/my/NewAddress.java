/*
 * Form for adding a new delivery address or editing an existing one. An Address parcel under
 * KEY_ADDR_PARAMS switches it to edit mode and pre-fills the fields; without one, the name and
 * phone fields are filled from the current account. The region comes from AreaSelectActivity via
 * onActivityResult. On submit, refreshAddress validates the inputs and writes them into mAddress,
 * then add or update sends it through WalletApi. On success, the screen posts an event and closes.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.db.City;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import common.core.app.util.ClickUtil;
import lib.core.app.AccountManager;
import app.core.base.EventBus;
import app.network.api.WalletApi;
import app.ui.callback.IntHolder;

import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

public class NewAddress extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for a Parcelable Address; its presence makes the screen edit rather than add.
     */
    public static final String KEY_ADDR_PARAMS = "addr";

    public TitleBarView titleBarView;
    public Intent intent;
    public TextView dizhi; //地址
    public EditText name, mobile, detail; //姓名、电话号码、详细信息

    public LoadingDialog Progress;
    /**
     * Stays null until the area picker returns. While it is null, refreshAddress falls back to the
     * region stored in mAddress.
     */
    public AreaSelectActivity.SelectedArea mSelectedArea = null;
    public final int REQUEST_CODE_AREA = 100, REQUEST_CODE_TOWN = 200;

    public com.zd.app.pojo.Address mAddress;

    public boolean edit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_newaddress);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        dizhi.setOnClickListener(this);

        findViewById(R.id.xinzeng).setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Extras are read before super.initView, so edit is already decided when the fields below
        // are filled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAddress = bundle.getParcelable(KEY_ADDR_PARAMS);
        }
        if (mAddress != null) {
            edit = true;
        }

        Gson gson = new Gson();

        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        dizhi = (TextView) findViewById(R.id.dizhi);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        detail = (EditText) findViewById(R.id.detail);

        if (edit) {
            titleBarView.setText(getString(R.string.addr_edit_title));
            // The four region names are joined with "-". For example, names A, B, C and D show as
            // "A-B-C-D".
            dizhi.setText(mAddress.getProvince().getName() + "-"
                    + mAddress.getCity().getName() + "-"
                    + mAddress.getCounty().getName() + "-"
                    + mAddress.getTown().getName());
            name.setText(mAddress.getName());
            mobile.setText(mAddress.getMobile());
            detail.setText(mAddress.getDetail());
        } else {
            titleBarView.setText(getString(R.string.addr_add));
            // For a new address, the account's name and account string prefill the name and phone
            // fields, but only when they are non-empty.
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                if (!TextUtils.isEmpty(account.name))
                    name.setText(account.name);
                if (!TextUtils.isEmpty(account.account))
                    mobile.setText(account.account);
            }
        }

        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, so the previous region stays in
        // effect.
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK && data != null) {
            mSelectedArea = data.getParcelableExtra("addressInfo");
            String area = String.format("%s-%s-%s-%s",
                    mSelectedArea.province.getName(),
                    mSelectedArea.city.getName(),
                    mSelectedArea.country.getName(),
                    mSelectedArea.town.getName());
            dizhi.setText(area);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dizhi:
                intent = new Intent(this, AreaSelectActivity.class);
                // Asks the picker for the fourth (town) level, which refreshAddress requires.
                intent.putExtra("useFourLevel", true);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;

            case R.id.xinzeng:
                // A rapid repeat tap is dropped so the request is not submitted twice.
                if (ClickUtil.isFastClick()) {
                    break;
                }

                if (refreshAddress()) {
                    if (edit) {
                        update();
                    } else {
                        add();
                    }
                }
                break;
        }
    }

    /**
     * Validates the form and copies it into mAddress, returning false after showing a message at
     * the first failing check. The checks run in this order: detail length, region present,
     * required fields non-empty, phone format.
     */
    private boolean refreshAddress() {
        String name = this.name.getText().toString().trim();
        String mobile = this.mobile.getText().toString().trim();
        String detail = this.detail.getText().toString().trim();

        // The limit applies to the trimmed text. For example, 101 characters fails while 100
        // passes.
        if (detail.length() > 100) {
            toast("字数超出限制！");
            return false;
        }

        City province = null;
        City city = null;
        City county = null;
        City town = null;
        // A region picked in this session takes priority over the one the edited address already
        // had.
        if (mSelectedArea != null) {
            province = mSelectedArea.province;
            city = mSelectedArea.city;
            county = mSelectedArea.country;
            town = mSelectedArea.town;
        } else if (mAddress != null){
            province = mAddress.getProvince();
            city = mAddress.getCity();
            county = mAddress.getCounty();
            town = mAddress.getTown();
        }

        if (province == null || city == null || county == null || town == null) {
            showResult("请选择地区");
            return false;
        }
        // The name, phone and detail text and all four region ids must be non-empty.
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(detail)
                || TextUtils.isEmpty(province.getId())
                || TextUtils.isEmpty(city.getId())
                || TextUtils.isEmpty(county.getId())
                || TextUtils.isEmpty(town.getId())) {
            showResult("地区信息错误");
            return false;
        }

        // The phone must be 11 digits starting with 1. For example, "13800138000" passes, while
        // "+8613800138000" and the 10-digit "1380013800" fail.
        if (!Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches()) {
            showResult(getString(R.string.phone_pattern_err));
            return false;
        }

        // In edit mode the passed-in address object is updated in place; a new one is created only
        // when adding.
        if (mAddress == null) {
            mAddress = new com.zd.app.pojo.Address();
        }

        mAddress.setName(name);
        mAddress.setMobile(mobile);
        mAddress.setDetail(detail);
        mAddress.setProvince(province);
        mAddress.setCity(city);
        mAddress.setCounty(county);
        mAddress.setTown(town);

        return true;
    }

    //提交地址
    private void add() {
        // The loading dialog is hidden in the callback, so it stays up until the API responds. A
        // null result only hides it, leaving the screen open with no message.
        Progress.showLoading();
        WalletApi.getInstance().addAddress(mAddress, (Consumer<Result>) result -> {
            Progress.hideLoading();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.addr_add_success));
                    // On success, an IntHolder carrying 2 is posted on the app EventBus before the
                    // screen closes.
                    EventBus.getInstance().post(new IntHolder(2));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    private void update() {
        Progress.showLoading();
        // Same flow as add, but it calls the update endpoint and uses the edit success text.
        WalletApi.getInstance().updateAddress(mAddress, (Consumer<Result>) result -> {
            Progress.hideLoading();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.addr_edit_success));
                    EventBus.getInstance().post(new IntHolder(2));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }
}
