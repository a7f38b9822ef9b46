/*
 * Shows one tab of the user's orders, filtered by the status passed in its arguments, as a paged
 * pull-to-refresh list. Pages come from OrderService into the shared data list that the adapter
 * renders. Row buttons report back through onClick with the row position as the view tag, and each
 * one leads to an order action: pay, cancel, refund, confirm receipt, rate, logistics, invoice and
 * so on. After an action succeeds, the tab reloads its own list, posts IntHolder(9) on the
 * EventBus and asks the hosting Orders activity to refresh other tabs. onCreateView must set
 * rootView and run initView before initData, and loadData only records a pending load until the
 * view exists.
 */
package com.zd.app.my.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.event.Chat;
import com.zd.app.invoice.EnterInvoiceActivity;
import com.zd.app.invoice.InvoiceDetilActivity;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.my.Evaluate;
import com.zd.app.my.Logistics;
import com.zd.app.my.OrderDetailActivity;
import com.zd.app.my.OrderRejectActivity;
import com.zd.app.my.Orders;
import com.zd.app.my.reevaluate.ReEvaluationActivity;
import com.zd.app.pojo.Order;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.core.base.EventBus;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.widget.dialog.PayPwdDialog;
import app.util.Logger;
import app.util.DensityUtils;
import app.util.PhoneUtils;
import app.util.ImageLoader;
import app.network.api.OrderService;
import app.order.adapter.OrderAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for row buttons, since initData passes this fragment to OrderAdapter,
 * so every clicked view must carry an Integer position tag.
 */
public class OrdersFragment extends Fragment implements View.OnClickListener {

    public final String TAG = "OrdersallFragment";


    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_STATUS = "orderStatus";
    public static final String ARG_TYPE="orderType";

    /**
     * Tab status codes used for the orderStatus argument and as tab indexes in notifyDataChanged,
     * where -1 from a non-"all" tab is passed for the current tab.
     */
    public static final int ORDER_STATUS_ALL = -1;
    public static final int ORDER_STATUS_WAIT_PAY = 1;
    public static final int ORDER_STATUS_WAIT_SEND = 2;
    public static final int ORDER_STATUS_WAIT_GET = 3;
    public static final int ORDER_STATUS_WAIT_RATE = 4;
    public static final int ORDER_STATUS_REFUND = 5;
    public static final int ORDER_STATUS_COMPLETED = 6;

    public View rootView;

    public PullToRefreshLayout ptrl;

    public ListView listview;

