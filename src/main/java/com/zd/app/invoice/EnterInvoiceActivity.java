/*
 * Screen for entering invoice header details, with two radio choices. radio_gr needs only the
 * header, while radio_dw also shows and requires tax, bank, account, address and phone fields. On
 * open it fetches the last saved header from the server and pre-fills the form. On confirm with an
 * orderno extra, the details go to applyInvoice and the activity ends with RESULT_OK on success.
 * Without that extra, the filled InvoiceBean goes back to the caller in the "data" extra under
 * result code TAKE_INVOICE. Network subscriptions collect in mDisposable, which onDestroy
 * disposes.
 */
package com.zd.app.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.invoice.bean.InvoiceBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.ButtonStyle;
import com.zd.app.ui.view.TitleBarView;

import app.net.error.BaseObserver;
import app.mall.api.BasicDataRepository;

import java.util.HashMap;
import java.util.Map;

public class EnterInvoiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final String TAG = "EnterInvoiceActivity";
    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;
    @BindView(R2.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R2.id.radio_gr)
    public RadioButton radio_gr;
    @BindView(R2.id.radio_dw)
    public RadioButton radio_dw;
    @BindView(R2.id.edit_tt)
    public EditText edit_tt;
    @BindView(R2.id.lin_sh)
    public LinearLayout lin_sh;
    @BindView(R2.id.edit_sh)
    public EditText edit_sh;
    @BindView(R2.id.lin_dw)
    public LinearLayout lin_dw;
    @BindView(R2.id.edit_kh)
    public EditText edit_kh;
    @BindView(R2.id.edit_zh)
    public EditText edit_zh;
    @BindView(R2.id.edit_dz)
    public EditText edit_dz;
    @BindView(R2.id.edit_dh)
    public EditText edit_dh;
    @BindView(R2.id.enter)
    public ButtonStyle enter;
    @BindView(R2.id.cancel)
    public ButtonStyle cancel;
    public Intent intent;
    /**
     * Passed to setResult as the result code when the bean is handed back instead of posted.
     */
    public final int TAKE_INVOICE = 4;
    /**
     * Stays null when the starting intent has no orderno extra; onClick uses that to choose
     * between posting and returning the bean.
     */
    public String orderNo;
    /**
     * Starts empty and is replaced by the server's last header when one arrives. Fields the chosen
     * branch of onClick does not overwrite keep those fetched values in the returned bean.
     */
    public InvoiceBean invoiceBean = new InvoiceBean();
    public io.reactivex.disposables.CompositeDisposable mDisposable = new io.reactivex.disposables.CompositeDisposable();
    public BasicDataRepository mallApi = new BasicDataRepository() ;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_enterinvoice);
        unbinder = ButterKnife.bind(this);
        if (getIntent().getStringExtra("orderno") != null) {
            orderNo = getIntent().getStringExtra("orderno");
        }
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        // Listeners are registered before getInvoiceData, so the setChecked calls in its result
        // also reach onCheckedChanged.
        radio_group.setOnCheckedChangeListener(this);
        enter.setOnClickListener(this);
        cancel.setOnClickListener(this);
        getInvoiceData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any fetch or submit still running, so their handlers cannot touch
        // views after the screen is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * The result is handled on the main thread because handleResult writes to views. A status
     * other than 1 shows the server's info text, and a type other than 1 or 2 leaves the form as
     * it is.
     */
    private void getInvoiceData() {
        mallApi.getInvoiceHeaderLast(null)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity entity) throws Exception {
                        if (entity.getStatus() == 1) {
                            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().toString())) {
                                // Serialising data back to JSON and parsing it again turns the
                                // untyped data object into an InvoiceBean.
                                invoiceBean = new Gson().fromJson(new Gson().toJson(entity.getData()), InvoiceBean.class);
                                if (invoiceBean != null) {
                                    if (invoiceBean.type == 1) {
                                        edit_tt.setText(invoiceBean.header);
                                        showGr();
                                        // Checking the button also fires onCheckedChanged, which
                                        // calls showGr again.
                                        radio_gr.setChecked(true);
                                    } else if (invoiceBean.type == 2) {
                                        showDw();
                                        radio_dw.setChecked(true);
                                        edit_tt.setText(invoiceBean.header);
                                        edit_sh.setText(invoiceBean.tax_no);
                                        edit_kh.setText(invoiceBean.bank_name);
                                        edit_zh.setText(invoiceBean.bank_account);
                                        edit_dz.setText(invoiceBean.license_address);
                                        edit_dh.setText(invoiceBean.company_phone);
                                    }
                                }

                            }
                        } else {
                            showMsg(entity.getInfo());
                        }
                    }
                });
    }

    /**
     * Always sends all eight fields, whichever option is picked. type is "1" when radio_gr is
     * checked and "2" otherwise. For radio_gr the extra fields carry whatever text they hold, even
     * while hidden.
     */
    private void sendInvoice() {

        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("type", radio_gr.isChecked() ? "1" : "2");
        params.put("header", edit_tt.getText().toString());
        params.put("tax_no", edit_sh.getText().toString());
        params.put("bank_name", edit_kh.getText().toString());
        params.put("bank_account", edit_zh.getText().toString());
        params.put("license_address", edit_dz.getText().toString());
        params.put("company_phone", edit_dh.getText().toString());

        mallApi.applyInvoice(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity entity) throws Exception {
                        if (entity.getStatus() == 1) {
                            showMsg(getString(R.string.sqcg));
                            // Success ends with RESULT_OK and no data intent, unlike the
                            // TAKE_INVOICE path in onClick.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showMsg(entity.getInfo());
                        }
                    }
                });
    }

    /**
     * Changes visibility only; the hidden fields keep their text.
     */
    private void showDw() {
        lin_sh.setVisibility(View.VISIBLE);
        lin_dw.setVisibility(View.VISIBLE);
    }

    private void showGr() {
        lin_sh.setVisibility(View.GONE);
        lin_dw.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Compares against R.id values at run time, while the bindings above use R2.
        if (checkedId == R.id.radio_gr) {
            showGr();
        } else if (checkedId == R.id.radio_dw) {
            showDw();
        }
    }

    @Override
    public void onClick(View v) {
        // Checks fields in order and stops at the first empty one, showing its message. A
        // non-empty orderNo then sends the form to the server; otherwise the bean is filled and
        // returned to the caller.
        if (v.getId() == R.id.enter) {
            if (radio_gr.isChecked()) {
                if (TextUtils.isEmpty(edit_tt.getText().toString())) {
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                if (!TextUtils.isEmpty(orderNo)) {
                    sendInvoice();
                    return;
                }
                // Ensures a bean exists before fields are written to it.
                if (invoiceBean == null) {
                    invoiceBean = new InvoiceBean();
                }
                intent = new Intent();
                // This branch updates only type and header; the other fields keep any values from
                // the fetched header.
                invoiceBean.type = 1;
                invoiceBean.header = edit_tt.getText().toString();
                intent.putExtra("data", invoiceBean);
                setResult(TAKE_INVOICE, intent);
                finish();
            } else if (radio_dw.isChecked()) {
                if (TextUtils.isEmpty(edit_tt.getText().toString())) {
                    showMsg(getString(R.string.qtxfptt));
                    return;
                }
                if (TextUtils.isEmpty(edit_sh.getText().toString())) {
                    showMsg(getString(R.string.qtxsh));
                    return;
                }
                if (TextUtils.isEmpty(edit_kh.getText().toString())) {
                    showMsg(getString(R.string.qsrkhyh));
                    return;
                }
                if (TextUtils.isEmpty(edit_zh.getText().toString())) {
                    showMsg(getString(R.string.qsryhzh));
                    return;
                }
                if (TextUtils.isEmpty(edit_dz.getText().toString())) {
                    showMsg(getString(R.string.qsrqydz));
                    return;
                }
                if (TextUtils.isEmpty(edit_dh.getText().toString())) {
                    showMsg(getString(R.string.qsrqydh));
                    return;
                }
                if (!TextUtils.isEmpty(orderNo)) {
                    sendInvoice();
                    return;
                }
                if (invoiceBean == null) {
                    invoiceBean = new InvoiceBean();
                }
                invoiceBean.type = 2;
                invoiceBean.header = edit_tt.getText().toString();
                invoiceBean.tax_no = edit_sh.getText().toString();
                invoiceBean.bank_name = edit_kh.getText().toString();
                invoiceBean.bank_account = edit_zh.getText().toString();
                invoiceBean.license_address = edit_dz.getText().toString();
                invoiceBean.company_phone = edit_dh.getText().toString();
                intent = new Intent();
                intent.putExtra("data", invoiceBean);
                setResult(TAKE_INVOICE, intent);
                finish();
            }
        } else if (v.getId() == R.id.cancel) {
            finish();
        }
    }
}
