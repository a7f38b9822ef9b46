/*
 * Shows one product's detail screen, built from the launch extras and from repository requests
 * whose results come back through onDataChange by tag. initData(Bundle) reads the extras and
 * builds banner entries, then stops if the product id is blank. Otherwise initView wires the views
 * and click handlers, and initData() starts the detail, description-image and related-item loads
 * while filling the header from prefilled text extras. The detail response stores alldata, which
 * the collect toggle and feedback submission read. Buy and description taps open coupon_click_url
 * through the Alibc trade SDK, while the share and video taps start other activities with
 * forwarded extras.
 */
package com.zd.app.solnofen.malltab;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.base.view.bannervew.ImageCycleView;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.commt.MyPlay;
import com.zd.app.solnofen.malltab.adapter.YunDuodetailsAdapter;
import com.zd.app.solnofen.malltab.bean.Small_images;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsBean;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsDescBean;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.NoScrollListView;

import app.ui.popup.adapter.DescImageAdapter;
import app.ui.popup.adapter.FeedbackAdapter;
import app.util.ImageLoader;
import app.util.DensityUtils;
import app.network.api.PayApi;
import app.ui.dialog.BottomDialog;
import app.shop.ui.ToastUtils;
import lib.core.common.base.util.StatusBarUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is driven by the base class: initLayout supplies the layout, initData(Bundle) is
 * the entry point, and repository results arrive in onDataChange or onInterceptDataError.
 */
public class TBKProductDetails extends BaseActivity<MainViewModle> implements View.OnClickListener {

    public TextView titleTextView, priceTextView, huaxianTextView, yuexiaoTextView, quanTextView, shoucangTextView, gouwucheTextView, fenxiangTextView, text1TextView, text2TextView;
    public ImageView collectionImg, jiantouImageView, videoImageView, typeImageView;
    public ImageCycleView viewPager;
    public LinearLayout quanLinearLayout;
    public NoScrollListView listView, desclistview;
    /**
     * These are filled once from the launching intent; text1 to text7 are display strings shown
     * before the server detail arrives, and the coupon fields are forwarded to the detail request
     * and the share screen.
     */
    public String productId, coupon_click_url, coupon_final_price, coupon, profit, pict_url, volume, type, shoptype, coupon_share_url, text1, text2, text3, text4, text5, text6, text7;
    public Intent intent;
    public Small_images mSmall_images;
    public String mVideo;
    /**
     * This list is shared by reference with the DescImageAdapter created in initData(); responses
     * append to it and nothing clears it.
     */
    public List<YunDuodetailsDescBean.ImgList> imglist = new ArrayList<>();
    public DescImageAdapter adapter;
    public int page = 1;
    public String zk_final_price;
    /**
     * This stays null until a GET_TBK_PRODUCT_DETAIL response arrives; the collect click checks
     * for that, while the collect callbacks and the feedback code read it directly.
     */
    public YunDuodetailsBean alldata;
    public String xiangqingUrl = "";  // 商品详情链接
    public int category_id;
    public UserInfo userInfo;
    /**
     * Filled once in initData(Bundle) from the small_images extra and handed to the banner view by
     * setBanner.
     */
    public List<AdvertEntity> banners = new ArrayList<>();
    public int tbk_approve;   // 淘宝状态

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar is made transparent here, and initView then pads the toolbar by the
        // status bar height so its content sits below it.
        StatusBarUtils.setTransparent(this);
        intent = getIntent();
        productId = intent.getStringExtra("num_iid");
        coupon_click_url = intent.getStringExtra("coupon_click_url");
        coupon_final_price = intent.getStringExtra("coupon_final_price");
        coupon = intent.getStringExtra("coupon");
        profit = intent.getStringExtra("profit");
        pict_url = intent.getStringExtra("pict_url");
        volume = intent.getStringExtra("volume");
        type = intent.getStringExtra("type");
        shoptype = intent.getStringExtra("shoptype");
        coupon_share_url = intent.getStringExtra("coupon_share_url");
        mVideo = intent.getStringExtra("video");    //视频
        text1 = intent.getStringExtra("text1");
        text2 = intent.getStringExtra("text2");
        text3 = intent.getStringExtra("text3");
        text4 = intent.getStringExtra("text4");
        text5 = intent.getStringExtra("text5");
        text6 = intent.getStringExtra("text6");
        text7 = intent.getStringExtra("text7");
        zk_final_price = intent.getStringExtra("zk_final_price");
        xiangqingUrl = intent.getStringExtra("item_url");
        // When the extra is missing this falls back to 0, and getLike then sends the string "0" as
        // the category.
        category_id = intent.getIntExtra("category_id", 0);
        /*轮播数据*/
        mSmall_images = (Small_images) intent.getSerializableExtra("small_images");
        // Each image URL becomes one banner entry in list order; a missing extra or an empty list
        // leaves banners empty and the carousel gets no items.
        if (mSmall_images != null) {
            if (mSmall_images.getString().size() > 0) {
                for (String string : mSmall_images.getString()) {
                    AdvertEntity entity = new AdvertEntity();
                    entity.setImage(string);
                    banners.add(entity);
                }
            }
        }
        // A null id, an empty id, or a blank one such as "  " (which trims to length 0) shows a
        // toast and closes the screen; the return keeps initView and the requests from running.
        if (productId == null || productId.trim().length() < 1) {
            Toast.makeText(this, getString(R.string.tbkmal_string_85), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // This order matters: initData() sets text on views and an adapter on desclistview, so
        // those views must already be found by initView.
        initView();
        initData();
    }

    @Override
    public int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_yunduodetails_tbk;
    }

