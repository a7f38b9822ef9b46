/*
 * Shows the invoice recorded for one order. onCreate reads the order number from the launching
 * intent's "orderno" extra, binds the views through ButterKnife, wires the title bar's back button
 * to finish, and calls getData. getData asks BasicDataRepository for the invoice by order_no and
 * handles the answer on the main thread. It fills the text views from an InvoiceBean and chooses
 * which rows appear by that bean's type. mDisposable is handed to the request's observer and
 * disposed in onDestroy.
 */
package com.zd.app.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.invoice.bean.InvoiceBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class InvoiceDetilActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView title_bar;
    @BindView(R.id.text_orderno)
    public TextView text_orderno;
    @BindView(R.id.text_type)
    public TextView text_type;
    @BindView(R.id.text_tt)
    public TextView text_tt;
    @BindView(R.id.text_sh)
    public TextView text_sh;
    @BindView(R.id.text_zh)
    public TextView text_zh;
    @BindView(R.id.text_kh)
    public TextView text_kh;
    @BindView(R.id.text_dz)
    public TextView text_dz;
    @BindView(R.id.text_dh)
    public TextView text_dh;
    @BindView(R.id.lin_dh)
    public LinearLayout lin_dh;
    @BindView(R.id.lin_dz)
    public LinearLayout lin_dz;
    @BindView(R.id.lin_zh)
    public LinearLayout lin_zh;
    @BindView(R.id.lin_yh)
    public LinearLayout lin_yh;
    @BindView(R.id.lin_sh)
    public LinearLayout lin_sh;
    @BindView(R.id.line)
    public View line;


    /**
     * Order number taken from the intent; it stays null when the extra is missing, and that null
     * is then sent as order_no.
     */
    public String orderNo;
    /**
     * Passed to each request's BaseObserver and disposed when the activity is destroyed.
     */
    public io.reactivex.disposables.CompositeDisposable mDisposable = new io.reactivex.disposables.CompositeDisposable();
    public BasicDataRepository mallApi = new BasicDataRepository();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind runs below, since that bind looks the fields'
        // views up by id.
        setView(R.layout.activity_invoicedetil);
        if (getIntent().getStringExtra("orderno") != null) {
            orderNo = getIntent().getStringExtra("orderno");
        }
        // The title bar listener below dereferences title_bar, so it has to follow this bind call.
        unbinder = ButterKnife.bind(this);

        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The request starts at once, and its results are written into the views bound above.
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", orderNo);
        // observeOn moves handleResult onto the Android main thread, so the view setters below run
        // on the UI thread; the observer receives this activity and mDisposable.
        mallApi.getInvoiceApplyView(map).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(InvoiceDetilActivity.this, (mDisposable)) {
            @Override
            public void handleResult(BaseEntity baseEntity) throws Exception {
                // Status 1 is treated as success; any other status shows the entity's info text as
                // a message and leaves the views unchanged.
                if (baseEntity.getStatus() == 1) {
                    // The payload is serialized to JSON and parsed again with Gson, turning
                    // whatever object getData returns into an InvoiceBean.
                    InvoiceBean invoiceBean = new Gson().fromJson(new Gson().toJson(baseEntity.getData()), InvoiceBean.class);
                    if (invoiceBean != null) {
                        // Type 1 fills only the order number, type label and header, then hides
                        // the other rows; type 2 fills all eight text views; any other type leaves
                        // the views as the layout set them.
                        if (invoiceBean.type == 1) {
                            text_type.setText(R.string.gr);
                            text_orderno.setText(invoiceBean.order_no);
                            text_tt.setText(invoiceBean.header);
                            showGr();
                        } else if (invoiceBean.type == 2) {
                            text_type.setText(R.string.dw);
                            showDw();
                            text_orderno.setText(invoiceBean.order_no);
                            text_tt.setText(invoiceBean.header);
                            text_sh.setText(invoiceBean.tax_no);
                            text_kh.setText(invoiceBean.bank_name);
                            text_zh.setText(invoiceBean.bank_account);
                            text_dz.setText(invoiceBean.license_address);
                            text_dh.setText(invoiceBean.company_phone);
                        }
                    }
                } else {
                    showMsg(baseEntity.getInfo());
                }
            }
        });
    }

    /**
     * Sets all five LinearLayout rows and the line view to GONE, so they take no space in the
     * layout.
     */
    private void showGr() {
        lin_dh.setVisibility(View.GONE);
        lin_sh.setVisibility(View.GONE);
        lin_dz.setVisibility(View.GONE);
        lin_yh.setVisibility(View.GONE);
        lin_zh.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    private void showDw() {
    }

    @Override
    public void onDestroy() {
        // Disposes everything held in mDisposable once the activity is destroyed; a disposed
        // CompositeDisposable also disposes anything added to it afterwards.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
