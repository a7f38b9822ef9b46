/*
 * Quick-pay checkout for one shop: it reads the shop id, optional shop JSON, a prefilled total, an
 * excluded amount, a discount percent and a supply type from the launching Intent. Whenever either
 * amount field changes, it recomputes the reduction and the amount due. The multiplier zhekou is
 * fixed once in initView and used by every calMoney run. Each calMoney run also stores the due
 * amount in needpay and turns Submit on or off. Submit posts a quick order through the view model,
 * and the getQuickOrder observer opens PaymentOptions with the returned order id, its table name
 * and the last needpay.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zd.app.api.ShopViewModel;
import com.zd.app.mall.bean.BusinessDetailBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import app.util.ImageLoader;
import app.mall.api.BasicDataRepository;

import java.math.BigDecimal;
import java.util.TreeMap;

/**
 * 收银台
 */
public class CashierActivity extends com.zd.app.mvvm.base.BaseActivity<ShopViewModel>  implements View.OnClickListener {

    public TitleBarView titleBar;
    public ImageView joinMoneyCheck;
    public TextView helpPayName;
    public TextView helpPayMoney;
    public LinearLayout notJoinMoneyLin;
    public EditText joinMoney;
    public EditText notJoinMoney;
    public TextView needpayMoney;
    public Button btnSubmit;
    public CircularImage businessLogo;
    public TextView businessName;
    public TextView businessCode;

    public String quikpay;
    public String shopNo;

    /**
     * Shop details parsed from the "data" extra; stays null when that extra is missing or four
     * characters or shorter, and the header views then keep their layout defaults.
     */
    public BusinessDetailBean mEntity;

    public Gson gson = new Gson();
    /**
     * Multiplier applied to the non-excluded amount: 1 minus quick_percent_pay/100, or 0 when the
     * percent is missing or not a number.
     */
    public BigDecimal zhekou;
    public BasicDataRepository mApi;
    public final int REQUST_CODE_PAY = 400;
    /**
     * Amount due from the latest calMoney run, passed on to PaymentOptions as a string.
     */
    public String needpay;
    public String order_id;
    public String total;
    public String remark;
    /**
     * Value of the "type" extra, default 0, sent unchanged as supply_type.
     */
    public int type = 0;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_cashier;
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public boolean isNeedLogin() {
        return true;
    }
    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        quikpay = getIntent().getStringExtra("quick_percent_pay");
        String jsons = getIntent().getStringExtra("data");
        shopNo = getIntent().getStringExtra("shopId");
        total = getIntent().getStringExtra("total");
        remark = getIntent().getStringExtra("remark");
        type = getIntent().getIntExtra("type",0);
        // Very short strings are skipped, so mEntity stays null instead of holding a bean with no
        // fields set.
        if (jsons != null && jsons.length() > 4){
            mEntity = gson.fromJson(jsons,BusinessDetailBean.class);
        }
        mApi = new BasicDataRepository();
        // Without a shop id no order can be made, so the screen closes before any view is bound or
        // watcher attached.
        if (shopNo == null){
            finish();
            return;
        }
        // A shop id that arrived as a formatted decimal, such as "25.0", is cut back to "25".
        if (shopNo.endsWith(".0")){
            shopNo = shopNo.substring(0,shopNo.length()-2);
        }
        // Example: quick_percent_pay "80" gives 80/100 = 0.8, then zhekou = 1 - 0.8 = 0.2. A value
        // like "abc" lands in the catch and leaves zhekou at 0, so help_pay is always 0 and the
        // full total is due.
        if (!TextUtils.isEmpty(quikpay)){
            try {
                BigDecimal pss = new BigDecimal(quikpay);
                zhekou = pss.divide(new BigDecimal(100));
                BigDecimal price = new BigDecimal(1);

                zhekou = price.subtract(zhekou);
            }catch (NumberFormatException e){
                zhekou = new BigDecimal(0);
            }


        }else{
            zhekou = new BigDecimal(0);
        }

        titleBar = findViewById(R.id.title_bar);
        joinMoneyCheck = findViewById(R.id.join_money_check);
        helpPayName = findViewById(R.id.help_pay_name);
        helpPayMoney = findViewById(R.id.help_pay_money);
        needpayMoney = findViewById(R.id.needpay_money);
        notJoinMoneyLin = findViewById(R.id.not_join_money_lin);
        joinMoney = findViewById(R.id.join_money);
        notJoinMoney = findViewById(R.id.not_join_money);
        businessLogo = findViewById(R.id.business_logo);
        businessName = findViewById(R.id.business_name);
        businessCode = findViewById(R.id.business_code);
        joinMoneyCheck.setOnClickListener(this);

