/*
 * Shows the seller's side of one refund request, named by the "refundid" intent extra, and lets
 * the seller act on it. initData starts a detail request through httpclient, and OnMessageResponse
 * parses the reply into data and calls setUI. setUI rebuilds the action buttons from the refund,
 * order and customer-service states. Each button either posts a request, whose success response
 * closes the screen, or opens another screen with TAKE_TIAOZHUAN, whose return reloads the details
 * through getData. Evidence pictures are kept in checkedItems, up to three, and are uploaded
 * before the proof is posted.
 */
package com.zd.app.merchants.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zd.app.ActivityRouter;
import com.zd.app.im.event.Chat;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.AuditingBean;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.NoScrollGridView;

import app.util.DensityUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;
import app.ui.adapter.LocalFileAdapter;
import app.ui.dialog.RefundDialog;
import app.common.core.ui.dialog.ConfirmDialog;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import base.shared.app.api.ApiUrls;
import lib.core.common.base.util.StatusBarUtils;
import app.media.picker.CameraHelper;
import lib.core.app.widget.dialog.CallDialog;
import lib.json.core.reflect.ListTypeToken;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 审核页面
public class Auditing extends BaseActivity implements View.OnClickListener, MessageListener {

    /**
     * Parsed refund detail. It stays null until the first type 1 response, and onClick ignores
     * every click until then.
     */
    public AuditingBean data;
    public TextView biaotiTextView;
    public TextView alltimeTextView;
    public ImageView imgImageView;
    public TextView titleTextView;
    public TextView moneyTextView;
    public TextView numTextView;
    public TextView descTextView;
    public TextView maijiaTextView;
    public TextView dingdanbianhaoTextView;
    public TextView chengjiaoshijianTextView;
    public LinearLayout btLinearLayout;
    public TextView tuikuanbianhaoTextView;
    public TextView tuikuanleixingTextView;
    public TextView huowuzhuangtaiTextView;
    public TextView tuikuanxianjinTextView;
    public TextView shenqingshijianTextView;
    public TextView tuikuanyuanyinTextView;
    public TextView tuikuanshuomingTextView;
    public EditText miaoshuEditText;
    public LinearLayout tuihuoLinearLayout;
    public LinearLayout tuikuanLinearLayout;
    public LinearLayout caozuoLinearLayout;
    public ImageView shizhongImageView;
    public TextView tuikuanjineTextView;
    public TextView kuaidiTextView;
    public Intent intent;
    public JsonHttpClient httpclient;
    /**
     * Refund id from the launching intent. It is sent with every request and passed to every
     * sub-screen except fahuo's.
     */
    public String refundid;
    public NoScrollGridView noScrollgridview;
    public LocalFileAdapter adapter = null;
    /**
     * Evidence pictures shown in noScrollgridview. The adapter is built on this same list, so any
     * change to it must be followed by adapter.notifyDataSetChanged().
     */
    public List<LocalFile> checkedItems = new ArrayList<>();
    /**
     * Request code for the gallery preview, which hands back the whole edited list.
     */
    public final int PHOTO = 6;
    /**
     * Request code for the system camera capture.
     */
    public final int SHUAXIN = 4;
    /**
     * Request code for the multi-image picker.
     */
    public final int TAKE_PICTURES = 2;
    /**
     * Request code shared by every action sub-screen. Its result, whatever the result code,
     * triggers getData.
     */
    public final int TAKE_TIAOZHUAN = 3;
    /**
     * Recreated by each pop() call; the btn1, btn2 and btn_cancel branches of onClick dismiss it.
     */
    public PopupWindow popupWindow;
    public String[] VIDEO_PERMISSION = { // 相机与存储权限
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public LinearLayout timeLinearLayout;
    public RefundDialog tuikuanDialog;
    public View imgview;
    public TextView tishiTextView;
    /**
     * Sent to Refuse as "has_goods_return". setUI sets it just before adding a type 2 button: true
     * under waitAgree, false under waitConfirm. It is read when the button is clicked, so the
     * value from the latest setUI run is the one sent.
     */
    public boolean jujue = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout for this screen; the views are looked up later in initView.
        setView(R.layout.activity_auditing);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // With no refund id there is nothing to load. The screen finishes before any listener is
        // attached or any request is sent.
        refundid = intent.getStringExtra("refundid");
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }


