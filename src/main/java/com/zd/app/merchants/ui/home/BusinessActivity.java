/*
 * Runs the merchant home screen, showing a not-entered, under-review, rejected or entered panel
 * depending on the store's entry status. initView binds the views and the HTTP client. initData
 * wires the click handlers and registers observers on the view model's data streams, then requests
 * entry info and user info. Each entry-info response goes through setState. In the entered and
 * enabled state, setState requests display settings and today's statistics, and the statistics
 * observer calls setUI to fill the numbers and build the tool grid. Screens started with request
 * code 1 trigger a fresh entry-info fetch when they return RESULT_OK.
 */
package com.zd.app.merchants.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.BusinessColumnBeans;
import com.zd.app.merchants.beans.EnterInfoBean;
import com.zd.app.merchants.beans.OperationReportBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.merchants.beans.StoreSettingsBean;
import com.zd.app.merchants.ui.ApplicationStoreActivity;
import com.zd.app.merchants.ui.CommodityManagementActivity;
import com.zd.app.merchants.ui.CommoditySpecification;
import com.zd.app.merchants.ui.LoanWallet;
import com.zd.app.merchants.ui.MerchantOrder;
import com.zd.app.merchants.ui.OperationReport;
import com.zd.app.merchants.ui.RequestOffLineStoreActivity;
import com.zd.app.merchants.ui.Retreat;
import com.zd.app.merchants.ui.StoreSettings;
import com.zd.app.merchants.ui.logisticscost.LogisticsCost;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.AccountManager;
import base.shared.app.api.ApiUrls;
import app.mvp.base.PermissionListener;
import lib.core.common.base.util.StatusBarUtils;
import app.util.ImageLoader;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.ui.adapter.ColumnAdapter;
import app.common.core.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商家页
 */
public class BusinessActivity extends BaseActivity<BusinessViewModel> implements MessageListener {

    /**
     * Tool grid filled by setUI with the entries from getColumn.
     */
    public GridView gridview;

    /**
     * Replaced with a new adapter on every setUI call.
     */
    public ColumnAdapter adapter;

    /**
     * Rebuilt by getColumn; the item click handler looks up ids by position in this same list, so
     * the adapter and the handler must read the same instance.
     */
    public List<BusinessColumnBeans> column;

    /**
     * "yes" is the entered-store panel, shown only for type 1 when the store is not disabled; "no"
     * covers every other state.
     */
    public RelativeLayout yes, no;

    /**
     * choose_online takes the place of noview in states -2 and -1 when showZenmeLix is true; the
     * two _lin views open the offline and online store application screens.
     */
    public View noview, choose_online, xianxia_lin, xianshang_lin;

    public ImageView imgTips;

    /**
     * The last three views show today's orders, visitors and income from the statistics response.
     */
    public TextView stateNo, tips, nameTextView, dingdanTextView, fangkeTextView, chengjiaoeTextView;
    //已入驻状态
    public final int TYPE_RUZHU = 1;

    //商家认证审核状态
    public final int APPROVE_STATE_NO = -1;
    /**
     * These codes are compared both against type, parsed from approve_supply, and against
     * approveState, the user's own verification state.
     */
    public final int APPROVE_STATE_ING = 0;
    public final int APPROVE_STATE_OVER = 1;
    public final int APPROVE_STATE_FAIL = 2;
    /**
     * Set from the user-info observer and checked only when the withdrawal tile is tapped; it
     * stays -1 until that response arrives.
     */
    public int approveState = APPROVE_STATE_NO;

    /**
     * Requested at runtime by the kaiqizhibo grid case before the camera push screen opens.
     */
    public String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The two header views get top padding equal to the status bar height; fabuimg opens the
     * publishing screen.
     */
    public LinearLayout top, top_no, fabuimg;

    public Button approveAgain, approve;

    /**
     * Its right image opens the receipt code screen and stays hidden until setState reaches type
     * 1.
     */
    public TitleBarView titleBarView;

    /**
     * Stays 0 unless the launching intent carries a "canLive" extra.
     */
    public int videolive;

    /**
     * Shared by every navigation handler and overwritten each time, so it only ever holds the
     * intent built last.
     */
    public Intent intent;

    /**
     * Used only for the quick store order; this activity is registered as its listener, so replies
     * reach OnMessageResponse.
     */
    public JsonHttpClient httpclient;

    /**
     * Server string compared against the literal "true" but passed on through Boolean.valueOf,
     * which ignores case: "True" passes true to the forms yet fails the "true".equals checks.
     */
    public String is_enter_pay = "false";

    public String enter_pay_number = "0";


