/*
 * Shows one ticket's order and product details and lets the user mark the ticket as used.
 * initParam reads the ticket number from the intent, and initData registers observers on the view
 * model's two LiveData fields, wires the buttons, then requests the ticket info. When info
 * arrives, showInfo fills the views and stores the bean, and the confirm button acts only once
 * that bean is non-null. A delivered use result shows a toast and closes the screen.
 */
package com.zd.app.my.checkquanma;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.mall.bean.QuanMaInfoBean;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.DateUtils;
import app.util.ImageLoader;

public class QuanMaInfoActivity extends BaseActivity<QuanMaViewModel> {
    public static final String KEY_TICKET_NO = "ticket_no";
    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.order_no)
    public TextView mOrderNo;
    @BindView(R.id.order_user)
    public TextView mOrderUser;
    @BindView(R.id.order_time)
    public TextView mOrderTime;
    @BindView(R.id.order_status)
    public TextView mOrderStatus;
    @BindView(R.id.order_money)
    public TextView mOrderMoney;
    @BindView(R.id.product_img)
    public RoundImageView mProductImg;
    @BindView(R.id.product_name)
    public TextView mProductName;
    @BindView(R.id.product_price)
    public TextView mProductPrice;
    @BindView(R.id.cancel_btn)
    public Button mCancelBtn;
    @BindView(R.id.confirm_btn)
    public Button mConfirmBtn;
    /**
     * Set from the intent in initParam and sent with both the lookup and the use request.
     */
    public String mTicketNo;
    /**
     * Stays null until a lookup result is shown, so confirm does nothing before that.
     */
    public QuanMaInfoBean mMaInfoBean;


    private void showInfo(QuanMaInfoBean infoBean) {
        // The bean is stored before the null check, so a null result sets mMaInfoBean back to null
        // and turns off confirm.
        mMaInfoBean = infoBean;
        if (infoBean == null) {
            return;
        }
        // The order and product parts are each skipped when null, and their views then keep
        // whatever text they had. w_time is multiplied by the long 1000L, so the math is done in
        // long: 90 becomes 90000 milliseconds.
        if (infoBean.order != null) {
            mOrderNo.setText(infoBean.order.order_no);
            mOrderUser.setText(infoBean.order.username);
            // w_time is in seconds
            mOrderTime.setText(DateUtils.formatDateMinute(infoBean.order.w_time * 1000L));
            mOrderMoney.setText(infoBean.order.sell_price_total);
        }
        mOrderStatus.setText(infoBean.orderStatus);
        if (infoBean.product != null) {
            ImageLoader.loadDefaultImage(this, infoBean.product.image, mProductImg);
            mProductName.setText(infoBean.product.product_name);
            // The price string is shown as received, after a yuan sign, so "12.5" appears as
            // ￥12.5.
            mProductPrice.setText("￥" + infoBean.product.sell_price);
        }
    }

    @Override
    public void initParam() {
        mTicketNo = getIntent().getStringExtra(KEY_TICKET_NO);
        // finish() does not leave this method, so the error toast still runs after it.
        if (TextUtils.isEmpty(mTicketNo)) {
            finish();
            showToast(R.string.quanma_info_error);
        }
    }

    @Override
    public void initData() {
        mCancelBtn.setOnClickListener(v -> {
            finish();
        });
        // Any value posted here, null included, shows the success toast and closes the screen.
        getViewModel().observe(getViewModel().useTickResultLiveData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                showToast(R.string.quanm_operate_success);
                finish();
            }
        });
        mConfirmBtn.setOnClickListener(v -> {
            if (mMaInfoBean == null) return;
            // Confirming dismisses the dialog and sends the use request; the cancel action only
            // dismisses. The outcome arrives later through useTickResultLiveData.
            showAlertDialog(getString(R.string.quma_check_alert), view -> {
                dismissDialog();
                getViewModel().useTickInfo(mTicketNo);
                dismissDialog();
            }, view -> dismissDialog());
        });
        // Each posted bean, null included, goes to showInfo.
        getViewModel().observe(getViewModel().tickInfoLiveData, new Observer<QuanMaInfoBean>() {
            @Override
            public void onChanged(@Nullable QuanMaInfoBean quanMaInfoBean) {
                showInfo(quanMaInfoBean);
            }
        });
        // The lookup starts last, after both observers and click handlers are set up.
        getViewModel().getTickInfo(mTicketNo);
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_quanmainfo;
    }
}