        // noScrollgridview must already have been found by initView here; otherwise this
        // setAdapter call has no view to work on.
        adapter = new LocalFileAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is treated as the add cell after the last
                // picture. For example, with two pictures, position 2 is the add cell.
                if (position == checkedItems.size()) {//添加按钮
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // Checked only after the camera and storage permissions are granted.
                            // With three pictures already present, the popup is refused with a
                            // toast.
                            if (checkedItems.size() > 2) {//最多3张
                                ToastUtils.showToast(getString(R.string.bussiness_morethree));
                                return;
                            }
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                        }
                    });

                } else {
                    // Opens the gallery with the whole list serialized and the tapped index as
                    // "ID". The PHOTO result then replaces checkedItems with the returned list.
                    intent = ActivityRouter.getIntent(Auditing.this, "GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        // Registering this screen as listener routes every response to OnMessageResponse, keyed by
        // the type code passed to postJson.
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        getData();
    }

    @Override
    public void initView() {
        super.initView();

        // On every SDK level except 22, the status bar is made transparent and top_view is padded
        // by its height so the header starts below it.
        if (Build.VERSION.SDK_INT != 22) {// 状态栏适配：顶部留出状态栏高度
            StatusBarUtils.setStatusBarTransparent(this);
            View view = findViewById(R.id.top_view);
            view.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // Needed before initData, which attaches the picture adapter to this grid.
        noScrollgridview = findViewById(R.id.gridviewimg);

        findViewById(R.id.lishiLinearLayout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        biaotiTextView = (TextView) findViewById(R.id.biaotiTextView);
        alltimeTextView = (TextView) findViewById(R.id.alltimeTextView);
        imgImageView = (ImageView) findViewById(R.id.imgImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        moneyTextView = (TextView) findViewById(R.id.moneyTextView);
        numTextView = (TextView) findViewById(R.id.numTextView);
        maijiaTextView = (TextView) findViewById(R.id.maijiaTextView);
        dingdanbianhaoTextView = (TextView) findViewById(R.id.dingdanbianhaoTextView);
        chengjiaoshijianTextView = (TextView) findViewById(R.id.chengjiaoshijianTextView);

        timeLinearLayout = (LinearLayout) findViewById(R.id.timeLinearLayout);

        findViewById(R.id.lianximaijiaLinearLayout).setOnClickListener(this);
        findViewById(R.id.dianhuaLinearLayout).setOnClickListener(this);
        imgview = findViewById(R.id.imgview);
        btLinearLayout = (LinearLayout) findViewById(R.id.btLinearLayout);
        tishiTextView = (TextView) findViewById(R.id.tishiTextView);
        tuikuanbianhaoTextView = (TextView) findViewById(R.id.tuikuanbianhaoTextView);
        tuikuanleixingTextView = (TextView) findViewById(R.id.tuikuanleixingTextView);
        huowuzhuangtaiTextView = (TextView) findViewById(R.id.huowuzhuangtaiTextView);
        tuikuanxianjinTextView = (TextView) findViewById(R.id.tuikuanxianjinTextView);
        shenqingshijianTextView = (TextView) findViewById(R.id.shenqingshijianTextView);
        tuikuanyuanyinTextView = (TextView) findViewById(R.id.tuikuanyuanyinTextView);
        tuikuanshuomingTextView = (TextView) findViewById(R.id.tuikuanshuomingTextView);
        descTextView = (TextView) findViewById(R.id.descTextView);
        findViewById(R.id.fuzhiTextView1).setOnClickListener(this);
        findViewById(R.id.fuzhiTextView2).setOnClickListener(this);
        miaoshuEditText = (EditText) findViewById(R.id.miaoshuEditText);

        tuihuoLinearLayout = (LinearLayout) findViewById(R.id.tuihuoLinearLayout);
        tuikuanLinearLayout = (LinearLayout) findViewById(R.id.tuikuanLinearLayout);
        caozuoLinearLayout = (LinearLayout) findViewById(R.id.caozuoLinearLayout);
        shizhongImageView = (ImageView) findViewById(R.id.shizhongImageView);
        tuikuanjineTextView = (TextView) findViewById(R.id.tuikuanjineTextView);
        kuaidiTextView = (TextView) findViewById(R.id.kuaidiTextView);
        // One dialog is reused for the ship action; its confirm button leads to fahuo.
        tuikuanDialog = new RefundDialog(this);
        tuikuanDialog.setConfirmListener(new RefundDialog.ConfirmListener() {
            @Override
            public void onClick() {
                fahuo();
            }
        });


    }

    // 设置数据填充
    private void setUI() {
        // setUI runs again after every reload, so the old buttons are cleared first to avoid
        // adding them twice.
        btLinearLayout.removeAllViews();


        // Added before the state buttons, so the type 7 message button comes first in the row in
        // every state where the server allows it.
        if ("1".equals(data.getCan_guestbook())) {
            addBt(getString(R.string.app_string_257), 7);
        }


        String refund_status_en = data.getRefund_status_en();
        String order_status_en = data.getOrder_status_en();
        boolean has_goods_return = data.getHas_goods_return();
        // Each state chooses a header, a hint and a button set. A status matching no case adds no
        // state buttons; only the shared fields at the end are filled.
        switch (refund_status_en) {
            case "waitAgree":// 待商家同意
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_258) + data.getFormat_remain_time());
                biaotiTextView.setText(getString(R.string.app_string_259));
                // The hint strings use <br/> so Html.fromHtml shows each rule on its own line. For
                // an unshipped order the buttons are type 1 (ship dialog) and type 0 (agree to
                // refund).
                if ("waitSend".equals(order_status_en)) {
                    tishiTextView.setText(Html.fromHtml("*如果未发货，请点击同意退款给买家<br/>*如果实际已发货，请主动与买家联系<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
                    addBt(getString(R.string.app_string_261), 1);
                    addBt(getString(R.string.app_string_260), 0);
                } else if ("waitConfirm".equals(order_status_en) || "success".equals(order_status_en)) {
                    // With goods to return, type 5 opens the return-address screen; otherwise type
                    // 0 refunds directly. Any other order status adds no buttons here.
                    if (has_goods_return) {
                        tishiTextView.setText(Html.fromHtml("*如果您同意，请点击'同意退货'，将正确退货地址给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动将当期交易的退货地址发给买家"));
                        addBt(getString(R.string.app_string_262), 5);

                    } else {
                        tishiTextView.setText(Html.fromHtml("*如果您同意，将直接退款给买家<br/>*如果您拒绝，买家可以申请客服介入处理<br/>*如果您预期未响应申请，视作同意买家申请，系统会自动退款给买家"));
                        addBt(getString(R.string.app_string_263), 0);
                    }

                    // Set before type 2 is added so Refuse gets true for this refuse button.
                    jujue = true;
                    addBt(getString(R.string.app_string_264), 2);
                }
                break;
            // Waiting for the buyer's return: the only action is type 6, which confirms receipt
            // and refunds.
            case "waitBack":// 待买家退货
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                biaotiTextView.setText(getString(R.string.app_string_273));
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_274) + data.getFormat_remain_time());
                tishiTextView.setText(Html.fromHtml("*收到买家退货时，请验货后同意退款<br/>*如果买家在超时结束前未退货，退货申请将自动关闭"));
                addBt(getString(R.string.app_string_275), 6);
                break;
            case "waitConfirm":// 待商家收货
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                biaotiTextView.setText(getString(R.string.app_string_276));
                tishiTextView.setText(Html.fromHtml("*买家已退货，收到买家退货时，请验收后同意退款<br/>*如果拒绝退款，买家可以申请客服介入处理<br/>*如果您逾期未处理，将自动退款给买家<br/>*同意退款后退款将立即返还买家账户"));
                timeLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_277) + data.getFormat_remain_time());
                tuihuoLinearLayout.setVisibility(View.VISIBLE);
                // Shows the return shipment as carrier followed by the tracking number in
                // brackets.
                kuaidiTextView.setText(data.getLogistics().getLogistics_com() + "(" + data.getLogistics().getLogistics_no() + ")");
                addBt(getString(R.string.app_string_278), 4);
                addBt(getString(R.string.app_string_279), 6);
                // Set to false so a refusal started from this state tells Refuse there are no
                // goods to return.
                jujue = false;
                addBt(getString(R.string.app_string_280), 2);
                break;
            // The seller has refused; the cs status picks one of three layouts.
            case "refuseApply":// 拒绝退款
                timeLinearLayout.setVisibility(View.VISIBLE);
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                alltimeTextView.setText(getString(R.string.app_string_265) + data.getFormat_remain_time());
                if ("cs_wait_seller_say".equals(data.getCs_status_en())) {// 等待商家凭证
                    // imgview is shown only while proof is awaited from the seller. Type 3 then
                    // uploads the pictures and the remark.
                    imgview.setVisibility(View.VISIBLE);
                    biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                    tishiTextView.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
                    if (has_goods_return) {
                        addBt(getString(R.string.app_string_266), 5);
                    } else {
                        addBt(getString(R.string.app_string_267), 0);
                    }
                    addBt(getString(R.string.app_string_268), 3);
                } else if ("cs_wait_judge".equals(data.getCs_status_en())) {// 等待客服判决
                    // While customer service is judging, no countdown is shown.
                    timeLinearLayout.setVisibility(View.GONE);
                    biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
                    tishiTextView.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
                    if (has_goods_return) {
                        addBt(getString(R.string.app_string_269), 5);
                    } else {
                        addBt(getString(R.string.app_string_270), 0);
                    }
                } else {
                    biaotiTextView.setText("已拒绝退款申请，请等待买家响应！");
                    tishiTextView.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
                    if (has_goods_return) {
                        addBt(getString(R.string.app_string_271), 5);
                    } else {
                        addBt(getString(R.string.app_string_272), 0);
                    }
                }
                break;
            // Any cs status not listed below shows the operations panel with no state buttons.
            case "refuseConfirm":// 拒绝收货
                caozuoLinearLayout.setVisibility(View.VISIBLE);
                switch (data.getCs_status_en()) {
                    case "cs_wait_seller_say":
                        biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                        timeLinearLayout.setVisibility(View.VISIBLE);
                        alltimeTextView.setText(getString(R.string.app_string_281) + data.getFormat_remain_time());
                        imgview.setVisibility(View.VISIBLE);
                        biaotiTextView.setText("买家已申请客服介入，请提供凭证");
                        tishiTextView.setText(Html.fromHtml("*请上传凭证：【商品影响完好的实物图片聊天或记录截图】<br/>*上传完成后，请点击'举证并提交'，客服将根据您的凭证做出处理<br/>*逾期未提交，淘宝将作出退货退款处理"));
                        if (has_goods_return) {
                            // The confirm-and-refund button (type 6) appears only when goods are
                            // being returned; proof submission (type 3) is always offered.
                            addBt(getString(R.string.app_string_282), 6);
                        }
                        addBt(getString(R.string.app_string_283), 3);
                        break;
                    case "cs_wait_judge":
                        timeLinearLayout.setVisibility(View.GONE);
                        biaotiTextView.setText("买家已申请客服介入，请等待客服处理！");
                        tishiTextView.setText(Html.fromHtml("*客服正在审核凭证，大约在4-6个工作日内给出处理意见，请耐心等待"));
                        if (has_goods_return) {
                            addBt(getString(R.string.app_string_284), 6);

                        }
                        break;
                    case "cs_not_need":
                        biaotiTextView.setText(getString(R.string.app_string_285));
                        timeLinearLayout.setVisibility(View.VISIBLE);
                        alltimeTextView.setText(getString(R.string.app_string_286) + data.getFormat_remain_time());
                        tuihuoLinearLayout.setVisibility(View.VISIBLE);
                        kuaidiTextView.setText(data.getLogistics().getLogistics_com() + "(" + data.getLogistics().getLogistics_no() + ")");
                        tishiTextView.setText(Html.fromHtml("*如果买家超时未响应，退款申请将自动关闭"));
                        addBt(getString(R.string.app_string_287), 4);
                        addBt(getString(R.string.app_string_288), 0);
                        break;

                }


                break;
            case "success":// 退款成功
                biaotiTextView.setText(getString(R.string.app_string_290));
                // The clock icon is swapped for a success icon, and the refunded amount is taken
                // from the first refund_fee entry.
                shizhongImageView.setImageResource(R.mipmap.tuikuan_success);
                tuikuanLinearLayout.setVisibility(View.VISIBLE);
                tuikuanjineTextView.setText(data.getRefund_fee().get(0).getAmount());
                break;
            case "closed":
                biaotiTextView.setText(getString(R.string.app_string_289));
                timeLinearLayout.setVisibility(View.VISIBLE);
                shizhongImageView.setVisibility(View.GONE);
                // For a closed refund, the countdown row shows the close time instead of a
                // remaining time.
                alltimeTextView.setText(data.getClose_time());
                // With no close reason, the panel is hidden and the method returns early. This
                // also skips the product and refund fields filled in below.
                if (TextUtils.isEmpty(data.getClose_reason_en())) {
                    caozuoLinearLayout.setVisibility(View.GONE);
                    return;
                }
                // Closed refunds get no buttons; the reason code only selects the hint text, and
                // an unknown code leaves the hint unchanged.
                btLinearLayout.setVisibility(View.GONE);
                switch (data.getClose_reason_en()) {
                    case "closed_by_confirm":
                        tishiTextView.setText(Html.fromHtml("*买家确认收货，退款申请关闭"));
                        break;
                    case "closed_by_cancel":
                        tishiTextView.setText(Html.fromHtml("*买家撤销了退款申请"));
                        break;
                    case "closed_by_pay":
                        tishiTextView.setText(Html.fromHtml("*买家支付预售商品订单的尾款，退款申请关闭"));
                        break;
                    case "closed_by_send":
                        tishiTextView.setText(Html.fromHtml("*因为卖家发货，退款申请关闭"));
                        break;
                    case "closed_by_timeout":
                        tishiTextView.setText(Html.fromHtml("*因为买家超时未处理，退款申请关闭"));
                        break;
                    case "closed_by_cs":
                        tishiTextView.setText(Html.fromHtml("*客服审核关闭了买家的退款申请"));
                        break;
                }
                break;

        }

        // Shared fields are filled for every status except a closed refund with no reason.
        ImageLoader.loadDefaultImage(this, data.getImage(), imgImageView);
        titleTextView.setText(data.getProduct_name());
        moneyTextView.setText("¥" + data.getSell_price());
        numTextView.setText("x" + data.getProduct_num());
        descTextView.setText(data.getSpec_name());

        maijiaTextView.setText(data.getBuyer_name());
        dingdanbianhaoTextView.setText(data.getOrder_no());
        chengjiaoshijianTextView.setText(data.getPay_time());
        tuikuanbianhaoTextView.setText(data.getRefund_no());
        tuikuanleixingTextView.setText(data.getRefund_type());
        huowuzhuangtaiTextView.setText(data.getGoods_status_cn());
        // Like the success state, this reads only the first refund_fee entry.
        tuikuanxianjinTextView.setText(data.getRefund_fee().get(0).getAmount());
        shenqingshijianTextView.setText(data.getW_time());
        tuikuanyuanyinTextView.setText(data.getRefund_reason_cn());
        tuikuanshuomingTextView.setText(data.getRefund_reason_desc());
    }

    // 新增一个button
    private TextView addBt(final String name, final int type) {
        // Builds a text view styled as a button. It gets the lin_blue_bg3 outline and
        // stress-colored text, and type 0 gets the filled lin_blue_bg2 background with white text.
        final TextView buyButton = new TextView(this);
        buyButton.setText(name);
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setTextColor(getResources().getColor(R.color.default_text_color));
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        buyButton.setBackgroundResource(R.drawable.lin_blue_bg3);
        buyButton.setTextColor(getResources().getColor(R.color.default_stress_color));

        if (type == 0) {
            buyButton.setBackgroundResource(R.drawable.lin_blue_bg2);
            buyButton.setTextColor(getResources().getColor(R.color.white));
        }


        // Must come before getLayoutParams. The parent LinearLayout supplies the layout params
        // only when the child is added, so reading them earlier would give no params to cast and
        // adjust.
        btLinearLayout.addView(buyButton);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buyButton.getLayoutParams();
        // Each button is 80 by 32 dp with a 10 dp gap on its right.
        lp.setMargins(0, 0, DensityUtils.dpToPx(this, 10), 0);
        lp.width = DensityUtils.dpToPx(this, 80);
        lp.height = DensityUtils.dpToPx(this, 32);
        buyButton.setLayoutParams(lp);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes: 1 opens the ship dialog, 0 agrees to the refund, 3 submits proof, 2
                // opens Refuse, 5 opens Return, 6 confirms receipt and refunds, 4 shows logistics,
                // and 7 opens StayWord. Screens opened with TAKE_TIAOZHUAN reload the details when
                // they return.
                switch (type) {
                    case 1:
                        tuikuanDialog.show();
                        break;
                    case 0:
                        setTuiKuan();
                        break;
                    case 3:
                        addImage();
                        break;
                    case 2:
                        intent = new Intent(Auditing.this, Refuse.class);
                        intent.putExtra("refundid", refundid);
                        intent.putExtra("has_goods_return",jujue);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 5:
                        intent = new Intent(Auditing.this, Return.class);
                        intent.putExtra("refundid", refundid);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 6:
                        setShouHuoTuiKuan();
                        break;
                    case 4:
                        intent = ActivityRouter.getIntent(Auditing.this, "com.zd.app.my.Logistics");
                        // The logistics screen gets the refund id under the "orderId" key, along
                        // with the product count and image.
                        intent.putExtra("orderId", refundid);
                        intent.putExtra("productNum", data.getProduct_num());
                        intent.putExtra("productImg", data.getImage());
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;
                    case 7:
                        intent = new Intent(Auditing.this, StayWord.class);
                        intent.putExtra("refundid", refundid);
                        startActivityForResult(intent, TAKE_TIAOZHUAN);
                        break;

                }
            }
        });
        return buyButton;
    }

    private void fahuo() {
        // Unlike the other sub-screens, this one gets the order id rather than the refund id.
        Intent intent = new Intent(this, DeliverGoods.class);
        intent.putExtra("id", data.getOrder_id());
        startActivityForResult(intent, TAKE_TIAOZHUAN);
    }

    private void addImage() {
        // Submits proof only after the seller confirms.
        ConfirmDialog dialog = new ConfirmDialog(this, "确定提交？");
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Collects the local path of each picture for upload.
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < checkedItems.size(); i++) {
                    list.add(checkedItems.get(i).getOriginalUri());
                }
                if (list.size() > 0) {
                    // The uploaded file names come back as a list and are sent as one JSON array
                    // string. For example, two files become a two-element array. If the callback
                    // returns null or an empty list, nothing is posted.
                    FileUtils.uploadFiles(Auditing.this, "reject", list, new UploadCallback() {
                        @Override
                        public void onUploaded(List<String> fileList) {
                            if (fileList != null && fileList.size() > 0) {
                                Gson gson = new GsonBuilder().create();
                                String pics = gson.toJson(fileList);
                                addPingZheng(pics);
                            }
                        }
                    });
                } else {
                    // With no pictures, the proof is posted with an empty pics value and only the
                    // remark.
                    addPingZheng("");
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void addPingZheng(String pics) {
        String[] keys = {"refund_id", "pics", "remark"};
        // The remark is trimmed, so text made only of spaces is sent as an empty string.
        String[] values = {refundid, pics, miaoshuEditText.getText().toString().trim()};
        // Response type 3: a non-empty reply shows success and closes the screen.
        httpclient.postJson(ApiUrls.REFUND_PROOF, httpclient.buildArgs(keys, values), true, 3);


    }

    private void setShouHuoTuiKuan() {
        ConfirmDialog dialog = new ConfirmDialog(this, "确定收货并退款？");
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] keys = {"refund_id"};
                String[] values = {refundid};
                // Response type 5 handles the reply to this confirm-receipt-and-refund request.
                httpclient.postJson(ApiUrls.REFUND_CONFIRM_RECEIVE, httpclient.buildArgs(keys, values), true, 5);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void setTuiKuan() {


        ConfirmDialog dialog = new ConfirmDialog(this, "确定退款？");
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                String[] keys = {"refund_id"};
                String[] values = {refundid};
                // Response type 4 handles the reply to this agree-to-refund request.
                httpclient.postJson(ApiUrls.REFUND_AGREE, httpclient.buildArgs(keys, values), true, 4);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    private void getData() {
        String[] keys = {"refund_id"};
        String[] values = {refundid};
        // Response type 1 parses the detail and redraws the screen. This runs at start and after
        // every TAKE_TIAOZHUAN return.
        httpclient.postJson(ApiUrls.REFUND_DETAIL, httpclient.buildArgs(keys, values), true, 1);
    }

    @Override
    public void onClick(View v) {
        // Popup, copy, contact and history clicks all wait for the detail. Before it arrives, even
        // the popup's cancel button does nothing.
        if (data == null) return;
        int id = v.getId();
        if (id == R.id.btn1) {// 打开相机
            if (checkedItems.size() > 2) {// 最多3张
                ToastUtils.showToast(getString(R.string.bussiness_morethree));
                return;
            }
            // No output file is passed to the camera, so the picture comes back as a small bitmap
            // in the result's "data" extra; SHUAXIN saves that bitmap.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, SHUAXIN);
            popupWindow.dismiss();

        } else if (id == R.id.btn2) {// 选择图库
            if (checkedItems.size() >= 3) {
                toast(getString(R.string.merchants_string_1));
                return;
            }
            popupWindow.dismiss();

            if (checkedItems.size() > 2) {// 最多3张
                ToastUtils.showToast(getString(R.string.bussiness_morethree));
                return;
            }

            // Asks the picker for only the remaining slots. For example, with one picture already
            // chosen it allows up to two more.
            CameraHelper.getInstance(this).pickImages(TAKE_PICTURES, 3 - checkedItems.size());


        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.lishiLinearLayout) {
            // History is opened without a request code, so returning from it does not reload the
            // details.
            intent = new Intent(this, RetreatHistory.class);
            intent.putExtra("id", refundid);
            startActivity(intent);
        } else if (id == R.id.lianximaijiaLinearLayout) {// 联系买家
            // Opens a single chat with the buyer, using the buyer id and name from the detail.
            ActivityRouter.startPContentActivity(this, "com.zd.app.im.ui.fragment.conversion.ConversionFragment", new Chat(Chat.CHATTYPE_SINGLE, data.getBuyer_id(), data.getBuyer_name(), true));

        } else if (id == R.id.dianhuaLinearLayout) {// 拨打电话
            new CallDialog(this, data.getBuyer_tel()).call();

        } else if (id == R.id.fuzhiTextView1) {// 复制订单号
            // Copies the text currently shown, which setUI filled from the detail.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(dingdanbianhaoTextView.getText().toString());
            toast(getString(R.string.app_string_255));

        } else if (id == R.id.fuzhiTextView2) {// 复制退款编号
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(tuikuanbianhaoTextView.getText().toString());
            toast(getString(R.string.app_string_256));

        }
    }

    @Override
    public void OnMessageResponse(int type, String data) {
        // The type code is the last argument given to postJson in this class.
        switch (type) {

            case 1:// 获取基础数据

                if (!TextUtils.isEmpty(data)) {
                    // Parsed with the client's own Gson into AuditingBean, replacing the previous
                    // detail before the redraw.
                    this.data = httpclient.getGson().fromJson(data, new ListTypeToken<AuditingBean>() {
                    }.getType());
                    setUI();
                }
                break;
            case 2:

                if (!TextUtils.isEmpty(data)) {
                    // The reply is handed to addPingZheng as the pics value.
                    addPingZheng(data);
                }
                break;
            case 3:// 提交凭证
                // Any non-empty reply counts as success; an empty reply leaves the screen open
                // with no message.
                if (!TextUtils.isEmpty(data)) {
                    toast(getString(R.string.caozuo_success));
                    this.finish();
                }
                break;
            case 4:// 同意退款
                if (!TextUtils.isEmpty(data)) {
                    toast(getString(R.string.caozuo_success));
                    this.finish();
                }

                break;
            case 5:// 确认收货并退款
                if (!TextUtils.isEmpty(data)) {
                    toast(getString(R.string.caozuo_success));
                    this.finish();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case TAKE_PICTURES:
                // A cancelled picker returns no intent, and nothing is added.
                if (intent != null) {
                    List<Uri> listUrls = ImagePicker.getResults(intent);
                    for (int i = 0; i < listUrls.size(); i++) {
                        Uri temp = listUrls.get(i);
                        LocalFile localFile = new LocalFile();
                        // Each picked Uri is turned into a file path, which serves as both the
                        // original and the thumbnail.
                        localFile.setOriginalUri(CameraHelper.getPath(temp));
                        localFile.setThumbnailUri(CameraHelper.getPath(temp));
                        checkedItems.add(localFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_TIAOZHUAN:
                // Reloads the details whatever result the sub-screen returned, so the buttons
                // match the new state.
                getData();
                break;
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // The gallery returns the full list, so clearing and refilling brings in any
                    // removals made there.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) intent.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
            case SHUAXIN:// 拍照回调
                if (checkedItems.size() <= 3 && resultCode == RESULT_OK) {
                    // The current time in milliseconds names the saved file, and the path is built
                    // as FileUtils.savePath plus that name plus ".jpg".
                    String filename = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) intent.getExtras().get("data");
                    FileUtils.saveBitmap(bm, filename);
                    LocalFile file = new LocalFile();
                    file.setOriginalUri(FileUtils.savePath + filename + ".jpg");
                    // Marked as a local file, and its size is stored as a string of the saved
                    // file's byte length.
                    file.setIshttp(false);
                    file.setSize(String.valueOf(new File(file.getOriginalUri()).length()));
                    checkedItems.add(file);
                    adapter.notifyDataSetChanged();
                }
                break;


        }
    }

    private void pop() {
        // Builds the bottom picker sheet. Its three buttons route to onClick, which dismisses it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop,
                null);

        contentView.findViewById(R.id.btn1).setOnClickListener(this);
        contentView.findViewById(R.id.btn2).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Focusable, so a touch outside or the back key dismisses it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        // 设置动画
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        // Dims the screen while the sheet is up; the dismiss listener below restores full opacity.
        DensityUtils.setWindowAlpha(0.5f, getWindow());

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, getWindow());
            }
        });
    }
}