    public OrderAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear,
     * addAll, field updates) and never replaced, and every change is followed by
     * notifyDataSetChanged.
     */
    public List<Order.OrderInfo> data = new ArrayList<>();
    public TextView emptyTitle;//order is empty

    public LoadingDialog Progress;
    public OrderService mRepository = OrderService.getInstance();
    /**
     * One-based page index: reset to 1 on pull-down, incremented on load-more, rolled back when a
     * load-more fails, and overwritten by the server's current_page on success.
     */
    public int currentPag = 1;
    public View emptyView = null;
    public View dataView = null;
    // 各状态tab的url参数
    public String mNowStatus;
    /**
     * Tab status read from arguments, which decides auto-loading and which tabs are notified after
     * actions.
     */
    public int orderStatus;
    public String orderType;

    /**
     * True when every product of the order or orders being paid has logisticsType "4"; set just
     * before payOrder and read again in onActivityResult to choose which tab to force-refresh.
     */
    public boolean mNoSendProduct = false;

    /**
     * Request codes matched in onActivityResult; only RESULT_OK results are acted on.
     */
    public final int REQUST_CODE_PAY = 400;
    public final int REQUST_CODE_EXPRESS = 300;
    public final int REQUST_CODE_EVALUAT = 200;
    public final int REQUST_CODE_REJECT = 100;
    public final int REQUST_CODE_RE_EVALUAT = 500;
    public final int REQUST_CODE_RE_INVOICE = 600;
    public LinearLayout mCheckLayout;
    public TextView mCheckAllTv;
    public CheckBox mCheckAll;
    public Button mAllPayBtn;
    /**
     * Guard for programmatic changes to mCheckAll: when true, the check-all listener clears it and
     * returns without rewriting every order's isChecked.
     */
    public boolean autoSetCheck = false;
    /**
     * mHasLoadData makes loadData start at most one automatic load, and mIsLoading is true while a
     * getData request is in flight.
     */
    public boolean mHasLoadData=false;
    public boolean mIsLoading=false;
    public boolean mReadLoad=false;//如果请求的时候还没有rootView,则先记下待加载
    /**
     * Listener handed to the adapter; an empty or null product list is ignored, so the
     * re-evaluation screen opens only with products to rate.
     */
    public OrderAdapter.OnEvaluateClickListener mReEvaluateBtnLisener = new OrderAdapter.OnEvaluateClickListener() {
        @Override
        public void onReEvaluate(ArrayList<Order.OrderProduct> orderProducts) {
            if (orderProducts != null && orderProducts.size() > 0) {
                goReEvulateActivity(orderProducts);

            }
        }
    };

    /**
     * Only looks up views and builds the loading dialog; initData depends on these fields being
     * non-null.
     */
    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view
                .findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.nodata);
        emptyTitle = (TextView) view.findViewById(R.id.title);
        dataView = view.findViewById(R.id.data);

        Progress = new LoadingDialog(getContext(), getResources().getString(R.string.hold_on));

        emptyTitle.setText(getString(R.string.no_order_this_type));

        mCheckLayout = (LinearLayout) view.findViewById(R.id.allPayLayout);
        mCheckAllTv = (TextView) view.findViewById(R.id.check_all_txt);
        mCheckAll = (CheckBox) view.findViewById(R.id.check_all);
        mAllPayBtn = (Button) view.findViewById(R.id.allpayBtn);

    }

    /**
     * Wires the refresh callbacks, adapter, footer and bulk-pay controls, then starts the first
     * load for the "all" tab or for a tab whose loadData was called before its view existed.
     */
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Page 1 with a non-null refresh layout makes getData clear the list before adding
                // the new rows.
                currentPag = 1;// from homepage

                getData(false, pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances first; getData undoes this if the request fails, so the next pull asks
                // for the same page again.
                currentPag++;
                getData(false, null, pullToRefreshLayout);
            }
        });
        adapter = new OrderAdapter(getActivity(), data, orderStatus, this);
        listview.setAdapter(adapter);
        adapter.setEvaluateListener(mReEvaluateBtnLisener);
        // Adds a blank 51dp footer so the list ends with extra empty space after the last order.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 51)));
        linearLayout.requestLayout();
        listview.addFooterView(linearLayout);

        // User toggles of check-all mark or unmark every loaded order; programmatic toggles from
        // onClick are skipped through autoSetCheck.
        mCheckAll.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (autoSetCheck) {
                autoSetCheck = false;
                return;
            }
            if (isCheck) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = true;
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Merged payment: the ids of all checked orders are joined with commas, for example
        // checked ids 11 and 12 give "11,12," and then "11,12" after the trailing comma is cut.
        // Total money is sent empty.
        mAllPayBtn.setOnClickListener(view -> {
            //合并支付
            String payCodes = "";
            // These lists are declared outside the order loop, so they accumulate products across
            // all checked orders, and the final mNoSendProduct covers every checked order
            // together.
            List<String> iswApp = new ArrayList<>();
            List<String> noWebApp = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Order.OrderInfo orderInfo = data.get(i);
                if (orderInfo.isChecked) {
                    payCodes += orderInfo.id + ",";
                    ArrayList<Order.OrderProduct> pros = orderInfo.ext;
                    if (pros != null && pros.size() > 0) {
                        for (int j = 0; j < orderInfo.ext.size(); j++) {
                            Order.OrderProduct orderProduct = orderInfo.ext.get(j);
                            if (orderProduct != null && "4".equals(orderProduct.logisticsType)) {
                                //app
                                iswApp.add(orderProduct.logisticsType);

                            } else {
                                noWebApp.add(orderProduct.logisticsType);
                            }
                        }
                    }
                    if (iswApp.size() > 0 && noWebApp.size() == 0) {
                        //所有商品都是app发货
                        mNoSendProduct = true;
                    } else {
                        mNoSendProduct = false;
                    }
                }
            }
            // Nothing is opened when no order is checked.
            if (!TextUtils.isEmpty(payCodes)) {
                if (payCodes.endsWith(",")) {
                    payCodes = payCodes.substring(0, payCodes.length() - 1);
                }
                payOrder(payCodes, "");
            }
        });
        // Only the "all" tab loads on creation; other tabs load when loadData is called, either
        // now if it was requested earlier or later.
        if (orderStatus == ORDER_STATUS_ALL) {
            loadData();
        }else {
            if(mReadLoad){
                loadData();
            }
        }
    }

    /**
     * On success, reloads this tab, then has the host refresh tab 1 when the cancel came from the
     * "all" tab, or passes -1 otherwise.
     */
    private void closeOrder(String orderId, int pos) {
        // 取消订单Api
        Progress.showLoading();
        mRepository.closeOrder(orderId, result -> {
            Progress.dismissLoading();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_cancel_success));
                EventBus.getDefault().post(new IntHolder(9));
                // init=true clears data and refetches the page held in currentPag, which is not
                // reset to 1 here.
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(1, false);
                } else {
                    notifyDataChanged(-1, false);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * Opens the contact sheet and maps its three choices to chat, call and SMS for this order's
     * supplier.
     */
    private void contactSeller(String sellerName,String sellerId, String phone) {
        showContactPop(new ContactOptions() {

            @Override
            public void chatWithSeller() {
                // Chat needs the seller id; without it a toast replaces the chat screen.
                if (TextUtils.isEmpty(sellerId)) {
                    showResult(getString(R.string.seller_name_null));
                    return;
                }
                // 联系卖家
                PhoneUtils.openChat(getActivity(), new Chat(Chat.CHATTYPE_SINGLE, sellerId, sellerName, true));
            }

            @Override
            public void callPhone() {
                // 拨打电话
                if (TextUtils.isEmpty(phone)) {
                    showResult(getString(R.string.seller_phone_null));
                    return;
                }
                PhoneUtils.callPhone(getActivity(), phone);
            }

            @Override
            public void sendSms() {
                PhoneUtils.sendSms(getActivity(), phone);
            }
        });
    }


    /**
     * mReadLoad is set before the checks so that a call arriving before the view exists is
     * remembered and replayed by initData. A call during a load or after the first load does
     * nothing.
     */
    public void loadData(){
        mReadLoad=true;
        Logger.debug("log","mHasLoadData="+mHasLoadData+",mIsLoading="+mIsLoading+",rootView="+rootView);
        if(rootView==null||(mHasLoadData||mIsLoading)){
            return ;
        }
        // The request is being served now, so it is no longer pending.
        mReadLoad=false;
        //加载数据
        if(ptrl!=null){
            mHasLoadData=true;
            ptrl.autoRefresh();
        }
    }
    /**
     * init means replace the list without a spinner; ptl1 is passed from pull-down and ptl2 from
     * load-more. Callers pass at most one of them, and the matching spinner is stopped in every
     * branch.
     */
    private void getData(final boolean init, final PullToRefreshLayout ptl1, final PullToRefreshLayout ptl2) {
        mIsLoading=true;
        mRepository.getOrderList(String.valueOf(currentPag), String.valueOf(mNowStatus),orderType, result -> {
            mIsLoading=false;
            if (result != null) {
                List<Order.OrderInfo> tData = null;
                if (result.isSuccess()) {
                    // The list is cleared only after a successful reply, so a failed refresh keeps
                    // the old rows on screen.
                    if (ptl1 != null || init) {
                        data.clear();
                    }
                    Order order = result.getData();
                    if (order != null) {
                        if(order.list!=null){
                            tData = order.list.getData();
                            currentPag = order.list.getCurrent_page();
                            if (tData != null) {
                                data.addAll(tData);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showResult(result.getInfo());
                    // A failed load-more undoes the increment made in onLoadMore.
                    if (ptl2 != null) {
                        currentPag--;
                    }
                }

                if (ptl1 != null) {
                    ptl1.refreshFinish(0);
                }
                // The empty view can only appear after a refresh or init load. For example, a
                // load-more that returns zero rows shows a toast and keeps the data view, even if
                // data is empty.
                boolean showEmpty=true;
                if (ptl2 != null) {
                    if (tData == null || tData.size() == 0) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                    ptl2.loadmoreFinish(0);
                    showEmpty=false;
                }
                if(showEmpty && data.size()==0) {
                    dataView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            } else {
                if (ptl1 != null) {
                    ptl1.refreshFinish(0);
                }
                if (ptl2 != null) {
                    currentPag--;
                    ptl2.loadmoreFinish(0);
                }
            }
        });
    }

    /**
     * Same flow as closeOrder, but the "all" tab targets tab 2.
     */
    private void refund(String orderId) { // 申请退款
        Progress.showLoading();
        mRepository.refundOrder(orderId, result -> {
            Progress.dismissLoading();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_refund_success));
                // On the "all" tab it notifies the wait-send tab, otherwise -1.
                EventBus.getDefault().post(new IntHolder(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(2, false);
                } else {
                    notifyDataChanged(-1, false);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * The pay password from showPwdAlert is sent with the receipt. On success, besides the usual
     * notify, tab 4 is always marked to refresh with needRefresh=true.
     */
    private void receipt(int pos, String orderId, String payPwd) {
        // 确认收货Api
        Progress.showLoading();
        mRepository.confirmReceipt(orderId, payPwd, result -> {
            Progress.dismissLoading();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_receipt_success));
                EventBus.getDefault().post(new IntHolder(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(3, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                notifyDataChanged(4, true);
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * The outcome comes back in onActivityResult under REQUST_CODE_REJECT.
     */
    private void reject(String orderId) {
        Intent intent = new Intent(getContext(), OrderRejectActivity.class);
        intent.putExtra(OrderRejectActivity.KEY_ORDERID_PARAM, orderId);
        startActivityForResult(intent, REQUST_CODE_REJECT);
    }

    private void goReEvulateActivity(ArrayList<Order.OrderProduct> orderProducts) {
        Intent intent = new Intent(getActivity(), ReEvaluationActivity.class);
        intent.putParcelableArrayListExtra(ReEvaluationActivity.KEY_ORDER_PRODUCTS, orderProducts);
        startActivityForResult(intent, REQUST_CODE_RE_EVALUAT);
    }

    /**
     * The image path is turned into a full URL before being passed on.
     */
    private void lookExpress(String orderId, String orderNumber, String img) {
        Intent intent = new Intent(getContext(), Logistics.class);
        intent.putExtra(Logistics.KEY_ORDERID_PARAM, orderId);
        intent.putExtra(Logistics.KEY_PRODUCT_NUMBER, orderNumber);
        intent.putExtra(Logistics.KEY_PRODUCT_IMG, ImageLoader.toFullUrl(img));
        startActivityForResult(intent, REQUST_CODE_EXPRESS);
    }

    /**
     * Without product ids the evaluation screen is not opened and a toast is shown instead.
     */
    private void openEvaluation(String orderId, ArrayList<String> proId) {
        if (proId == null || proId.size() == 0) {
            showResult(getString(R.string.mall_403));
            return;
        }
        Intent intent = new Intent(getContext(), Evaluate.class);
        intent.putExtra(Evaluate.KEY_ORDERID_PARAM, orderId);
        intent.putStringArrayListExtra(Evaluate.KEY_PRODUCTES_ID_PARAM, proId);
        startActivityForResult(intent, REQUST_CODE_EVALUAT);
    }

    /**
     * orderId may be one id or a comma-separated list from merged payment. The noSendProduct extra
     * is only added when true, so the payment screen sees it missing otherwise.
     */
    private void payOrder(String orderId, String totalMoney) {
        Intent intent = new Intent(getContext(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, orderId);
        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, totalMoney);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        if (mNoSendProduct) {
            intent.putExtra("noSendProduct", mNoSendProduct);

        }
        startActivityForResult(intent, REQUST_CODE_PAY);
    }

    /**
     * On success the order is marked reminded locally, without refetching, so onClick ignores
     * further reminder taps for it.
     */
    private void remindOrderSend(String orderId, int position) {
        Progress.showLoading();
        mRepository.remindOrderSend(orderId, result -> {
            Progress.dismissLoading();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.mall_402));
                data.get(position).is_remind = 1;
                adapter.notifyDataSetChanged();
            } else {
                showErrorResult(result);
            }
        });
    }

    private void showDetail(String orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.KEY_PARAMS_ID, orderId);
        startActivity(intent);
    }

    /**
     * A null result shows nothing.
     */
    private  void showErrorResult(Result result){
        if(result!=null){
            showResult(result.getInfo());
        }
    }
    /**
     * No toast when the text is empty or the fragment is no longer attached (getContext returns
     * null).
     */
    private void showResult(String tips)
    {
        if (!TextUtils.isEmpty(tips)&&getContext() != null) {
            // Toast
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        }
    }

    private void judeOrder(Order.OrderInfo order) {
        switch (order.status) {
            case ORDER_STATUS_WAIT_PAY://1
                data.add(order);
                break;
            case ORDER_STATUS_WAIT_SEND://2
                data.add(order);
                break;
            case ORDER_STATUS_WAIT_GET://3
                data.add(order);
                break;

            case 0:
                data.add(order);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:

                if (orderStatus == ORDER_STATUS_REFUND) {// 5
                    data.add(order);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新其它页面的数据
     *
     * @param status      刷新Tab的状态
     * @param needRefresh 是否需要进行刷新
     */
    public void notifyDataChanged(int status, boolean needRefresh) {
        ((Orders) getActivity()).refreshData(status, needRefresh);
    }

    /**
     * 设置页面的透明度
     *
     * @param bgAlpha 1表示不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Each branch reloads this tab with init=true and tells the host which other tabs to update;
     * results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUST_CODE_PAY:
                    EventBus.getDefault().post(new IntHolder(9));
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        //待付款
                        notifyDataChanged(ORDER_STATUS_WAIT_PAY, false);
                    } else {
                        notifyDataChanged(-1, false);
                    }
                    // After payment, tab 4 is force-refreshed when every paid product had
                    // logisticsType "4", and tab 2 otherwise.
                    if (mNoSendProduct) {
                        notifyDataChanged(ORDER_STATUS_WAIT_RATE, true);
                    } else {
                        notifyDataChanged(ORDER_STATUS_WAIT_SEND, true);
                    }
                    break;
                case REQUST_CODE_REJECT:
                    EventBus.getDefault().post(new IntHolder(9));
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        //代收货
                        notifyDataChanged(ORDER_STATUS_WAIT_GET, false);
                    } else {
                        notifyDataChanged(-1, false);
                    }
                    break;
                case REQUST_CODE_EVALUAT:
                    EventBus.getDefault().post(new IntHolder(9));
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_WAIT_RATE, false);
                    } else {
                        notifyDataChanged(-1, false);
                    }
                    // A finished evaluation also forces the completed tab to refresh.
                    notifyDataChanged(ORDER_STATUS_COMPLETED, true);

                    break;
                // Re-evaluation and invoice results reload this tab and notify tab 6 but post no
                // EventBus event.
                case REQUST_CODE_RE_EVALUAT:
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_COMPLETED, false);
                    } else {
                        notifyDataChanged(-1, false);
                    }
                    break;
                case REQUST_CODE_RE_INVOICE:
                    getData(true, null, null);
                    if (orderStatus == ORDER_STATUS_ALL) {
                        notifyDataChanged(ORDER_STATUS_COMPLETED, false);
                    } else {
                        notifyDataChanged(-1, false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the row index set when the row was bound; the size check guards against a
        // stale index after the list shrank.
        int position = (Integer) v.getTag();
        if (position >= data.size())
            return;
        Order.OrderInfo item = data.get(position);
        String orderId = item.id;

        int vId = v.getId();
        if (vId == R.id.contact_seller_btn) {//contact seller btn
            contactSeller(item.supplyName,item.supplyId, item.supplyTel);
        } else if (vId == R.id.pay_btn) {//pay btn

            //购买的商品中是否有app发货的
            List<String> iswApp = new ArrayList<>();
            List<String> noWebApp = new ArrayList<>();

            ArrayList<Order.OrderProduct> pros = item.ext;
            if (pros != null && pros.size() > 0) {
                for (int i = 0; i < item.ext.size(); i++) {
                    Order.OrderProduct orderProduct = item.ext.get(i);
                    if (orderProduct != null && "4".equals(orderProduct.logisticsType)) {
                        //app
                        iswApp.add(orderProduct.logisticsType);

                    } else {
                        noWebApp.add(orderProduct.logisticsType);
                    }
                }
            }
            if (iswApp.size() > 0 && noWebApp.size() == 0) {
                //所有商品都是app发货
                mNoSendProduct = true;
            } else {
                mNoSendProduct = false;
            }
            payOrder(orderId, item.sellPriceTotal);
        } else if (vId == R.id.refund_btn) {//refund btn
            // The refund, and likewise the cancel below, runs only after the user confirms the
            // dialog.
            showMyAlert(getString(R.string.order_refund_msg), () -> refund(orderId));
        } else if (vId == R.id.get_confirm_btn) {//get confirm btn
            // Confirming receipt first asks for the pay password.
            showPwdAlert(orderId, pwd -> {
                receipt(position, orderId, pwd);
            });
        } else if (vId == R.id.rate_btn) {//rate btn
            // A null product list gives an empty id list, which openEvaluation rejects with a
            // toast.
            ArrayList<String> pros = new ArrayList<>();
            ArrayList<Order.OrderProduct> proList = item.ext;
            if (proList != null) {
                for (Order.OrderProduct product : proList) {
                    pros.add(product.id);
                }
            }
            openEvaluation(orderId, pros);
        } else if (vId == R.id.cancel_order_btn) {//cancel order btn
            showMyAlert(getString(R.string.order_cancel_msg), () -> closeOrder(orderId, position));
        } else if (vId == R.id.look_email_btn) {
            // Uses the first product's image, so ext must hold at least one product for this
            // button.
            lookExpress(orderId, item.numberTotal, item.ext.get(0).image);
        } else if (vId == R.id.return_goods_btn) {
            reject(orderId);
        }else if (vId == R.id.ll_product_list) {
            showDetail(orderId);

        } else if (vId == R.id.notice_send_btn) {
            // Already reminded orders are ignored without a request.
            if (item.is_remind == 1) {
                return;
            }
            remindOrderSend(orderId, position);
        } else if (vId == R.id.checkpay) {
            if (mCheckLayout.getVisibility() != View.VISIBLE) {
                mCheckLayout.setVisibility(View.VISIBLE);
            }
            if (((CheckBox) v).isChecked()) {
                item.isChecked = true;
            } else {
                item.isChecked = false;
            }
            List<Boolean> tempList = new ArrayList<>();
            boolean isHaveCheck = false;
            for (Order.OrderInfo order : data) {
                isHaveCheck = order.isChecked;
                if (isHaveCheck) {
                    break;
                }
            }
            if (!isHaveCheck) {//如果选中的元素都没有则取消全选框的选中状态
                mCheckAll.setChecked(false);
            }

            mCheckLayout.setVisibility(isHaveCheck ? View.VISIBLE : View.GONE);
            // Set just before the programmatic setChecked so the listener does not rewrite every
            // item. It is reset afterwards because the listener does not fire when the state is
            // unchanged.
            autoSetCheck = true;
            for (Order.OrderInfo order : data) {
                tempList.add(order.isChecked);
            }
            mCheckAll.setChecked(!tempList.contains(false));
            autoSetCheck = false;
        } else if (vId == R.id.re_evluate_btn) {
            ArrayList<Order.OrderProduct> orderProduts = item.getCanReEvulateProduct();
            if (orderProduts != null && orderProduts.size() > 0) {
                goReEvulateActivity(item.getCanReEvulateProduct());
            }
        } else if (vId == R.id.diff_price_btn) {
            //请补差价
            //跳入商品详情
            String proId = item.fill_price_difference_product_id;
            if (TextUtils.isEmpty(proId)) {
                showResult(getString(R.string.producterror));
                return;
            }
            Intent intent = new Intent(getActivity(), CommodityDetails.class);
            intent.putExtra("productId", proId);
            //把订单ID传递过去
            intent.putExtra("diffPriceOrderId", orderId);
            getActivity().startActivity(intent);
        } else if (vId == R.id.invoice_btn) {
            //发票状态
            int status = item.is_open_invoice;
            // is_open_invoice 1 or 2 opens the invoice detail, 0 opens invoice entry, -1 shows a
            // toast, and any other value does nothing.
            switch (status) {
                case 1:
                case 2:
                    //跳转
                    Intent intent = new Intent(getContext(), InvoiceDetilActivity.class);
                    intent.putExtra("orderno", item.orderNo);
                    startActivityForResult(intent, REQUST_CODE_RE_INVOICE);
                    break;
                case 0:
                    Intent intent1 = new Intent(getContext(), EnterInvoiceActivity.class);
                    intent1.putExtra("orderno", item.orderNo);
                    startActivityForResult(intent1, REQUST_CODE_RE_INVOICE);
                    break;
                case -1:
                    showResult(getString(R.string.ddycgqtwqq));
                    break;
                default:
            }
        }
    }
    /**
     * Callbacks run by the contact sheet's buttons; contactSeller supplies the implementation.
     */
    public interface ContactOptions {

        void chatWithSeller();

        void callPhone();

        void sendSms();
    }

    /**
     * Shows a full-width dialog docked at the bottom: btn1 runs chat, btn2 runs call, btn3 runs
     * SMS, and each button dismisses the dialog after its callback.
     */
    private void showContactPop(ContactOptions options) {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflate.inflate(R.layout.pop_contact_seller, null);
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        dialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // Removing the decor padding and background lets the inflated layout fill the full width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        window.setAttributes(lp);
        dialog.show();

        menuView.findViewById(R.id.btn3).setOnClickListener(v -> {
            if (options != null) {
                options.sendSms();
            }
            dialog.dismiss();
        });
        menuView.findViewById(R.id.btn1).setOnClickListener(v -> {
            if (options != null) {
                options.chatWithSeller();
            }
            dialog.dismiss();
        });
        menuView.findViewById(R.id.btn2).setOnClickListener(v -> {
            if (options != null) {
                options.callPhone();
            }
            dialog.dismiss();
        });
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Maps the numeric tab status to the status string sent with every list request; the
            // "all" tab sends an empty string.
            orderStatus = getArguments().getInt(ARG_STATUS);
            orderType=getArguments().getString(ARG_TYPE);
            switch (orderStatus) {
                case ORDER_STATUS_ALL://"-1"
                    mNowStatus = "";
                    break;
                case ORDER_STATUS_WAIT_PAY://"1"
                    mNowStatus = "waitPay";
                    break;
                case ORDER_STATUS_WAIT_SEND://"2"
                    mNowStatus = "waitSend";
                    break;
                case ORDER_STATUS_WAIT_GET://"3"
                    mNowStatus = "waitConfirm";
                    break;
                case ORDER_STATUS_WAIT_RATE://"4"
                    mNowStatus = "waitRate";
                    break;
                case ORDER_STATUS_COMPLETED://"6"
                    mNowStatus = "success";
                    break;
            }

        }
        View view = inflater.inflate(R.layout.ordersallfragment, container,
                false);
        // rootView must be set before initData, because initData may call loadData, which returns
        // early while rootView is null.
        rootView = view;
        initView(view);
        initData();
        return view;
    }


    /**
     * Stores status and type as arguments so onCreateView can read them back.
     */
    public static OrdersFragment newInstance(int status, String type) {

        OrdersFragment fragment = new OrdersFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_STATUS, status);
        b.putString(ARG_TYPE,type);
        fragment.setArguments(b);
        return fragment;
    }

    public interface ConfirmAction {
        void confirm();
    }

    /**
     * The action runs before the dialog is dismissed, and only on confirm.
     */
    private void showMyAlert(String msg, ConfirmAction confirm) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), msg);
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirm.confirm();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPwdAlert(String orderId, PayPwdDialog.PwdInputListener listener) {

        PayPwdDialog dialog = PayPwdDialog.create(getActivity());
        dialog.show(listener);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Public reload that replaces the list with the page in currentPag, without a spinner.
     */
    public  void refreshData(){
        getData(true,null,null);
    }
}
