/*
 * Screen that sends an outgoing transfer request for one wallet type. initView reads the wallet
 * type from the launching intent and sets up the title bar and the go button. The button checks
 * the two text fields before getdata posts them through UserApiRepository.withdraw. The isPush
 * flag is shared by the click handler and the request callbacks to block a second submit while one
 * is pending, and mDisposable ties requests to this activity's lifetime.
 */
package com.zd.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import app.mall.api.UserApiRepository;
import app.shop.ui.ToastUtils;
import app.net.error.BaseObserver;
import lib.core.common.base.util.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

public class WalletOutActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.new_userid)
    public EditText newUserid;
    @BindView(R.id.number)
    public EditText number;
    @BindView(R.id.go)
    public Button go;
    /**
     * Taken from the wallet_type extra. It is sent as coin_symbol and forwarded to the history
     * list.
     */
    public String walletType;
    public String walletName;
    public LoadingDialog progressDialog;
    /**
     * True from an accepted go click until the request returns or fails. A click while it is true
     * is ignored.
     */
    public boolean isPush = false;
    public UserApiRepository mApi = new UserApiRepository();
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_out;
    }

    /**
     * Shows the loading dialog, then builds the request body in a TreeMap, so the keys go out
     * sorted: address, amount, coin_symbol.
     */
    private void getdata(String address, String amount) {
        progressDialog.show();
        Map<String, Object> map = new TreeMap<>();
        map.put("coin_symbol", walletType);
        map.put("address", address);
        map.put("amount", amount);
        // Results are observed on the main thread because the callbacks touch the dialog, show
        // toasts and start an activity.
        mApi.withdraw(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseEntity) {
                isPush = false;
                progressDialog.dismiss();
                // Status 1 counts as success: the user gets a toast and is taken to the history
                // for the same wallet type. This screen stays on the back stack with its inputs
                // unchanged.
                if (baseEntity.getStatus() == 1) {
                    ToastUtils.showToast(R.string.caozuo_success);
                    Intent intent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                    intent.putExtra("wallet_type", walletType);
                    startActivity(intent);
                } else {
                    // Any other status shows the server's info text, and the user may submit
                    // again.
                    ToastUtils.showToast(baseEntity.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The flag is reset here as well; otherwise a failed request would leave every
                // later tap ignored.
                super.onError(e);
                isPush = false;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        ButterKnife.bind(this);
        walletType = getIntent().getStringExtra("wallet_type");
        walletName = getIntent().getStringExtra("wallet_title");
        // Without a wallet type there is nothing to send from, so the screen closes before the
        // title bar or button are set up.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        // On every API level except 22, the status bar is made translucent and the title bar is
        // padded down by the status bar height so its content is not drawn under it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setStatusBarTranslucent(this);
            titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                intent.putExtra("wallet_type", walletType);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        progressDialog = new LoadingDialog(this, this.getResources().getString(R.string.hold_on));
        go.setOnClickListener(v -> {
            // Both inputs are trimmed, so a field holding only spaces counts as empty.
            String id = newUserid.getText().toString().trim();
            String num = number.getText().toString().trim();
            // isPush is set before validation and reset on each failed check, so only a request
            // that actually goes out leaves it true. For example, an empty amount shows num_hint
            // and the next tap is accepted.
            if (isPush) return;
            isPush = true;
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showToast(R.string.mudidizhi_hint);
                isPush = false;
                return;
            }
            if (TextUtils.isEmpty(num)) {
                ToastUtils.showToast(R.string.num_hint);
                isPush = false;
                return;
            }
            getdata(id, num);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDisposable is passed to each request observer. Disposing it on destroy keeps those
        // requests from delivering results to a finished activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