    /**
     * When true, getShopInfo also fetches offline store info, and states -2 and -1 plus the
     * reapply button show choose_online instead of the plain status view.
     */
    public boolean showZenmeLix = false;

    /**
     * Latest entry info from either entry observer; it stays null until the first response, and
     * onResume skips its refresh until then.
     */
    public EnterInfoBean ruzhudata;

    public CircularImage img_head_logo;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_business;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        // The client must exist before KuaiSuMaiDan can post, and adding this activity as listener
        // routes the reply to OnMessageResponse.
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        if ((getIntent() != null) && getIntent().hasExtra("canLive")) {
            videolive = getIntent().getIntExtra("canLive", 0);
        }
        titleBarView = findViewById(R.id.title_bar);
        top = findViewById(R.id.top_view);
        choose_online = findViewById(R.id.choose_online);
        xianxia_lin = findViewById(R.id.xianxia_lin);
        xianshang_lin = findViewById(R.id.xianshang_lin);

        top_no = findViewById(R.id.top_view_no);
        // Skipped on API 22, where the status bar is left alone and the headers are not padded;
        // elsewhere the bar turns transparent and the padding keeps the headers below it.
        if (Build.VERSION.SDK_INT != 22) {
            StatusBarUtils.setTransparentStatusBar(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            top_no.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        noview = findViewById(R.id.no_view);
        imgTips = (ImageView) findViewById(R.id.img_tips);
        stateNo = findViewById(R.id.state);
        approveAgain = findViewById(R.id.approve_again);
        approve = findViewById(R.id.approve);
        tips = findViewById(R.id.tips);
        gridview = findViewById(R.id.content_view);
        fabuimg = findViewById(R.id.fabu);
        img_head_logo = findViewById(R.id.img_head_logo);
        nameTextView = findViewById(R.id.nameTextView);
        dingdanTextView = findViewById(R.id.dingdanTextView);
        fangkeTextView = findViewById(R.id.fangkeTextView);
        chengjiaoeTextView = findViewById(R.id.chengjiaoeTextView);

    }

    @Override
    public void initData() {
        super.initData();
        // Listeners and observers are registered before the requests at the end of this method, so
        // no response arrives without a handler.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.app.mall.ReceiptCodeActivity");
                startActivity(intent);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });


        titleBarView.setRightImgVisable(false);

        // Both application screens use request code 1, so a RESULT_OK return refetches entry info
        // through onActivityResult.
        xianshang_lin.setOnClickListener(view -> {
            intent = new Intent(BusinessActivity.this, ApplicationStoreActivity.class);
            intent.putExtra("is_enter_pay", Boolean.valueOf(is_enter_pay));
            intent.putExtra("enter_pay_number", enter_pay_number);
            startActivityForResult(intent, 1);
        });

        xianxia_lin.setOnClickListener(view -> {
            intent = new Intent(BusinessActivity.this, RequestOffLineStoreActivity.class);
            intent.putExtra("is_enter_pay", Boolean.valueOf(is_enter_pay));
            intent.putExtra("enter_pay_number", enter_pay_number);
            startActivityForResult(intent, 1);
        });


        approve.setOnClickListener(view -> {
            // The pay branch runs only when payment is required and the current state is 0, where
            // setState relabels this button to pay; otherwise it opens the online application
            // form.
            if ("true".equals(is_enter_pay) && type == APPROVE_STATE_ING) {
                //审核中且需缴费，创建入驻订单
                KuaiSuMaiDan();
            } else {
                intent = new Intent(BusinessActivity.this, ApplicationStoreActivity.class);
                intent.putExtra("is_enter_pay", Boolean.valueOf(is_enter_pay));
                intent.putExtra("enter_pay_number", enter_pay_number);
                startActivityForResult(intent, 1);
            }


        });
        approveAgain.setOnClickListener(view -> {
            if (showZenmeLix) {//商家设置 选择
                choose_online.setVisibility(View.VISIBLE);
                noview.setVisibility(View.GONE);
            } else {

                intent = new Intent(BusinessActivity.this, ApplicationStoreActivity.class);
                intent.putExtra("is_enter_pay", Boolean.valueOf(is_enter_pay));
                intent.putExtra("enter_pay_number", enter_pay_number);
                startActivityForResult(intent, 1);
            }
        });

        fabuimg.setOnClickListener(view -> {
            //跳转到发布页面
            FaBu();
        });

        // Entry info replaces ruzhudata before setState runs, so the later setUI and onResume read
        // the newest response.
        getViewModel().observe(getViewModel().shopinfo, new Observer<EnterInfoBean>() {
            @Override
            public void onChanged(@Nullable EnterInfoBean content) {
                ruzhudata = content;
                setState(ruzhudata);
            }
        });