    public void initView() {
        View toolbar = findViewById(R.id.toolbar);
        // The top padding equals the status bar height, which offsets the transparent bar set in
        // initData(Bundle).
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        gouwucheTextView = (TextView) findViewById(R.id.gouwucheTextView);
        gouwucheTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("");
                AlibcShowParams alibcShowParams = new AlibcShowParams();

                // Auto open type plus the browser fail mode means the trade SDK falls back to a
                // browser when it cannot open the page natively.
                alibcShowParams.setOpenType(OpenType.Auto);
                alibcShowParams.setClientType("");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.setPid("");
                Map<String, String> trackParams = new HashMap<>();
                // This opens coupon_click_url in the trade SDK with fresh web clients; the result
                // comes back asynchronously through the callback below.
                AlibcTrade.openByUrl(TBKProductDetails.this, "", coupon_click_url
                        , null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                AlibcLogger.i("", "request success");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                AlibcLogger.e("", "code=" + code + ", msg=" + msg);
                                // Only failure code -1 shows its message to the user; every other
                                // failure code is only logged.
                                if (code == -1) {
                                    Toast.makeText(TBKProductDetails.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        fenxiangTextView = (TextView) findViewById(R.id.fenxiangTextView);
        fenxiangTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent field is reused here, so after a share tap it no longer refers to the
                // launching intent. text1 is forwarded under the key "title".
                intent = new Intent(TBKProductDetails.this, ShareDetails.class);
                intent.putExtra("num_iid", productId);
                intent.putExtra("coupon_click_url", coupon_click_url);
                intent.putExtra("coupon_final_price", coupon_final_price);
                intent.putExtra("coupon", coupon);
                intent.putExtra("profit", profit);
                intent.putExtra("small_images", mSmall_images);
                intent.putExtra("pict_url", pict_url);
                intent.putExtra("volume", volume);
                intent.putExtra("type", type);
                intent.putExtra("title", text1);
                intent.putExtra("zk_final_price", zk_final_price);
                startActivity(intent);
            }
        });
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (NoScrollListView) findViewById(R.id.listview);
        /*商品信息*/
        collectionImg = (ImageView) findViewById(R.id.product_collection_img);
        viewPager = (ImageCycleView) findViewById(R.id.view_pager);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        priceTextView = (TextView) findViewById(R.id.priceTextView);
        huaxianTextView = (TextView) findViewById(R.id.huaxianTextView);
        yuexiaoTextView = (TextView) findViewById(R.id.yuexiaoTextView);
        quanTextView = (TextView) findViewById(R.id.quanTextView);
        shoucangTextView = (TextView) findViewById(R.id.shoucangTextView);
        findViewById(R.id.descLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Auto);
                alibcShowParams.setClientType("");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.setPid("");
                Map<String, String> trackParams = new HashMap<>();
                // This is the same SDK call as the buy button, but a successful result does
                // nothing here.
                AlibcTrade.openByUrl(TBKProductDetails.this, "", coupon_click_url
                        , null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                            @Override
                            public void onFailure(int code, String msg) {
                                AlibcLogger.e("", "code=" + code + ", msg=" + msg);
                                if (code == -1) {
                                    Toast.makeText(TBKProductDetails.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            }
                        });
            }
        });
        // 收藏
        View product_collection = findViewById(R.id.product_collection);
        // The collect area goes through the activity's own onClick(View), which decides between
        // adding and removing the favourite.
        product_collection.setOnClickListener(this);
        jiantouImageView = (ImageView) findViewById(R.id.jiantouImageView);
        /*详情*/
        desclistview = (NoScrollListView) findViewById(R.id.desclistview);
        /*视频*/
        videoImageView = (ImageView) findViewById(R.id.videoImageView);
        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(TBKProductDetails.this, MyPlay.class);
                intent.putExtra("url", mVideo);
                // The cover image is the first carousel image when one exists; otherwise it falls
                // back to pict_url.
                intent.putExtra("img", mSmall_images != null && mSmall_images.getString().size() > 0 ? mSmall_images.getString().get(0) : pict_url);
                intent.putExtra("title", text1);
                startActivity(intent);

            }
        });
        /*天猫,淘宝标签*/
        typeImageView = (ImageView) findViewById(R.id.typeImageView);
        quanLinearLayout = (LinearLayout) findViewById(R.id.quanLinearLayout);
        text1TextView = (TextView) findViewById(R.id.text1TextView);
        text2TextView = (TextView) findViewById(R.id.text2TextView);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until the detail has loaded. An is_fav of "0" adds the favourite, and
        // any other value, including null, removes it.
        if (view.getId() == R.id.product_collection && alldata != null) {
            if ("0".equals(alldata.getIs_fav())) {
                setCollection();
            } else {
                deCollection();
            }
        }
    }

    @Override
    public boolean onInterceptDataError(String tag, String errorMsg) {
        return false;
    }

    @Override
    public void onDataChange(String tag, Object data) {
        // Each tag matches one repository request issued in this class: detail, description
        // images, related items, add favourite, remove favourite and feedback.
        if (tag.equals("GET_TBK_PRODUCT_DETAIL")) {  // 商品信息
            YunDuodetailsBean yunDuodetailsBean = (YunDuodetailsBean) data;
            if (yunDuodetailsBean == null) {
                return;
            }
            // The bean is stored before the UI is updated, so later collect and feedback actions
            // see its is_fav and product fields.
            alldata = yunDuodetailsBean;
            setUI(yunDuodetailsBean);
        } else if (tag.equals("GET_TBK_PRODUCT_DETAIL_ITEM")) {  //商品详情
            YunDuodetailsDescBean yunDuodetailsDescBean = (YunDuodetailsDescBean) data;
            if (yunDuodetailsDescBean == null) {
                return;
            }
            // Images are appended to the shared list and the adapter is told to refresh. That
            // adapter exists by then because initData() creates it before calling getDesc.
            imglist.addAll(yunDuodetailsDescBean.getImgList());
            adapter.notifyDataSetChanged();
        } else if (tag.equals("GET_TBK_PRODUCT_DETAIL_LIKE")) {  //大家都喜欢
            List yunDuodetails = (List) data;
            // Each related-items response replaces the list's adapter with a new one built from
            // that response.
            listView.setAdapter(new YunDuodetailsAdapter(this, yunDuodetails));
        } else if (tag.equals("TBK_COLLECTION")) {    // 收藏
            collectionImg.setImageResource(R.mipmap.nshoucang2);
            shoucangTextView.setText(getString(R.string.tbkmal_string_90));
            // The local flag is updated to match, so the next tap on the collect area removes the
            // favourite.
            alldata.setIs_fav("1");
        } else if (tag.equals("TBK_CANCEL_COLLECTION")) { //取消收藏
            collectionImg.setImageResource(R.mipmap.nshoucang);
            shoucangTextView.setText(getString(R.string.tbkmal_string_91));
            // The flag is reset to "0", so the next tap adds the favourite again.
            alldata.setIs_fav("0");
        } else if (tag.equals("TBK_DETAIL_FANKUI")) {
            ToastUtils.show(getString(R.string.tbkmal_string_92));
        }

    }

    /*处理数据*/
    public void initData() {
        // The adapter is built over imglist and given the screen width. It is attached before
        // getDesc runs so the description response has something to refresh.
        adapter = new DescImageAdapter(this, imglist, DensityUtils.getScreenWidth(getWindowManager()));
        desclistview.setAdapter(adapter);
        // The three loads run independently; their responses can arrive in any order and each one
        // is handled by its own tag in onDataChange.
        getLike(category_id + "");
        getData();
        getDesc();
        // The header is prefilled from the extras only when a title was passed; setUI later
        // overwrites the title, prices, sales and coupon text with server values.
        if (!TextUtils.isEmpty(text1)) {
            titleTextView.setText(text1);
            priceTextView.setText(text2);
            huaxianTextView.setText("" + text3);
            huaxianTextView.getPaint().setAntiAlias(true);//抗锯齿
            // The strike-through flag is ORed into the existing paint flags so that anti-aliasing
            // and other set flags are kept.
            huaxianTextView.getPaint().setFlags(huaxianTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            yuexiaoTextView.setText(getString(R.string.tbkmal_string_86) + text4);
            quanTextView.setText(text5);
            gouwucheTextView.setText("" + text7);
            // A shoptype of exactly "B" picks the first icon, background and red text colour; any
            // other value, including null, picks the second style with white text.
            if ("B".equals(shoptype)) {
                typeImageView.setImageResource(R.mipmap.ntianmao);
                quanLinearLayout.setBackgroundResource(R.mipmap.nbg1);
                text1TextView.setTextColor(getResources().getColor(R.color.color_fe3152));
                text2TextView.setTextColor(getResources().getColor(R.color.color_fe3152));
                quanTextView.setTextColor(getResources().getColor(R.color.color_fe3152));
            } else {
                typeImageView.setImageResource(R.mipmap.ntaobao);
                quanLinearLayout.setBackgroundResource(R.mipmap.nbg);
                text1TextView.setTextColor(getResources().getColor(R.color.white));
                text2TextView.setTextColor(getResources().getColor(R.color.white));
                quanTextView.setTextColor(getResources().getColor(R.color.white));
            }
        }
        isLogined();
        /*轮播*/
        setBanner();
    }

    /*展示详情数据*/
    private void setUI(final YunDuodetailsBean yunDuodetailsBean) {
        /*视频*/
        if (TextUtils.isEmpty(yunDuodetailsBean.getVideo())) {
            // The video icon is shown only when the server detail has a non-empty video, but the
            // play tap sends mVideo from the launch extras.
            videoImageView.setVisibility(View.GONE);
        } else {
            videoImageView.setVisibility(View.VISIBLE);
        }
        /*收藏判断*/
        if (!"0".equals(yunDuodetailsBean.getIs_fav())) {
            collectionImg.setImageResource(R.mipmap.nshoucang2);
            shoucangTextView.setText(getString(R.string.tbkmal_string_87));
        }
        /*天猫,淘宝*/
        if ("B".equals(shoptype)) {
            typeImageView.setImageResource(R.mipmap.ntianmao);
            quanLinearLayout.setBackgroundResource(R.mipmap.nbg1);
            text1TextView.setTextColor(getResources().getColor(R.color.color_fe3152));
            text2TextView.setTextColor(getResources().getColor(R.color.color_fe3152));
            quanTextView.setTextColor(getResources().getColor(R.color.color_fe3152));
        } else {
            typeImageView.setImageResource(R.mipmap.ntaobao);
            quanLinearLayout.setBackgroundResource(R.mipmap.nbg);
            text1TextView.setTextColor(getResources().getColor(R.color.white));
            text2TextView.setTextColor(getResources().getColor(R.color.white));
            quanTextView.setTextColor(getResources().getColor(R.color.white));
        }
        titleTextView.setText(yunDuodetailsBean.getTitle());
        /*复制标题*/
        titleTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", yunDuodetailsBean.getTitle()));
                ToastUtils.show(getString(R.string.tbkmal_string_88));
                // Returning false reports the long press as not consumed after the title has been
                // copied.
                return false;
            }
        });
        priceTextView.setText(yunDuodetailsBean.getCoupon_final_price());
        huaxianTextView.setText("" + yunDuodetailsBean.getZk_final_price());
        huaxianTextView.getPaint().setAntiAlias(true);//抗锯齿
        huaxianTextView.getPaint().setFlags(huaxianTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        yuexiaoTextView.setText(getString(R.string.tbkmal_string_89) + yunDuodetailsBean.getVolume());
        quanTextView.setText(yunDuodetailsBean.getCoupon());
        gouwucheTextView.setText("" + yunDuodetailsBean.getCoupon());
    }

    private void setBanner() {
        // Carousel taps do nothing; each image URL is loaded through ImageLoader with its default
        // placeholder handling.
        viewPager.setData(banners, new ImageCycleView.ImageCycleListener() {
            @Override
            public void onItemClick(AdvertEntity item, int position, View imageView) {
            }

            @Override
            public void display(String url, final ImageView imageView) {
                ImageLoader.loadDefaultImage(TBKProductDetails.this, url, imageView);
            }
        });
    }

    private void getDatas() {
        // On a successful result the user info and its tbk_approve flag are stored; an
        // unsuccessful or null result leaves both fields unchanged.
        PayApi.getInstance().queryUserInfo(null, null, (Consumer<Result>) result -> {
            if (result != null && result.isSuccess()) {
                userInfo = (UserInfo) result.getData();
                tbk_approve = userInfo.getTbk_approve();
            }
        });
    }

    private void setCollection() {
        // Keys and values are parallel arrays: values[i] is sent under keys[i], so both must keep
        // the same length and order.
        String[] keys = {"num_iid", "title", "pict_url", "zk_final_price", "coupon_final_price", "coupon", "profit", "coupon_click_url"};
        String[] values = {productId, alldata.getTitle(), alldata.getPict_url(), alldata.getZk_final_price(), alldata.getCoupon_final_price(), alldata.getCoupon(), alldata.getProfit(), alldata.getCoupon_click_url()};
        // A loading indicator is shown before the request; the reply arrives as TBK_COLLECTION and
        // updates the icon and text.
        showLoading();
        getViewModel().getmRespository().addCollection(keys, values);
    }

    private void deCollection() {
        String[] keys = {"num_iid"};
        String[] values = {productId};
        showLoading();
        // The reply arrives as TBK_CANCEL_COLLECTION, which resets the icon, the text and is_fav.
        getViewModel().getmRespository().cancelCollection(keys, values);
    }

    private void getDesc() {
        String[] keys = {"num_iid"};
        String[] values = {productId};
        // Only the product id is sent; the images come back under GET_TBK_PRODUCT_DETAIL_ITEM.
        getViewModel().getmRespository().loadProductDetailItem(keys, values);
    }

    private void getData() {
        // Without a coupon URL only the id and type are sent. Otherwise the coupon fields from the
        // extras are also sent, giving seven key and value pairs.
        if (TextUtils.isEmpty(coupon_click_url)) {
            String[] keys = {"num_iid", "type"};
            String[] values = {productId, type};
            getViewModel().getmRespository().loadProductDetail(keys, values);
        } else {
            String[] keys = {"num_iid", "coupon_click_url", "coupon_final_price", "coupon", "profit", "volume", "type"};
            String[] values = {productId, coupon_click_url, coupon_final_price, coupon, profit, volume, type};
            getViewModel().getmRespository().loadProductDetail(keys, values);
        }
    }

    private void getLike(String cid) {
        String[] keys = {"cid", "order_type", "limit"};
        // This asks for up to 10 related items from the given category in random order, with every
        // value passed as a string.
        String[] values = {cid, "rand", "10"};
        getViewModel().getmRespository().loadProductDetailLike(keys, values);
    }

    /*反馈*/
    private void setFanKui() {
        // Both the yes and no buttons only close the dialog; a feedback request is sent only by
        // tapping a category in the list.
        View view = LayoutInflater.from(this).inflate(R.layout.fankuidialog_tbk, null);
        BottomDialog dialog = new BottomDialog(this, view, "");
        dialog.show();
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // This reads alldata directly, so the dialog needs the detail response to have arrived
        // first.
        listView.setAdapter(new FeedbackAdapter(this, alldata.getFeedback_category()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The tapped row's position indexes the same feedback category list the adapter
                // shows, and that entry's id becomes the feedback type.
                FanKui(alldata.getFeedback_category().get(position).getId());
            }
        });

    }

    private void FanKui(String type) {
        // The chosen category goes first under "type", followed by the same product fields used
        // for collecting; the reply arrives as TBK_DETAIL_FANKUI and shows a toast.
        String[] keys = {"type", "num_iid", "title", "pict_url", "zk_final_price", "coupon_final_price", "coupon", "profit", "coupon_click_url"};
        String[] values = {type, productId, alldata.getTitle(), alldata.getPict_url(), alldata.getZk_final_price(), alldata.getCoupon_final_price(), alldata.getCoupon(), alldata.getProfit(), alldata.getCoupon_click_url()};
        showLoading();
        getViewModel().getmRespository().submitFeedback(keys, values);
    }
}