        btnSubmit = findViewById(R.id.btnSubmit);
        if (mEntity != null){
            ImageLoader.loadDefaultImage(this, mEntity.getLogo(), businessLogo);
            businessName.setText(mEntity.getName());
            businessCode.setText("系统编号:"+mEntity.getUsername());
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Both watchers run calMoney after every edit, so setting total and remark below already
        // computes the shown amounts once the watchers are in place.
        joinMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calMoney();
            }
        });
        notJoinMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calMoney();
            }
        });
        if (!TextUtils.isEmpty(total)){
            joinMoney.setText(total);
        }
        if (!TextUtils.isEmpty(remark)){
            notJoinMoney.setText(remark);
        }

        // The order request is sent from onClick. This observer only hides the loader and, for a
        // non-null result, opens the payment screen; a null result leaves the user here.
        getViewModel().observe(getViewModel().getQuickOrder,new Observer<QuickOrderEntity>() {
            @Override
            public void onChanged(@Nullable QuickOrderEntity quickOrderEntity) {
                disLoading();
                if (quickOrderEntity != null){
                    order_id = quickOrderEntity.getOrder_id();
                    Intent intent = new Intent(CashierActivity.this, PaymentOptions.class);
                    intent.putExtra(PaymentOptions.KEY_PARAMS_ID,order_id);
                    intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE, quickOrderEntity.getTable_name());
                    intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY,""+needpay);
                    intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_QUICK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Parses both fields as BigDecimal, treating blank or unparsable text as 0. Example with
     * zhekou 0.2, total 100 and excluded 20: help_pay = (100 - 20) × 0.2 = 16.0 and needpay = 100
     * - 16.0 = 84.0.
     */
    private void calMoney(){
        String noJoin = notJoinMoney.getText().toString().trim();
        String join = joinMoney.getText().toString().trim();
        BigDecimal notJoinPrice = new BigDecimal(0);
        BigDecimal joinPrice = new BigDecimal(0);
        if (!TextUtils.isEmpty(noJoin)){
            try {
                notJoinPrice = new BigDecimal(noJoin);
            }catch (NumberFormatException e){
                notJoinPrice = new BigDecimal(0);
            }
        }
        if (!TextUtils.isEmpty(join)){
            try {
                joinPrice = new BigDecimal(join);
            }catch (NumberFormatException e){
                joinPrice = new BigDecimal(0);
            }
        }

        // The excluded amount may not exceed the total. Writing the total into the excluded field
        // fires its watcher and runs calMoney again; on that nested pass both values are equal, so
        // the field is not rewritten a second time.
        if (notJoinPrice.compareTo(joinPrice)>0){
            notJoinMoney.setText(join);
            notJoinPrice = joinPrice;
        }
        // help_pay is zhekou times the non-excluded part and is taken off the total; the excluded
        // part gets no reduction.
        BigDecimal help_pay = joinPrice.subtract(notJoinPrice).multiply(zhekou);
        BigDecimal needpay_money = joinPrice.subtract(help_pay);
        needpay = needpay_money.toString();
        helpPayMoney.setText(""+help_pay);
        needpayMoney.setText("¥"+needpay);
        // Submit only responds while needpay is non-empty and not zero at any scale; otherwise
        // its click listener is removed.
        if (!TextUtils.isEmpty(needpay) && needpay_money.signum() != 0){
            btnSubmit.setOnClickListener(this);
        }else{
            btnSubmit.setOnClickListener(null);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.join_money_check) {//不参与计算按钮点击
            // Hiding the excluded-amount row writes "0" into its field, which through the watcher
            // recomputes the amounts with nothing excluded. Showing the row again keeps that 0
            // until the user edits it.
            if (notJoinMoneyLin.getVisibility() == View.VISIBLE){
                joinMoneyCheck.setImageResource(R.mipmap.business_spec_unchoose);
                notJoinMoneyLin.setVisibility(View.GONE);
                notJoinMoney.setText("0");
            }else{
                joinMoneyCheck.setImageResource(R.mipmap.business_spec_choose);
                notJoinMoneyLin.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btnSubmit) {//提交数据
            // The request carries the shop id, the raw total text, the excluded amount only when
            // its field is not blank, and the supply type.
            TreeMap<String,Object> map = new TreeMap<>();
            map.put("supply_name",""+shopNo);
            map.put("pay_total",""+joinMoney.getText().toString().trim());
            String noJoin = notJoinMoney.getText().toString().trim();
            if (!TextUtils.isEmpty(noJoin)){
                map.put("price_fixed",noJoin);
            }
            map.put("supply_type",type);

            showLoading();
            viewModel.getQuickOrder(map);
        }
    }


}