        getViewModel().observe(getViewModel().userinfo, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo content) {
                approveState = content.getApprove_user();
            }
        });

        //获取店铺设置
        getViewModel().observe(getViewModel().shopdata, new Observer<StoreSettingsBean>() {
            @Override
            public void onChanged(@Nullable StoreSettingsBean content) {
                TextUtils.isEmpty(content.getBackgroud());

                ImageLoader.loadDefaultImage(BusinessActivity.this, content.getLogo(), img_head_logo);


            }
        });

        //获取商家主页统计数据
        getViewModel().observe(getViewModel().shopmaininfo, new Observer<OperationReportBean>() {
            @Override
            public void onChanged(@Nullable OperationReportBean content) {
                // Combines the stored entry info with the new statistics; statistics are only
                // requested from setState's type 1 case or onResume, both after ruzhudata has been
                // set.
                setUI(ruzhudata, content);
            }
        });

        //获取线下商家信息
        getViewModel().observe(getViewModel().getZenmeLixInfo, new Observer<EnterInfoBean>() {
            @Override
            public void onChanged(@Nullable EnterInfoBean content) {
                ruzhudata = content;
                setState(ruzhudata);
            }
        });

        // First load; later refreshes come from onActivityResult and onResume.
        getShopInfo();

        getUserInfo();
    }

    /**
     * 获取商家申请信息
     */
    private void getShopInfo() {
        // The offline info request is added only when showZenmeLix is true, giving two entry
        // responses that both feed setState.
        getViewModel().getShopInfo();
        if (showZenmeLix) {
            getViewModel().getZenmeLixInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        getViewModel().getUserInfo();

    }

    /**
     * 获取商家主页统计数据
     */
    private void getShopMainInfo() {
        getViewModel().getShopMainInfo();

    }


    /**
     * 获取商家主页展示UI设置
     */
    private void getShopData() {
        // The uid is the account's inner account id; TreeMap keeps the parameter keys in sorted
        // order.
        Map<String, String> newparams = new TreeMap<>();
        newparams.put("uid", AccountManager.getInstance().getAccountInfo().getInnerAccount());
        getViewModel().getShopData(newparams);

    }


    /**
     * -2 marks that no entry response has arrived yet, but it is also a state with its own case;
     * values outside -2 to 2 hit the default branch and leave the views as they were.
     */
    public int type = -2;


    /**
     * Applies an entry-info response to the screen. -2 (no response yet) takes the first server
     * value, and after that the type follows each new value except -2. For example, type -2 then
     * responses "0" and "1" leaves type at 1. A null field or non-integer approve_supply throws
     * while parsing.
     */
    private void setState(EnterInfoBean data) {
        is_enter_pay = data.getIs_enter_pay();
        enter_pay_number = data.getEnter_pay_number();
        // trim lets " 1 " parse as 1.
        int newType = Integer.parseInt(data.getApprove_supply().trim());
        if (type == -2) {
            type = newType;
        } else {
            if (newType != -2) {
                type = newType;
            }
        }
        switch (type) {
            // Cases -2 and -1 show the same not-entered panel with the apply button.
            case -2:

                no.setVisibility(View.VISIBLE);
                if (showZenmeLix) {
                    choose_online.setVisibility(View.VISIBLE);
                } else {
                    noview.setVisibility(View.VISIBLE);
                }


                yes.setVisibility(View.GONE);
                tips.setText(getString(R.string.noopenbuss));
                stateNo.setText(getString(R.string.shenbiandezhushou));
                approveAgain.setVisibility(View.GONE);
                approve.setVisibility(View.VISIBLE);
                imgTips.setImageResource(R.drawable.icon_dianpu_nodata);
                break;
            case APPROVE_STATE_NO:
                no.setVisibility(View.VISIBLE);
                if (showZenmeLix) {
                    choose_online.setVisibility(View.VISIBLE);
                } else {
                    noview.setVisibility(View.VISIBLE);
                }
                yes.setVisibility(View.GONE);
                approveAgain.setVisibility(View.GONE);
                approve.setVisibility(View.VISIBLE);
                tips.setText(getString(R.string.noopenbuss));
                stateNo.setText(getString(R.string.shenbiandezhushou));
                imgTips.setImageResource(R.drawable.icon_dianpu_nodata);
                break;
            case APPROVE_STATE_ING:
                //审核中
                noview.setVisibility(View.VISIBLE);
                no.setVisibility(View.VISIBLE);
                choose_online.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                tips.setText(getString(R.string.shenqingshenhe));
                stateNo.setText(getString(R.string.shenhe_hint));
                imgTips.setImageResource(R.drawable.img_shenhezhong);
                approveAgain.setVisibility(View.GONE);
                approve.setVisibility(View.GONE);
                // The apply button comes back only when payment is required, relabelled so its
                // click creates the entry order.
                if ("true".equals(is_enter_pay)) {
                    //需缴费时显示缴费按钮
                    approve.setVisibility(View.VISIBLE);
                    approve.setText("去缴费");
                }
                break;
            case TYPE_RUZHU:
                titleBarView.setRightImgVisable(true);
                no.setVisibility(View.GONE);
                yes.setVisibility(View.VISIBLE);
                // A disabled store ("1") keeps the not-entered panel without resetting its texts,
                // so it shows whatever text and image were set earlier; no statistics are fetched.
                if ("1".equals(data.getDisabled())) {
                    no.setVisibility(View.VISIBLE);
                    yes.setVisibility(View.GONE);
                } else {
                    //上架状态
                    getShopData();
                    getShopMainInfo();
                }
                break;
            case APPROVE_STATE_FAIL:
                no.setVisibility(View.VISIBLE);
                noview.setVisibility(View.VISIBLE);
                choose_online.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                tips.setText(getString(R.string.shenhe_shibai));
                // Shows the server's rejection comment after the localized reason label.
                stateNo.setText(getString(R.string.reason) + "：" + data.getComment());
                imgTips.setImageResource(R.drawable.img_shenheshibai);
                approveAgain.setVisibility(View.VISIBLE);
                approve.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Each call, including the one after each onResume statistics refresh, builds a new column
     * list, adapter and click listener.
     */
    private void setUI(EnterInfoBean enterinfo, OperationReportBean data) {
        nameTextView.setText(enterinfo.getNickname());
        dingdanTextView.setText(data.getOrder_today() + "");
        fangkeTextView.setText(data.getBrowse_supply_today() + "");
        chengjiaoeTextView.setText(data.getIncome_today() + "");

        getColumn();
        adapter = new ColumnAdapter(this, column);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the string id set in getColumn rather than on position, so
                // reordering the list keeps the targets right.
                switch (column.get(position).getId()) {
                    case "shangpinguanli":
                        intent = new Intent(BusinessActivity.this, CommodityManagementActivity.class);
                        startActivity(intent);
                        break;
                    case "dingdanguanli":
                        intent = new Intent(BusinessActivity.this, MerchantOrder.class);
                        startActivity(intent);
                        break;
                    case "wuliufei":
                        intent = new Intent(BusinessActivity.this, LogisticsCost.class);
                        startActivity(intent);
                        break;
                    case "shangjiashezhi":
                        intent = new Intent(BusinessActivity.this, StoreSettings.class);
                        startActivity(intent);
                        break;
                    case "yunyingbaobiao":
                        intent = new Intent(BusinessActivity.this, OperationReport.class);
                        intent.putExtra("img", enterinfo.getLogo());
                        intent.putExtra("name", enterinfo.getNickname());
                        startActivity(intent);
                        break;
                    case "shangpinguige":
                        intent = new Intent(BusinessActivity.this, CommoditySpecification.class);
                        startActivity(intent);
                        break;
                    case "huokuanqianbao":
                        intent = new Intent(BusinessActivity.this, LoanWallet.class);
                        startActivity(intent);
                        break;
                    case "huokuantixian":
                        // Withdrawal opens only when the user's own verification state is 1; any
                        // other value shows the verification dialog instead.
                        if (approveState == APPROVE_STATE_OVER) {
                            intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.app.my.Withdrawals");
                            intent.putExtra("wallet_type", "s_money");
                            startActivity(intent);

                        } else {
                            showAuthenDialog(approveState);
                        }

                        break;
                    case "tuikuantuihuo":
                        intent = new Intent(BusinessActivity.this, Retreat.class);
                        startActivity(intent);
                        break;
                    case "dianpuzhuye":
                        intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.app.mall.StoreDetails");
                        intent.putExtra("shopId", AccountManager.getInstance().getAccountInfo().getInnerAccount());
                        startActivity(intent);
                        break;
                    case "zhiboguanli":
                        intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.lives.ui.activity.LiveRoomManagerActivity");
                        startActivity(intent);
                        break;
                    case "kaiqizhibo":
                        // Denial does nothing, so the user stays on this screen.
                        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                            @Override
                            public void onGranted() {
                                intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.lives.ui.activity.txlive.camerapush.CameraPusherActivity");
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });

    }


    /**
     * 查看认证信息
     *
     * @param approveState 用户认证状态
     */
    private void showAuthenDialog(int approveState) {
        String oppDesc = null;
        String positiveText = null;
        switch (approveState) {
            case APPROVE_STATE_NO:
                oppDesc = getString(R.string.user_approve_suggest_no_all);
                positiveText = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                oppDesc = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL:
                oppDesc = getString(R.string.user_approve_suggest_obj_all);
                positiveText = getString(R.string.user_approve_suggest_yes);
                break;
            default:
                break;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, oppDesc);
        // The dialog keeps its own positive text unless a custom label was chosen above.
        if (!TextUtils.isEmpty(positiveText)) {
            confirmDialog.setPositiveText(positiveText);
        }
        confirmDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirming opens verification only for -1 and 2; for 0 it just closes the
                // dialog.
                if (approveState == APPROVE_STATE_NO || approveState == APPROVE_STATE_FAIL) {
                    intent = ActivityRouter.getIntent(BusinessActivity.this, "com.zd.app.my.authentication.AuthenticationMVVM");
                    startActivity(intent);
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Builds ten tiles, each with an id, localized title, icon and a last argument of "0", except
     * the store home tile, which gets "".
     */
    private void getColumn() {
        column = new ArrayList<>();
        column.add(new BusinessColumnBeans("shangpinguanli", getString(R.string.app_string_291), R.mipmap.shangpinguanli, "0"));
        column.add(new BusinessColumnBeans("dingdanguanli", getString(R.string.app_string_292), R.mipmap.dingdanguanli, "0"));
        column.add(new BusinessColumnBeans("wuliufei", getString(R.string.app_string_293), R.mipmap.wuliufei, "0"));
        column.add(new BusinessColumnBeans("shangjiashezhi", getString(R.string.app_string_294), R.mipmap.shangjiashezhi, "0"));
        column.add(new BusinessColumnBeans("yunyingbaobiao", getString(R.string.app_string_295), R.mipmap.yunyingbaobiao, "0"));
        column.add(new BusinessColumnBeans("shangpinguige", getString(R.string.app_string_296), R.mipmap.quhuopingzheng, "0"));
        column.add(new BusinessColumnBeans("huokuanqianbao", getString(R.string.app_string_297), R.mipmap.daiquanqianbao, "0"));
        column.add(new BusinessColumnBeans("huokuantixian", getString(R.string.app_string_298), R.mipmap.daikuantixian, "0"));
        column.add(new BusinessColumnBeans("tuikuantuihuo", getString(R.string.app_string_299), R.mipmap.tuikuan, "0"));
        column.add(new BusinessColumnBeans("dianpuzhuye", getString(R.string.app_string_storehome), R.mipmap.dianpu1, ""));
    }

    /*********** 快速开店 ************/

    /**
     * 发布页
     */
    private void FaBu() {
        intent = new Intent(BusinessActivity.this, Releases.class);
        startActivity(intent);
    }

    /**
     * 快速开店
     */
    private void KuaiSuMaiDan() {
        // Posts the client's default arguments; the reply comes back with request type 3 to
        // OnMessageResponse.
        httpclient.postJson(ApiUrls.baseUrl + "user/register/CreateEnterOrder", httpclient.buildDefaultArgs(), true, 3);//商家快速开店
    }


    @Override
    public void OnMessageResponse(int requestType, String response) {


        // Null responses are dropped, and only request type 3 is handled.
        if (response == null) {
            return;
        }
        switch (requestType) {

            case 3:  //商家快速开店

                if (response == null) {
                    return;
                }
                // The created order's id and table name go to the payment screen, started with
                // request code 1 so a RESULT_OK return refetches entry info.
                QuickOrderEntity order = httpclient.getGson().fromJson(response, new TypeToken<QuickOrderEntity>() {
                }.getType());
                intent = ActivityRouter.getIntent(BusinessActivity.this, "PaymentOptions");
                intent.putExtra("id", order.getOrder_id());//订单id
                intent.putExtra("orderType", order.getTable_name());//表名
                intent.putExtra("fromPage", "ordersPage");//订单页面
                intent.putExtra("money", "money");
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * 获取更新后的商家信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies to the application forms and the payment screen, which all use code 1; a
        // cancelled return leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            getShopInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first entry response nothing is refreshed; the requests in initData cover the
        // first load.
        if (ruzhudata == null) {
            return;
        }
        // Refreshes statistics on every return to the screen, but only once entry info has arrived
        // and the server marks the store approved ("1"). It checks the raw value, not the type
        // field.
        if ("1".equals(ruzhudata.getApprove_supply().trim())) {
            getShopMainInfo();

        }

    }
}
