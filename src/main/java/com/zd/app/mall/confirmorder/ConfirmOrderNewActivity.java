/*
 * Shows the order-confirmation screen and submits the order. initView reads the launch extras and
 * binds views. initData registers one observer and asks the view model for an order preview,
 * sending either product-ext ids and counts or a wholesale ext JSON. The observer branches on each
 * result's tag: a preview refills allitem (shared with the adapter), recomputes the total and
 * requests coupons and address details, and a successful submit opens PaymentOptions with the
 * returned order id. Address, pickup and invoice sub-screens report back through request codes in
 * onActivityResult, which update address_id, a group's pickup point or invoiceBean before the next
 * submit.
 */
package com.zd.app.mall.confirmorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.invoice.EnterInvoiceActivity;
import com.zd.app.invoice.bean.InvoiceBean;
import com.zd.app.mall.ChoiceAddress;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.mall.adapter.ConfirmOrderNewAdapter;
import com.zd.app.mall.bean.ConfirmOrderBean;
import com.zd.app.mall.bean.ConfirmOrderBean_list;
import com.zd.app.mall.bean.ConfirmOrderBean_list_products;
import com.zd.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.zd.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.zd.app.mall.bean.PushWholesale;
import com.zd.app.mall.bean.QuanBean;
import com.zd.app.mall.bean.SinceBean;
import com.zd.app.mall.bean.pushExt;
import com.zd.app.mall.confirmorder.viewmodel.ConfirmOrderViewModel;
import com.zd.app.mall.dialog.YouHuiQuanDialog;
import com.zd.app.mall.since.Since;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.beans.AddressBean;
import com.zd.app.my.beans.PayOrderBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import lib.json.core.reflect.ListTypeToken;
import common.module.core.util.PriceUtils;
import common.core.app.util.ClickUtil;
import lib.core.app.mvp.view.ListDialog;
import app.shop.ui.ToastUtils;
import app.shared.core.widget.callback.ItemActionListener;
import app.common.core.ui.dialog.ConfirmDialog;
import core.shared.app.mall.entity.ApiResult;
import app.core.net.ApiConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderNewActivity extends BaseActivity<ConfirmOrderViewModel> implements View.OnClickListener {
    public TitleBarView titleBarView;
    public ListView listview;
    public TextView allmoney, xiaoshu, biaozhi;
    public RelativeLayout invoice_rel, rlQuan;
    public ConfirmOrderNewAdapter adapter;
    /**
     * Product groups from the last preview, one per supplier; the adapter holds this same
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    public List<ConfirmOrderBean_list_products> allitem = new ArrayList<>();
    /**
     * ext_ids and nums start as the intent extras but are rebuilt by order() from allitem as
     * comma-joined strings with a trailing comma.
     */
    public String address_id = "", ext, productid, nums, ext_ids;
    public LinearLayout addrNPhoneLayout;
    public TextView name, phone, dizhi, text_invoice;
    public Intent intent;
    public CheckBox c_is_private;
    /**
     * Sent as is_private; the privacy checkbox click toggles it between "0" and "1".
     */
    public String is_private = "0";
    /**
     * Null means no invoice; it is set only from EnterInvoiceActivity's result.
     */
    public InvoiceBean invoiceBean;
    public int video_type, buy_type;
    public String mRoomVideoId;

    /**
     * Request codes for startActivityForResult: address picker, address management, pickup point
     * picker and invoice entry, dispatched in onActivityResult.
     */
    public final int TAKE_PICTURES = 1;
    public final int TAKE_MOREN = 2;
    public final int TAKE_PICTURE = 3;
    public final int TAKE_INVOICE = 4;

    public int type = 0, myposition;//判断是否从普通商品进入
    public TextView tvQuanName;
    /**
     * Coupon choices for the dialog; index 0 is the placeholder with id -1 added after each coupon
     * load.
     */
    public List<QuanBean> quanBeanList;
    /**
     * Selected coupon id as a string; empty means none, and it is then left out of the submit
     * request.
     */
    public String quanId = "";

    /**
     * Undiscounted total from the last preview; coupon selection always re-prices from it, so
     * discounts do not stack.
     */
    public BigDecimal allSellPriceB;
    public String scoreTotal;

    /**
     * Filled by order(): logistics ids equal to "4" go to hasNoSendProduct, every other selected
     * id goes to senProduct; the submit handler reads both.
     */
    public List<String> hasNoSendProduct = new ArrayList<>();
    public List<String> senProduct = new ArrayList<>();

    /**
     * Fetches full details for the current address_id; the reply fills the header in the
     * get_addrdata branch.
     */
    private void addressdata() {
        getViewModel().getAddrData(address_id);
    }

    /**
     * Requests the order preview with the current fields; which of ext/productid or nums/ext_ids
     * matters depends on type.
     */
    private void getData() {
        getViewModel().createOrder(type, ext, productid, address_id, nums, ext_ids);
    }

    private void getaddress() {
        getViewModel().getDefaultAddr();
    }

    /**
     * Validates, gathers each group's selections and the invoice and coupon choices into a
     * PayOrderBean, then sends it.
     */
    private void order() {
        // Ignores rapid repeated taps so one tap does not submit twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        // An empty or null address blocks submission with a toast.
        if (address_id == null || "".equals(address_id)) {
            ToastUtils.show(getString(R.string.noaddress));
            return;
        }
        // These strings and lists are rebuilt from scratch on each submit, so the order sent
        // matches allitem as shown now.
        ext_ids = "";
        nums = "";
        hasNoSendProduct.clear();
        senProduct.clear();
        // map holds supply_id to buyer note; logitype holds supply_id to {delivery uid to
        // logistics id}; logitypeduid holds supply_id to {delivery uid to pickup user id}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> logitype = new HashMap<>();
        Map<String, Object> logitypeduid = new HashMap<>();
        for (int j = 0, len = allitem.size(); j < len; j++) {

            // Only the first delivery group of each supplier is read, for products and for
            // logistics alike.
            List<ConfirmOrderBean_list_products_product_list> plist = allitem.get(j).getDelivery_list().get(0).getProduct_list();
            for (int i = 0; i < plist.size(); i++) {
                // Example: product ext ids 11 and 12 with counts 1 and 2 give ext_ids "11,12," and
                // nums "1,2,".
                ext_ids = (ext_ids + plist.get(i).getProduct_ext_id() + ",");
                nums = (nums + plist.get(i).getTotal_num() + ",");
            }

            List<ConfirmOrderBean_list_products_wuliu> logisList = allitem.get(j).getDelivery_list().get(0).getLogis_type();
            if (logisList != null && logisList.size() > 0) {
                for (int i = 0, ilen = logisList.size(); i < ilen; i++) {

                    // Only options marked selected are sent; a later selected option in the same
                    // group overwrites the earlier entry for that supply_id.
                    if (logisList.get(i).isselect()) {
                        Map<String, Object> logistic = new HashMap<>();//物流
                        logistic.put(allitem.get(j).getDelivery_list().get(0).getUid(), logisList.get(i).getLogis_id());
                        logitype.put(allitem.get(j).getSupply_id(), logistic);

                        //自提
                        if (allitem.get(j).getZiti() != null) {
                            // A pickup point chosen through Since is stored on the group as ziti;
                            // its user id is sent keyed the same way as the logistics choice.
                            Map<String, Object> zitimap = new HashMap<>();
                            zitimap.put(allitem.get(j).getDelivery_list().get(0).getUid(), allitem.get(j).getZiti().getUser_id());
                            logitypeduid.put(allitem.get(j).getSupply_id(), zitimap);
                        }
                        // Sorts each selected logistics id into one of the two lists, which decide
                        // the noSendProduct extra passed to payment.
                        if (!TextUtils.isEmpty(logisList.get(i).getLogis_id()) && "4".equals(logisList.get(i).getLogis_id())) {
                            hasNoSendProduct.add(logisList.get(i).getLogis_id());
                        } else {
                            senProduct.add(logisList.get(i).getLogis_id());
                        }
                    }
                }
            }
            // The buyer note is stored for every supplier, even one with no selected logistics
            // option.
            map.put(allitem.get(j).getSupply_id(), allitem.get(j).getDesc());

        }
        PayOrderBean payOrderBean = new PayOrderBean();
        // Types 0, 2 and 3 submit product ext ids and counts; any other type submits a wholesale
        // request built from the ext JSON.
        if (type == 0 || type == 2 || type == 3) {
            // Drops the trailing comma: "11,12," becomes "11,12".
            payOrderBean.op_ids = ext_ids.substring(0, ext_ids.length() - 1);
            payOrderBean.num = (nums.substring(0, nums.length() - 1));
        } else {
            PushWholesale wholesale = new PushWholesale();
            // ext is the JSON array received in the intent's "ext" extra, parsed into pushExt
            // entries and re-serialised with the product id.
            List<pushExt> list = new Gson().fromJson(ext, new ListTypeToken<List<pushExt>>() {
            }.getType());
            wholesale.setExt(list);
            wholesale.setId(productid);
            payOrderBean.order_name = ("wholesale");
            payOrderBean.wholesale_params = (new Gson().toJson(wholesale));
        }

        // Video fields are sent only for video_type 1 or 2; the default 0 leaves them unset.
        if (video_type == 1 || video_type == 2) {
            payOrderBean.video_type = video_type;
            payOrderBean.video_type_id = mRoomVideoId;
        }
        payOrderBean.buy_type = buy_type;
        payOrderBean.address_id = address_id;
        payOrderBean.logtype = logitype;
        // logtype_duid is left unset when no group has a pickup point.
        if (logitypeduid.size() > 0)
            payOrderBean.logtype_duid = logitypeduid;
        payOrderBean.desc = map;
        payOrderBean.is_private = is_private;
        // The is_invoice flag and the invoice fields both depend only on whether invoiceBean is
        // set.
        if (invoiceBean != null) {
            payOrderBean.is_invoice = "1";
        } else {
            payOrderBean.is_invoice = "0";
        }
        if (invoiceBean != null) {
            payOrderBean.type = invoiceBean.type + "";
            payOrderBean.header = invoiceBean.header;
            payOrderBean.tax_no = invoiceBean.tax_no;
            payOrderBean.bank_name = invoiceBean.bank_name;
            payOrderBean.bank_account = invoiceBean.bank_account;
            payOrderBean.license_address = invoiceBean.license_address;
            payOrderBean.company_phone = invoiceBean.company_phone;
        }
        if (!TextUtils.isEmpty(quanId)) {
            payOrderBean.deduction_coupon_user_id = quanId;
        }
        // The loading indicator is cleared by disLoading at the start of the observer callback.
        showLoading();
        Map<String, Object> params = ApiConfig.getInstance().buildParams(payOrderBean);
        getViewModel().submitOrder(params);
    }

    /**
     * Walks first product group, its first delivery group, then its first product and returns that
     * price symbol; any null or empty level gives a single space.
     */
    private String getSymbolPrice(ConfirmOrderBean_list list) {
        if (list == null || list.getProducts() == null || list.getProducts().size() == 0) {
            return " ";
        } else {
            ConfirmOrderBean_list_products product = list.getProducts().get(0);
            if (product != null) {
                if (product.getDelivery_list() != null && product.getDelivery_list().size() > 0 &&
                        product.getDelivery_list().get(0) != null) {
                    if (product.getDelivery_list().get(0).getProduct_list() != null &&
                            product.getDelivery_list().get(0).getProduct_list().size() > 0) {
                        return product.getDelivery_list().get(0)
                                .getProduct_list().get(0).getSymbol_price();
                    }
                }
            }
        }
        return " ";
    }

    /**
     * Loads coupons usable for the given amount and the current ext_ids; the get_quanlist branch
     * fills the coupon list.
     */
    public void getQuanList(String money) {
        getViewModel().getQuanList(money, ext_ids);
    }

    /**
     * One observer serves every view-model request; each result is routed by its tag, and any code
     * other than 1 shows the server message.
     */
    public void initEvent() {
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult result) {
                disLoading();
                // A success with null data is ignored without further action.
                if (result.code == 1) {
                    if (result.data == null) {
                        return;
                    }
                    if (result.tag.equals("create_order")) {
                        if (result.data != null) {
                            // The old groups are dropped before the new preview's groups are
                            // added, so the adapter never sees a mix.
                            allitem.clear();
                            ConfirmOrderBean orderBean = (ConfirmOrderBean) result.data;

                            // The coupon request is based on the goods total only, not the total
                            // with freight computed in setdata.
                            getQuanList(orderBean.getList().getSell_price_total());
                            allitem.addAll(orderBean.getList().getProducts());
                            biaozhi.setText(getSymbolPrice(orderBean.getList()));
                            // The server's address id replaces the local one; null means the user
                            // has no usable address.
                            address_id = orderBean.getAddress_id();

                            setdata(orderBean.getList());
                            // The preview totals carry no coupon discount, so any earlier choice
                            // is cleared to keep quanId in line with the shown price.
                            if (!TextUtils.isEmpty(quanId)) {
                                quanId = "";
                                tvQuanName.setText(R.string.no_user_quan);
                            }
                            adapter.notifyDataSetChanged();

                            // With no address, a dialog offers the address screen; its result
                            // (TAKE_MOREN) reloads the default address.
                            if (address_id == null) {
                                final ConfirmDialog dialog = new ConfirmDialog(ConfirmOrderNewActivity.this, getString(R.string.noaddress));
                                dialog.show();
                                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                        intent = ActivityRouter.getIntent(ConfirmOrderNewActivity.this,"com.zd.app.my.Address");
                                        startActivityForResult(intent, TAKE_MOREN);
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // Otherwise the address details are fetched to fill the header.
                                addressdata();
                            }

                            // is_can_invoice 0 hides the invoice row; any other value shows it.
                            if (orderBean.getIs_can_invoice() == 0) {//0不显示 1显示
                                invoice_rel.setVisibility(View.GONE);
                            } else {
                                invoice_rel.setVisibility(View.VISIBLE);
                            }
                        } else {
                            finish();
                        }
                    } else if (result.tag.equals("get_quanlist")) {
                        if (result.data != null) {
                            List<QuanBean> list = (List<QuanBean>) result.data;
                            // The coupon row is shown only if the server returned at least one
                            // coupon, judged before the placeholder is added.
                            if (list != null && list.size() > 0) {
                                rlQuan.setVisibility(View.VISIBLE);
                            } else {
                                rlQuan.setVisibility(View.GONE);
                            }
                            quanBeanList.clear();
                            quanBeanList.addAll(list);
                            // Placeholder entry with id -1; choosing it in the dialog clears the
                            // coupon.
                            QuanBean quanBean = new QuanBean();
                            quanBean.setId(-1);
                            quanBean.setLimit_amount_str(getString(R.string.no_user_quan));
                            quanBeanList.add(0, quanBean);
                        }
                    } else if (result.tag.equals("get_defaultaddr")) {
                        if (result.data != null) {
                            // A default address without an id counts as no address.
                            if (!TextUtils.isEmpty(((AddressBean) result.data).getId())) {
                                AddressBean addressBean = (AddressBean) result.data;
                                //地址 name_phone_layout
                                addrNPhoneLayout.setVisibility(View.VISIBLE);
                                name.setText(addressBean.getName());
                                phone.setText(addressBean.getMobile());
                                dizhi.setText(getString(R.string.order_rec_addr) + addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getCounty() + "-" + addressBean.getTown() + "-" + addressBean.getDetail());
                                address_id = addressBean.getId();
                            } else {
                                addrNPhoneLayout.setVisibility(View.GONE);
                                name.setText("");
                                phone.setText("");
                                dizhi.setText(getString(R.string.noaddress));
                                address_id = "";
                            }
                            // Either way the preview is reloaded with the new address_id.
                            getData();
                        }
                    } else if (result.tag.equals("get_addrdata")) {
                        if (result.data != null) {
                            AddressBean addressBean = (AddressBean) result.data;
                            //地址 name_phone_layout
                            addrNPhoneLayout.setVisibility(View.VISIBLE);
                            name.setText(addressBean.getName());
                            phone.setText(addressBean.getMobile());
                            dizhi.setText(getString(R.string.order_rec_addr) + addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getCounty() + "-" + addressBean.getTown() + "-" + addressBean.getDetail());
                            // Refreshes the list after the header is filled.
                            adapter.notifyDataSetChanged();
                        }
                    } else if (result.tag.equals("submit_order")) {
                        if (result.data != null) {
                            // The result data here is the new order id, passed to PaymentOptions.
                            String oid = (String) result.data;
                            intent = new Intent(ConfirmOrderNewActivity.this, PaymentOptions.class);
                            intent.putExtra(PaymentOptions.KEY_PARAMS_ID, oid);
                            intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, allmoney.getText().toString() + xiaoshu.getText().toString());
                            // The amount passed on is the displayed whole part joined with the
                            // fraction shown in xiaoshu.
                            if (hasNoSendProduct.size() > 0 && senProduct.size() == 0) {
                                // Set only when at least one logistics option was selected and all
                                // selected ids were "4".
                                intent.putExtra("noSendProduct", true);
                            }
                            startActivity(intent);
                            // This screen closes after handing off to payment.
                            finish();
                        }
                    }
                } else {
                    // Failed requests of every tag end here with the server message.
                    ToastUtils.show(result.message);
                }
            }
        });
    }

    /**
     * Computes the payable total from the preview and shows it split across the three price views.
     */
    private void setdata(ConfirmOrderBean_list listBean) {
        String member_score = listBean.getSell_price_total();
        String ship = listBean.getYunfei_total();
        scoreTotal = listBean.getScore_total();
        // The goods total, freight total and "0" go to PriceUtils.sumPrices; the result is kept in
        // allSellPriceB for later coupon re-pricing.
        allSellPriceB = PriceUtils.sumPrices(new String[]{member_score, ship, "0"});
        // The three result slots are shown as symbol, whole part and fraction.
        String[] price = PriceUtils.formatPrice("¥", allSellPriceB.toPlainString(), "0");
        biaozhi.setText(price[0]);
        allmoney.setText(price[1]);
        xiaoshu.setText(price[2]);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_confirmorder_new;
    }

    /**
     * Reads the launch extras, builds header and footer views, wires listeners and the adapter,
     * then requests the first preview.
     */
    @Override
    public void initData() {
        super.initData();
        // The observer is registered before any request is sent, so no result is missed.
        initEvent();
        intent = getIntent();
        // Created here, before getData, so the coupon branch and the dialog never see null.
        quanBeanList = new ArrayList<>();
        // Uses type, which initView reads from the intent, to decide which extras to load.
        if (type == 0 || type == 2 || type == 3) {
            nums = intent.getStringExtra("nums");
            ext_ids = intent.getStringExtra("ext_ids");
        } else {
            productid = intent.getStringExtra("id");
            ext = intent.getStringExtra("ext");
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        //头部视图填充
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header carries the address block; tapping it opens the address picker.
        View headView = inflater.inflate(R.layout.confirmorder_head_new, null);
        addrNPhoneLayout = headView.findViewById(R.id.name_phone_layout);
        name = headView.findViewById(R.id.name);
        phone = headView.findViewById(R.id.phone);
        dizhi = headView.findViewById(R.id.dizhi);
        headView.findViewById(R.id.dizhionclick).setOnClickListener(this);

        //尾部视图填充
        View footView = inflater.inflate(R.layout.confirmorder_foot_new, null);
        // The footer carries the privacy checkbox, invoice row and coupon row.
        c_is_private = footView.findViewById(R.id.is_private);
        invoice_rel = footView.findViewById(R.id.invoice_rel);
        text_invoice = footView.findViewById(R.id.invoice_type);
        rlQuan = footView.findViewById(R.id.rlQuan);
        tvQuanName = footView.findViewById(R.id.tvQuanName);
        rlQuan.setOnClickListener(this);
        c_is_private.setOnClickListener(this);

        // Header and footer are added before setAdapter further down.
        listview.addHeaderView(headView);
        listview.addFooterView(footView);


        adapter = new ConfirmOrderNewAdapter(this, allitem);
        // Only the pickup callback acts; select and edit are ignored.
        adapter.setOnItemActionListener(new ItemActionListener() {
            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onItemEdit(int position) {

            }

            @Override
            public void onPickupClick(int position) {
                // The pickup point search needs an address, so taps are ignored until one is set.
                if (TextUtils.isEmpty(address_id)) {
                    return;
                }

                // Remembered so the TAKE_PICTURE result is applied to the same group.
                myposition = position;
                intent = new Intent(ConfirmOrderNewActivity.this, Since.class);
                intent.putExtra("addrid", address_id);
                intent.putExtra("peids", ext_ids);
                intent.putExtra("nums", nums);
                intent.putExtra("suid", allitem.get(position).getSupply_id());
                // The delivery uid is the first delivery group's, matching what order() sends.
                intent.putExtra("duid", allitem.get(position).getDelivery_list().get(0).getUid());
                startActivityForResult(intent, TAKE_PICTURE);

            }
        });

        //发票
        invoice_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two choices: position 0 clears the invoice, position 1 opens invoice entry.
                List<String> mList = new ArrayList<>();
                mList.add(getString(R.string.bcbkfp));
                mList.add(getString(R.string.kfp));
                final ListDialog listDialog = new ListDialog(ConfirmOrderNewActivity.this, "", mList);
                listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // Clearing the bean makes order() send is_invoice "0".
                                invoiceBean = null;
                                text_invoice.setText(R.string.bcbkfp);
                                break;
                            case 1:
                                intent = new Intent(ConfirmOrderNewActivity.this, EnterInvoiceActivity.class);
                                startActivityForResult(intent, TAKE_INVOICE);
                                break;
                        }
                        // The dialog closes after either choice.
                        listDialog.dismiss();
                    }
                });
                listDialog.show();
            }
        });
        listview.setAdapter(adapter);
        // First preview request; its reply triggers the coupon and address loads.
        getData();
    }

    /**
     * Binds the price views and reads the launch extras; not-logged-in users are sent to the login
     * screen and this screen is closed.
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        // Pan mode keeps focused input visible without resizing the list layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (!isLogined()) {
            ActivityRouter.startEmptyContentActivity(this, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
            finish();
        }


        // type defaults to 0 (ids and counts), buy_type to 1, video_type to 0 (no video fields).
        type = getIntent().getIntExtra("type", 0);
        video_type = getIntent().getIntExtra("video_type", 0);
        buy_type = getIntent().getIntExtra("buy_type", 1);
        mRoomVideoId = getIntent().getStringExtra("mRoomVideoId");
        titleBarView = findViewById(R.id.title_bar);
        listview = findViewById(R.id.listview);
        findViewById(R.id.go).setOnClickListener(this);
        allmoney = findViewById(R.id.allmoney);
        xiaoshu = findViewById(R.id.xiaoshu);
        biaozhi = findViewById(R.id.biaozhi);
    }

    /**
     * Applies results from the four sub-screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from address management reloads the default address, which then reloads
            // the preview.
            case TAKE_MOREN:
                getaddress();
                break;
            case TAKE_PICTURE:
                // Only an OK result sets the pickup point; any other result clears that group's
                // pickup point.
                if (RESULT_OK == resultCode) {
                    SinceBean seleBean = (SinceBean) data.getExtras().getSerializable("data");
                    allitem.get(myposition).setZiti(seleBean);
                } else {
                    allitem.get(myposition).setZiti(null);
                }
                adapter.notifyDataSetChanged();
                break;
            case TAKE_INVOICE:
                // No returned invoice clears invoiceBean and resets the label.
                if (data != null && data.getSerializableExtra("data") != null) {
                    invoiceBean = (InvoiceBean) data.getSerializableExtra("data");
                    text_invoice.setText(R.string.kfp);
                } else {
                    invoiceBean = null;
                    text_invoice.setText(R.string.bcbkfp);
                }
                break;
            // Results other than OK leave the address as it was.
            case TAKE_PICTURES:
                if (RESULT_OK == resultCode) {
                    String id = data.getExtras().getString("id");
                    // An empty id means the chosen address is gone; the header is cleared and
                    // ordering is blocked until a new one is picked.
                    if("".equals(id)){
                        addrNPhoneLayout.setVisibility(View.GONE);
                        name.setText("");
                        phone.setText("");
                        dizhi.setText(getString(R.string.noaddress));
                        address_id ="";
                    }else{
                        // A new address reloads the preview, whose reply fetches the address
                        // details.
                        address_id =id;
                        getData();
                    }
                }
                break;
        }
    }

    /**
     * Handles the pay button, address block, privacy checkbox and coupon row.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.go) {//去支付
            order();
        } else if (viewId == R.id.dizhionclick) {//点击选择地址
            intent = new Intent(ConfirmOrderNewActivity.this, ChoiceAddress.class);
            // The current id is passed so the picker can mark it.
            intent.putExtra("selectAddressID", address_id);
            startActivityForResult(intent, TAKE_PICTURES);
        } else if (viewId == R.id.is_private) {//是否隐私
            // Follows the checkbox state after the click.
            if (c_is_private.isChecked()) {
                is_private = "1";
            } else {
                is_private = "0";
            }
        } else if (viewId == R.id.rlQuan) {//选择优惠券
            // Guards the coupon dialog against a null list.
            if (quanBeanList == null) {
                return;
            }
            YouHuiQuanDialog.newInstance().showDialog(getSupportFragmentManager(), "quan").setList(quanBeanList)
                    .setChooseQuanListener(new YouHuiQuanDialog.ChooseQuanListener() {
                        // Each choice first restores the undiscounted total from allSellPriceB,
                        // then subtracts at most one coupon.
                        @Override
                        public void onChooseQuan(QuanBean quanBean) {
                            //选择优惠券的时候先不减免跟着一起
                            String[] price = PriceUtils.formatPrice("￥", allSellPriceB.toPlainString(), scoreTotal);
                            // This reset total is the base for the subtraction below, so an
                            // earlier coupon's deduction is not carried over.
                            allmoney.setText(price[1]);
                            xiaoshu.setText(price[2]);

                            Log.v("fsefsfsefs", quanBean.getId() + quanBean.getLimit_amount_str());
                            tvQuanName.setText(quanBean.getLimit_amount_str());
                            // The id is reset first, so choosing the -1 placeholder leaves no
                            // coupon.
                            quanId = "";
                            if (quanBean.getId() != -1) {
                                quanId += quanBean.getId();
                                //减免使用后的价格，只能单张
                                String total = allmoney.getText().toString() + xiaoshu.getText().toString();
                                // The shown whole part and fraction are joined and parsed as a
                                // decimal, then the coupon amount is subtracted with BigDecimal.
                                BigDecimal resultPrice = new BigDecimal(total).subtract(new BigDecimal(quanBean.getAmount()));

                                // Splits the new total back into whole part and fraction, e.g.
                                // 110.50 minus 20 gives "90.50", shown as "90" and ".50".
                                String[] changePrice = resultPrice.toPlainString().split("\\.");
                                if (changePrice != null && changePrice.length == 2) {
                                    allmoney.setText(changePrice[0]);
                                    xiaoshu.setText("." + changePrice[1]);
                                } else if (changePrice != null && changePrice.length == 1) {
                                    // A result with no decimal point, e.g. 110 minus 10 giving
                                    // "100", is shown as "100" with ".00".
                                    allmoney.setText(changePrice[0]);
                                    xiaoshu.setText(".00");
                                }

                            }

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
