/*
 * Shows one order's details. onCreate reads the order id from the launching intent, and every
 * onResume fetches the order through OrderService and hands the result to init. init fills the
 * address, shop, product rows, totals and timestamps. Product rows are inflated per item: a tap on
 * a row opens either a web page or CommodityDetails, and the refund button opens one of two refund
 * web pages. init also stores the seller fields that the contact button's onClick reads, so that
 * button only dials after a load has succeeded.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.pojo.Order;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;
import app.network.api.OrderService;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.PhoneUtils;
import app.core.net.ApiConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the order id; onCreate finishes the activity when
     * it is missing or empty.
     */
    public static String KEY_PARAMS_ID = "orderId";
    /**
     * Sent unchanged as the second argument of every getOrderDetail request.
     */
    public final String IS_SUPPLY = "0";
    @BindView(R2.id.rec_name)
    public TextView mRecName;
    @BindView(R2.id.rec_mobile)
    public TextView mRecMobile;
    @BindView(R2.id.rec_addr)
    public TextView mRecAddr;
    @BindView(R2.id.contact_seller)
    public LinearLayout mContactSeller;
    @BindView(R2.id.shopname)
    public TextView mShopname;
    @BindView(R2.id.order_status)
    public TextView mOrderStatus;
    @BindView(R2.id.ll_product_list)
    public LinearLayout mLlProductList;
    @BindView(R2.id.product_num_info)
    public TextView mProductNumInfo;
    @BindView(R2.id.product_price_info)
    public TextView mProductPriceInfo;
    @BindView(R2.id.product_email_info)
    public TextView mProductEmailInfo;
    @BindView(R2.id.order_no)
    public TextView mOrderNo;
    @BindView(R2.id.order_time)
    public TextView mOrderTime;
    @BindView(R2.id.order_remark)
    public TextView mOrderRemark;
    @BindView(R2.id.pay_time_layout)
    public LinearLayout mPayTimeLayout;
    @BindView(R2.id.trans_time)
    public TextView mTransTime;
    @BindView(R2.id.trans_time_layout)
    public LinearLayout mTransTimeLayout;
    @BindView(R2.id.return_time)
    public TextView mReturnTime;
    @BindView(R2.id.return_time_layout)
    public LinearLayout mReturnTimeLayout;
    @BindView(R2.id.pay_time)
    public TextView mPayTime;
    @BindView(R2.id.app_time)
    public TextView mAppTime;
    @BindView(R2.id.app_time_layout)
    public LinearLayout mAppTimeLayout;
    @BindView(R2.id.wallet_info)
    public TextView mWalletInfo;
    @BindView(R2.id.app_shouhuo_layout)
    public LinearLayout app_shouhuo_layout;
    @BindView(R2.id.app_shouhuotime)
    public TextView app_shouhuotime;
    public Intent intent;
    public TitleBarView titleBarView;
    public String mOrderId;
    public SimpleDateFormat mTimeFormatter;
    public Unbinder mUnbinder;

    /**
     * The four seller fields stay null until init copies them from a loaded order; onClick reads
     * the id and the phone.
     */
    public String mSellerUserName;

    public String mSellerUserId;

    public String mSellerPhone;

    public String mSellerName;

    public LoadingDialog mProgressDialog;
    public Account mLoginAccount = AccountManager.getInstance()
            .getLoginAccount();

    public OrderService mRepository = OrderService.getInstance();

    /**
     * Fills every bound view from one loaded order, and a null order leaves the screen unchanged.
     * Only logistics is checked for null here; when it is absent the recipient rows keep whatever
     * text they already had.
     */
    private void init(Order.OrderDetail order) {
        if (order == null) {
            return;
        }
        if (order.logistics != null) {
            mRecName.setText(order.logistics.rec_name);
            mRecMobile.setText(order.logistics.rec_tel);
            mRecAddr.setText(order.logistics.rec_addr);
        }
        mShopname.setText(order.supply.name);
        mShopname.setOnClickListener(view -> {
        });
        mOrderStatus.setText(order.orderStatus);
        // 商品数据
        mLlProductList.removeAllViews();
        // The list is cleared just above because onResume reloads on every return to the screen;
        // without that, each reload would append a second copy of every product row.
        for (Order.OrderProduct b : order.order_list) {
            // Inflated with attachToRoot false, so the row takes the list's layout params but
            // joins the list only through the addView at the end of the loop.
            View orderProductItemView = LayoutInflater.from(this).inflate(R.layout.order_product_item, mLlProductList, false);
            //商品名称
            TextView tvProductName = (TextView) orderProductItemView.findViewById(R.id.product_name);
            //商品规格
            TextView tvProductAttri = (TextView) orderProductItemView.findViewById(R.id.product_attri);
            //金额
            TextView tvProductPrice = (TextView) orderProductItemView.findViewById(R.id.product_price);

            //数量
            TextView tvProductNum = (TextView) orderProductItemView.findViewById(R.id.product_num);
            //评价
            TextView tvProductEvluate = (TextView) orderProductItemView.findViewById(R.id.evluate_btn);

            ImageView ivProductImg = (ImageView) orderProductItemView.findViewById(R.id.product_img);
            tvProductName.setText(b.productName);
            tvProductAttri.setText(b.specName);
            tvProductNum.setText(String.format(getString(R.string.order_product_num_info), b.productNum));
            orderProductItemView.setBackgroundColor(getResources().getColor(R.color.default_top_background_color));
            tvProductPrice.setText(String.format(getString(R.string.order_product_price), b.sellPrice));
            ImageLoader.loadDefaultImage(this, b.image, ivProductImg);
            orderProductItemView.setOnClickListener(v -> {
                // Products whose active value is non-empty and not "second" open the product page
                // in the web view, keyed by productId. All others, including an empty active, open
                // the native CommodityDetails screen with a productId extra.
                if (!TextUtils.isEmpty(b.active) && !"second".equals(b.active)) {
                    Web.startWebActivity(this, "https://shop.example/wap/#/product/detail/"+b.productId,b.productName,null);
                } else {
                    Intent intent = new Intent(this, CommodityDetails.class);
                    intent.putExtra("productId", b.productId);
                    startActivity(intent);
                }
            });

            // Hidden by default; the can_refund branches below decide whether the button shows.
            tvProductEvluate.setVisibility(View.GONE);

            //售后退款逻辑
            int rs = b.can_refund;
            // A can_refund of 1 shows a button that opens the refund request page for this order
            // id and product ext id. A value of 0 opens the existing refund's detail page by
            // refund_id, and any other value keeps the button hidden. Both visible cases label the
            // button with refund_status_cn.
            if (rs == 1) {
                tvProductEvluate.setVisibility(View.VISIBLE);
                tvProductEvluate.setText(b.refund_status_cn);
                tvProductEvluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Web.startWebActivity(OrderDetailActivity.this, ApiConfig.h5Domain + "/wap/#/order/refund?oid=" + b.orderId+"&sid="+b.productExtId, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else if (rs == 0) {
                tvProductEvluate.setVisibility(View.VISIBLE);
                tvProductEvluate.setText(b.refund_status_cn);
                tvProductEvluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Web.startWebActivity(OrderDetailActivity.this, ApiConfig.h5Domain + "/wap/#/order/refund/detail?id=" + b.refund_id, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else {
                tvProductEvluate.setVisibility(View.GONE);
            }

            mLlProductList.addView(orderProductItemView);
        }

        // 订单
        mProductNumInfo.setText(String.format(getString(R.string.order_product_num), order.order.numberTotal));

        // The total shown is the goods total plus freight when freight is present, added as
        // BigDecimal: "12.50" plus "3.00" gives "15.50". With an empty freight the goods total
        // string is shown as is. A non-numeric value in either field makes the BigDecimal
        // constructor throw NumberFormatException.
        String amountTotal = order.order.sellPriceTotal;
        if(!TextUtils.isEmpty(order.order.yunfei)){
            BigDecimal sellPriceTotal = new BigDecimal(order.order.sellPriceTotal);
            BigDecimal yunfei = new BigDecimal(order.order.yunfei);
            amountTotal = String.valueOf(sellPriceTotal.add(yunfei));
        }

        mProductPriceInfo.setText(String.format(getString(R.string.order_pay_total), amountTotal));
        mProductEmailInfo.setText(String.format(getString(R.string.order_email_pay), order.order.yunfei));
        mOrderNo.setText(order.order.orderNo);

        // Timestamps are treated as seconds and multiplied by 1000 for Date's millisecond
        // constructor.
        Date orderDate = new Date(order.order.wTime * 1000);
        String orderTime = mTimeFormatter.format(orderDate);
        mOrderTime.setText(orderTime);

        // Each optional time row is made visible only when its timestamp is positive. A zero or
        // negative value leaves the row at whatever visibility it already had, since these
        // branches never hide it.
        if (order.order.payTime > 0) {
            Date payDate = new Date(order.order.payTime * 1000);
            String payTime = mTimeFormatter.format(payDate);
            mPayTimeLayout.setVisibility(View.VISIBLE);
            mPayTime.setText(payTime);
        }
        if (order.order.transTime > 0) {
            Date transDate = new Date(order.order.transTime * 1000);
            String transTime = mTimeFormatter.format(transDate);
            mTransTimeLayout.setVisibility(View.VISIBLE);
            mTransTime.setText(transTime);
        }

        if (order.order.appTime > 0) {
            Date appDate = new Date(order.order.appTime * 1000);
            String appTime = mTimeFormatter.format(appDate);
            mAppTimeLayout.setVisibility(View.VISIBLE);
            mAppTime.setText(appTime);
        }

        if (order.order.returnTime > 0) {
            Date returnDate = new Date(order.order.returnTime * 1000);
            String returnTime = mTimeFormatter.format(returnDate);
            mReturnTimeLayout.setVisibility(View.VISIBLE);
            mReturnTime.setText(returnTime);
        }
        if (!TextUtils.isEmpty(order.order.desc)) {
            mOrderRemark.setText(order.order.desc);
        } else {
            mOrderRemark.setText(getString(R.string.order_remark_null));
        }

        // Kept for onClick, where the contact button checks the seller id and dials the seller
        // phone.
        mSellerUserName = order.order.supplyUsername;
        mSellerUserId = order.order.supplyId;
        mSellerPhone = order.supply.tel;
        mSellerName = order.supply.name;

        //拥有收货时间
        if(order.order.confirm_time > 0){
            // Unlike the rows above, the confirm-time row is hidden explicitly when there is no
            // time. Its text is formatted by DensityUtils from a string rather than by
            // mTimeFormatter.
            app_shouhuo_layout.setVisibility(View.VISIBLE);
            app_shouhuotime.setText(DensityUtils.formatTimestampFull(order.order.confirm_time+""));
        }else{
            app_shouhuo_layout.setVisibility(View.GONE);
        }

    }

    //获取订单数据
    private void getData() {
        // The loading dialog is shown before the request, and the callback dismisses it first. On
        // success a null payload is ignored silently. Any failure, including a null result, goes
        // to showErrorResult.
        mProgressDialog.show();
        mRepository.getOrderDetail(mOrderId, IS_SUPPLY, result -> {
            mProgressDialog.dismiss();
            if (result != null && result.isSuccess()) {
                Order.OrderDetail data = result.getData();
                if (data != null) {
                    init(data);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // The left title button closes the screen; the right one has no action.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        // The contact row is forced visible and routed to onClick here, separately from the
        // ButterKnife-bound mContactSeller field.
        findViewById(R.id.contact_seller).setOnClickListener(this);
        findViewById(R.id.contact_seller).setVisibility(View.VISIBLE);
        // init formats times with this formatter, so it must exist before a loaded order is
        // displayed; the pattern uses the device's default locale and time zone.
        mTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_seller) {
            // An empty seller id means no order has loaded yet, so a message is shown instead of
            // dialing.
            if (TextUtils.isEmpty(mSellerUserId)) {
                showResult(getString(R.string.seller_name_null));
                return;
            }
            PhoneUtils.callPhone(this, mSellerPhone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish() inside onCreate makes Android skip onStart and onResume and go straight
        // to onDestroy. So getData never runs without an id, and mUnbinder stays null, which
        // onDestroy allows for.
        mOrderId = getIntent().getStringExtra(KEY_PARAMS_ID);
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
            return;
        }
        mProgressDialog = new LoadingDialog(this, getString(R.string.hold_on));
        setView(R.layout.activity_order_detail);
        // Binding must follow setView so the layout's views exist; ButterKnife locates
        // OrderDetailActivity_ViewBinding by name and fills the annotated fields.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Releases the bound view references once the activity is destroyed.
            mUnbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a refund or product page shows fresh refund
        // status.
        getData();
    }
}
