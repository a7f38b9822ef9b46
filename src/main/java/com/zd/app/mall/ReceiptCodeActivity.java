/*
 * Shows the account's receipt QR code and lets the user save it or request a new code. initView
 * binds the views, runs init, which chooses the title and type from account fields and draws the
 * stored QR string, and then runs getQrInfo, which refreshes those account fields and calls init
 * again. The title bar's right button opens ReceiptCodeSettingActivity for a result. The returned
 * amount and note fill one of two panels, and getdata then asks one of two endpoints, chosen by
 * type, for a new code. Saving first takes an image of downView, then asks for storage permission
 * and writes a JPEG into FileUtils.saveDir. Request subscriptions are collected in mDisposable and
 * cleared in onDestroy.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.TitleBarView;

import app.util.BaiduMapUtil;
import app.util.FileUtils;
import app.mvp.base.PermissionListener;
import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import qrcode.QrCodeHandler;
import app.shop.ui.ToastUtils;
import lib.core.app.AccountManager;
import lib.core.common.base.util.StatusBarUtils;
import app.network.api.PayApi;
import app.core.net.ApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收款码
 */

public class ReceiptCodeActivity extends BaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R2.id.top)
    public LinearLayout top;
    @BindView(R2.id.qrcode)
    public ImageView qrcode;
    @BindView(R2.id.save_qrcode)
    public TextView saveQrcode;
    @BindView(R2.id.xiaofei_price2)
    public TextView xiaofeiPrice2;
    @BindView(R2.id.remarks)
    public TextView remarks;
    @BindView(R2.id.user_setting)
    public LinearLayout userSetting;
    @BindView(R2.id.xiaofei_price)
    public TextView xiaofeiPrice;
    @BindView(R2.id.not_join_money)
    public TextView notJoinMoney;
    @BindView(R2.id.business_setting)
    public LinearLayout businessSetting;
    @BindView(R2.id.receipt_jieshao)
    public TextView receiptJieshao;
    @BindView(R2.id.receipt_history)
    public TextView receiptHistory;
    @BindView(R2.id.down_img)
    public ImageView downImg;
    @BindView(R2.id.user_name)
    public TextView userName;
    @BindView(R2.id.down_view)
    public View downView;


    public BasicDataRepository mApi = new BasicDataRepository();
    public Gson gson = new Gson();
    /**
     * xiaofei and nojoin hold the values returned from the settings screen; getdata sends them as
     * "total" and as "remark" or "fixed".
     */
    public String xiaofei = "";
    public String nojoin = "";
    /**
     * A value of 0 routes getdata to getPersonQrcode with "remark", and 1 routes it to
     * getBusinessQrcode with "fixed". init only ever sets it to 1 and never back to 0.
     */
    public int type = 0;
    /**
     * Holds either the QR code for the current payload or, after a save click, the image of
     * downView; doSave writes whichever it holds.
     */
    public Bitmap mQRBitmap;
    public Intent intent;
    public String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Read once when the activity is constructed. getQrInfo updates this object's fields, and init
     * reads them.
     */
    public Account account = AccountManager.getInstance().getAccount();
    public String KEY_MONEY = "money";

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Skipped only on API 22. On every other level the status bar is fitted and top is padded
        // by the status bar height so the content sits below it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            //启动沉浸式状态
            StatusBarUtils.fitStatusBar(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                intent = new Intent(ReceiptCodeActivity.this, ReceiptCodeSettingActivity.class);
                intent.putExtra("type", type);
                // The result comes back through onActivityResult; the current type is passed
                // along.
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // init draws from the account values already held so the screen fills at once, and
        // getQrInfo then redraws with refreshed values.
        init();
        getQrInfo();
    }

    /**
     * An offline qrcode_type or is_shop gives title mall_176 and type 1; every other case gives
     * mall_178. Both settings panels are hidden each time, so a refresh after a settings result
     * hides that panel again. The same bitmap goes into both image views.
     */
    private void init() {
        if ("offline".equals(account.getQrcode_type()) || "offline".equals(account.getIs_shop())) {
            titleBarView.setText(getString(R.string.mall_176));
            type = 1;
        } else if ("online".equals(account.getIs_shop())) {
            titleBarView.setText(getString(R.string.mall_178));
        } else {
            titleBarView.setText(getString(R.string.mall_178));
        }
        userSetting.setVisibility(View.GONE);
        businessSetting.setVisibility(View.GONE);
        String result = account.getQrcode();
        userName.setText(account.nickName);
        mQRBitmap = QrCodeHandler.buildQrBitmap(result);
        downImg.setImageBitmap(mQRBitmap);
        qrcode.setImageBitmap(mQRBitmap);
    }

    public CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * A null or unsuccessful result is ignored. Otherwise is_shop, qrcode and quick_pay are copied
     * into account and init redraws from them.
     */
    private void getQrInfo() {
        PayApi.getInstance().queryUserInfo(null, null, new Consumer<Result<UserInfo>>() {
            @Override
            public void accept(Result<UserInfo> userInfoResult) throws Exception {
                if (userInfoResult == null || !userInfoResult.isSuccess()) {
                    return;
                }
                UserInfo userInfo = userInfoResult.getData();
                if (userInfo != null) {
                    account.setIs_shop(userInfo.getIs_shop());
                    account.setQrcode(userInfo.getQrcode());
                    account.setQuick_pay(userInfo.getQuick_pay());
                    init();
                }
            }
        });

    }


    /**
     * For example, with type 0, xiaofei "10" and nojoin "note", the map is {remark=note,
     * total=10}; the TreeMap keeps the keys in sorted order.
     */
    private void getdata() {
        Map<String, Object> param = new TreeMap<>();
        param.put("total", xiaofei);
        if (type == 0) {
            param.put("remark", nojoin);
            getPersonQrcode(param);
        } else {
            param.put("fixed", nojoin);
            getBusinessQrcode(param);
        }
    }

    /**
     * The progress dialog shown here is dismissed in handleResult. When status is 1, the returned
     * data string becomes the new QR bitmap; if no bitmap is produced, the previous one stays. Any
     * other status shows the server's info message.
     */
    private void getPersonQrcode(final Map<String, Object> param) {
        myProgressDialog.show();
        mApi.createQuickOrderQrcode(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {

            @Override
            public void handleResult(BaseEntity result) {
                myProgressDialog.dismiss();

                if (result.getStatus() == 1) {
                    Bitmap bitmap = QrCodeHandler.buildQrBitmap(result.getData().getAsString());
                    if (bitmap == null) {
                        return;
                    }
                    mQRBitmap = bitmap;
                    downImg.setImageBitmap(mQRBitmap);
                    qrcode.setImageBitmap(mQRBitmap);
                } else {
                    ToastUtils.show(result.getInfo());
                }
            }
        });

    }


    /**
     * Same flow as getPersonQrcode, but against the other endpoint and with the "fixed" key.
     */
    private void getBusinessQrcode(final Map<String, Object> param) {
        myProgressDialog.show();
        mApi.createSupplyQrcode(param).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {

            @Override
            public void handleResult(BaseEntity result) {
                myProgressDialog.dismiss();
                if (result.getStatus() == 1) {
                    Bitmap bitmap = QrCodeHandler.buildQrBitmap(result.getData().getAsString());
                    if (bitmap == null) {
                        return;
                    }
                    mQRBitmap = bitmap;
                    downImg.setImageBitmap(mQRBitmap);
                    qrcode.setImageBitmap(mQRBitmap);
                } else {
                    ToastUtils.show(result.getInfo());
                }
            }
        });
    }


    /**
     * Acts only on RESULT_OK with data present; a missing extra arrives as null. For type 0 the
     * amount is prefixed with "¥" and shown next to the note, while type 1 shows both values as
     * they are. getdata then requests a code for them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            xiaofei = data.getStringExtra("xiaofei");
            nojoin = data.getStringExtra("nojoin");
            if (type == 0) {
                userSetting.setVisibility(View.VISIBLE);
                xiaofeiPrice2.setText("¥" + xiaofei);
                remarks.setText(nojoin);
            } else {
                businessSetting.setVisibility(View.VISIBLE);
                xiaofeiPrice.setText(xiaofei);
                notJoinMoney.setText(nojoin);
            }
            getdata();
        }
    }

    @OnClick({R2.id.save_qrcode, R2.id.receipt_jieshao, R2.id.receipt_history})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.save_qrcode) {
            getCreatePoster();
        } else if (id == R.id.receipt_jieshao) {
            // Opens the intro page found at ApiConfig.baseUrl plus a fixed path, with mall_181 as
            // its title.
            Web.startWebActivity(ReceiptCodeActivity.this, ApiConfig.baseUrl + "wap/#/user/receivables/intro", getString(R.string.mall_181), null);
        } else if (id == R.id.receipt_history) {
            // Opens the Consumption screen through ActivityRouter with wallet_type "money".
            intent = ActivityRouter.getIntent(this, "com.zd.app.my.Consumption");
            intent.putExtra("wallet_type", KEY_MONEY);
            startActivity(intent);
        }
    }

    /**
     * The image of downView is taken before the permission request, so it reflects the view at the
     * moment of the click and replaces mQRBitmap even if permission is later denied.
     */
    private void getCreatePoster() {
        mQRBitmap = BaiduMapUtil.captureView(downView);
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                saveQr();
            }

            @Override
            public void onDenied(List<String> deniedPermisions) {

            }
        });

    }

    private void saveQr() {
        doSave(new SaveCallback() {
            @Override
            public void onSaveResult(boolean success, String filePath, String fileName) {
                if (success) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + (filePath))));
                    showResult(getString(R.string.person_qr_save_success) + (filePath));
                }
            }
        });
    }

    /**
     * Each file name is innerAccount followed by the current time in milliseconds, so saves never
     * overwrite one another. For example, "u123" and 42 give "u12342.jpg". A null bitmap reports
     * failure and shows mall_183.
     */
    private void doSave(ReceiptCodeActivity.SaveCallback callback) {
        if (mQRBitmap == null) {
            callback.onSaveResult(false, null, null);
            ToastUtils.show(getString(R.string.mall_183));
            return;
        }

        String filePath = FileUtils.saveDir;
        String fileName = AccountManager.getInstance().getAccount().getInnerAccount() + System.currentTimeMillis();
        try {
            File file = new File(filePath, fileName + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            callback.onSaveResult(true, file.getAbsolutePath(), fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSaveResult(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSaveResult(false, null, null);
        }
    }

    /**
     * A separate SaveCallback with the same shape as the one in ProductQRCodeActivity: a path and
     * name on success, nulls on failure.
     */
    public interface SaveCallback {
        void onSaveResult(boolean success, String filePath, String fileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_receipt_code);
    }

    @Override
    public void onDestroy() {
        // Clearing disposes every pending request, so handleResult does not touch views after the
        // activity is destroyed.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

}
