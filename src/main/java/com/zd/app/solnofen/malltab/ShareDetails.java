/*
 * Shows a product's share page: title, price lines, estimated commission, a main image and a grid
 * of small images, with actions to copy share text, share an image and open an authorization page.
 * initData(Bundle) builds alldata from the intent extras and fills the screen from them. onResume
 * asks the repository for the share password (kouling) whenever none has arrived or its ad zone id
 * is empty or "0". Results come back through onDataChange, keyed by request name. The kouling
 * response fills the password text and may trigger the authorization-URL request, while a
 * product-detail response replaces alldata, requests the kouling again and re-fills the screen.
 * imgselect and the ShareDetailsBean select flags together decide which image is shared.
 */
package com.zd.app.solnofen.malltab;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zd.app.ActivityRouter;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.malltab.bean.KouLingBean;
import com.zd.app.solnofen.malltab.bean.ShareDetailsBean;
import com.zd.app.solnofen.malltab.bean.Small_images;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsBean;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import app.ui.popup.adapter.ShareDetailsAdapter;
import app.ui.ShareDialog;
import app.util.ImageLoader;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import app.common.core.ui.dialog.ConfirmDialog;
import lib.shared.app.util.ShareHelper;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDetails extends BaseActivity<MainViewModle> implements View.OnClickListener {

    public TitleBarView titleBarView;

    public Intent intent;
    public String title;//标题
    public String coupon_click_url;//优惠券高佣链接（长链）
    public String coupon_final_price;//券后价
    public String profit;//预估佣金
    public String productId;//商品id
    public String pict_url;
    public Small_images small_images;
    public String coupon;
    public String volume;
    public String zk_final_price;
    /**
     * Supplies the kouling request and the sharing fallback image; it is first built from the
     * extras and later replaced by a non-null product-detail response.
     */
    public YunDuodetailsBean alldata;

    public TextView titleTextView;//标题
    public TextView yuguTextView;//预估佣金
    public TextView zaishoujiaTextView;//在售价
    public TextView quanhoujiaTextView;//券后价
    public TextView kaitongTv;
    public TextView koulingTextView1;

    public ImageView oneimg;//图片1
    public LinearLayout guizeLinearLayout;//规则
    public ShareDetailsAdapter adapter;
    public NoScrollGridView gridview;
    /**
     * Backs the grid adapter; the click handlers keep at most one entry flagged as selected.
     */
    public List<ShareDetailsBean> imglist = new ArrayList<ShareDetailsBean>();
    public KouLingBean koulingdata;//口令
    /**
     * True shares the main image; false shares the selected grid image, if there is one.
     */
    public boolean imgselect = true;
    public ImageView selectImageView;
    public String type;
    public ShareDialog permissionDialog;

    /**
     * Set by the TBK_GET_URL response; while it is empty, the authorization dialog requests it
     * instead of opening a page.
     */
    public String permisionUrl;

    @Override
    public void onDataChange(String key, Object obj) {
        if (key.equals("GET_TBK_PRODUCT_DETAIL")) {
            // A null detail is ignored, which leaves the extras-based alldata in place.
            YunDuodetailsBean itm = (YunDuodetailsBean) obj;

            if (itm != null) {
                this.alldata = itm;
                // alldata is assigned first because the kouling request reads it. setUI(alldata)
                // then appends the detail's small images to imglist, after any images already
                // added from the extras.
                getKouLing();
                setUI(alldata);
            }
        } else if (key.equals("TBK_GET_KOULING")) {
            koulingdata = (KouLingBean) obj;
            // This branch dereferences koulingdata unchecked, so it expects a non-null
            // KouLingBean. The password line it builds is later read back by the copy action.
            ImageLoader.loadDefaultImage(this,koulingdata.getPict_url(),oneimg);
            koulingTextView1.setText(getString(R.string.tbkmal_string_84) + koulingdata.getPwd() + "，");
            setPermissUi();

        } else if (key.equals("TBK_GET_URL")) {
            // An empty result keeps any URL received earlier.
            if (!TextUtils.isEmpty(obj.toString())) {
                permisionUrl = obj.toString();
            }
        }
    }

    @Override
    public int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_sharedetails_tbk;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check looks only at koulingdata, so the request repeats on every resume until a
        // response carries a non-empty ad zone id other than "0".
        if (koulingdata == null || TextUtils.isEmpty(koulingdata.getMy_adzone_id()) || "0".equals(koulingdata.getMy_adzone_id())) {
            getKouLing();
        }
    }

    public void initView() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        titleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        gridview = (NoScrollGridView) findViewById(R.id.gridview);


        findViewById(R.id.koulingTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制分享文案
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Joins the four visible text lines and a fixed closing line with newlines, so the
                // copied text matches what is on screen at click time, including the password once
                // it has loaded.
                ClipData clip = ClipData.newPlainText("Label", titleTextView.getText().toString() + "\n" + zaishoujiaTextView.getText().toString() + "\n" + quanhoujiaTextView.getText().toString() + "\n" + koulingTextView1.getText().toString() + "\n打开【手机淘宝】即可查看");

                clipboard.setPrimaryClip(clip);


                ToastUtils.showToast(getString(R.string.tbkmal_string_75));
            }
        });

        findViewById(R.id.fenxiangTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing proceeds only after the storage permission in VIDEO_PERMISSION is
                // granted; a denial does nothing.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        String imgString = "";
                        if (imgselect) {
                            // The kouling image takes precedence over alldata's image.
                            imgString = koulingdata != null ? koulingdata.getPict_url() : alldata.getPict_url();
                        } else {
                            int size = imglist.size();
                            // If no grid item is selected, imgString stays empty. If several were
                            // selected, the last one would win, although the click handlers keep
                            // at most one.
                            for (int i = 0; i < size; i++) {

                                if (imglist.get(i).isSelect()) {
                                    imgString = imglist.get(i).getImg();
                                }
                            }
                        }


                        ShareHelper shareHelper = new ShareHelper(ShareDetails.this);
                        shareHelper.setShareContent(title, imgString);

                        // The share content uses the title from the extras, not alldata's title,
                        // together with productId.
                        shareHelper.share("pic", productId, null);


                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });


            }
        });

        findViewById(R.id.guizeTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(ShareDetails.this, getString(R.string.tbkmal_string_76));
                dialog.setMessage("此处显示的佣金为卖家设置的佣金，最终以实际成交价格计算结果为准");
                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        yuguTextView = (TextView) findViewById(R.id.yuguTextView);
        zaishoujiaTextView = (TextView) findViewById(R.id.zaishoujiaTextView);
        quanhoujiaTextView = (TextView) findViewById(R.id.quanhoujiaTextView);
        koulingTextView1 = (TextView) findViewById(R.id.koulingTextView1);
        kaitongTv = (TextView) findViewById(R.id.kaitongTextView);
        oneimg = (ImageView) findViewById(R.id.oneimg);
        // Clears every grid selection and flips imgselect. Starting from true, one click leaves
        // imgselect false with no grid item selected, so the share image stays empty until a grid
        // item is chosen; a second click returns to the main image.
        oneimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int size = imglist.size();
                for (int i = 0; i < size; i++) {
                    imglist.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();

                imgselect = !imgselect;
                selectImageView.setImageResource(imgselect ? R.mipmap.c1_tbk : R.mipmap.c2_tbk);
            }

        });
        selectImageView = (ImageView) findViewById(R.id.selectImageView);
        // Behaves exactly like the main-image click: it clears the grid flags and toggles
        // imgselect along with its icon.
        selectImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int size = imglist.size();
                for (int i = 0; i < size; i++) {
                    imglist.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();

                imgselect = !imgselect;
                selectImageView.setImageResource(imgselect ? R.mipmap.c1_tbk : R.mipmap.c2_tbk);

            }
        });

        kaitongTv.setOnClickListener((View v)->{
            // A dialog built earlier is reused rather than created again.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog.show();
            } else {
                permissionDialog = new ShareDialog(ShareDetails.this, (View itm) -> {
                    permissionDialog.dismiss();
                    // With no URL yet, this only starts the request; the user must tap again after
                    // TBK_GET_URL arrives to open the page.
                    if (TextUtils.isEmpty(permisionUrl)) {
                        getPermissionUrl();
                    } else {
                        Intent intent = ActivityRouter.getIntent(ShareDetails.this,"Web");
                        intent.putExtra("url", permisionUrl);
                        intent.putExtra("title", getString(R.string.tbkmal_string_77));
                        startActivity(intent);
                    }


                });
                permissionDialog.show();
            }

        });

        guizeLinearLayout = (LinearLayout) findViewById(R.id.guizeLinearLayout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        productId = intent.getStringExtra("num_iid");
        coupon_click_url = intent.getStringExtra("coupon_click_url");
        coupon_final_price = intent.getStringExtra("coupon_final_price");//券后价
        coupon = intent.getStringExtra("coupon");//券额
        profit = intent.getStringExtra("profit");
        pict_url = intent.getStringExtra("pict_url");
        zk_final_price = intent.getStringExtra("zk_final_price");
        small_images = (Small_images) intent.getSerializableExtra("small_images");
        volume = (intent.getStringExtra("volume"));
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");

        // A missing or blank product id closes the screen before any view is bound or any request
        // is made.
        if (productId == null || productId.trim().length() < 1) {
            Toast.makeText(this, getString(R.string.tbkmal_string_74), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        alldata = new YunDuodetailsBean();
        alldata.setNum_iid(productId);
        alldata.setCoupon_click_url(coupon_click_url);
        alldata.setCoupon_final_price(coupon_final_price);
        alldata.setProfit(profit);
        alldata.setZk_final_price(zk_final_price);
        alldata.setTitle(title);
        alldata.setPict_url(pict_url);
        // The small images are copied into the nested SmallImages type, which getKouLing and
        // setUI(alldata) read.
        if (small_images != null) {
            YunDuodetailsBean.SmallImages small_images2 = new YunDuodetailsBean.SmallImages();
            small_images2.setString(small_images.getString());
            alldata.setSmall_images(small_images2);
        }

        // initView must run before initData(), which uses gridview, guizeLinearLayout and the text
        // views.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (koulingdata == null || alldata == null) {
            return;
        }
        switch (v.getId()) {

        }
    }

    private void getKouLing() {
        String small_images_parms = "";
        if (alldata.getSmall_images() != null) {
            small_images_parms = alldata.getSmall_images().getString().toString();
        }
        // 去掉列表字符串两端的方括号
        if (!TextUtils.isEmpty(small_images_parms)) {
            // getString() is a list whose text form is bracketed, so for example "[a.jpg, b.jpg]"
            // becomes "a.jpg, b.jpg". The emptiness check keeps substring off an empty string.
            small_images_parms = small_images_parms.substring(1, small_images_parms.length() - 1);
        }

        // Keys and values pair up by position, so both arrays must keep the same order. productId
        // and profit come from the extras rather than from alldata.
        String[] key = new String[]{"num_iid", "coupon_click_url", "profit", "zk_final_price", "coupon_final_price", "title", "pict_url", "small_images"};
        String[] values = new String[]{productId, alldata.getCoupon_click_url(), profit, alldata.getZk_final_price(), alldata.getCoupon_final_price(), alldata.getTitle(), alldata.getPict_url(), small_images_parms};
        showLoading();
        getViewModel().getmRespository().loadKouLing(key, values);
    }

    private void getPermissionUrl() {
        getViewModel().getmRespository().loadUrl(null, null);
    }

    /**
     * The commission line from the kouling replaces the one set by setUI only when both its title
     * and its value are non-empty.
     */
    private void setPermissUi() {
        if (koulingdata != null) {
            if (!TextUtils.isEmpty(koulingdata.getProfit_title()) && !TextUtils.isEmpty(koulingdata.getProfit())) {
                yuguTextView.setText(koulingdata.getProfit_title() + koulingdata.getProfit());
            }
            // An empty or "0" ad zone id counts as unauthorized: the open button is shown and the
            // URL is fetched in advance, so a tap can open it directly.
            if (TextUtils.isEmpty(koulingdata.getMy_adzone_id())
                    || "0".equals(koulingdata.getMy_adzone_id())) {
                // 未授权
                kaitongTv.setVisibility(View.VISIBLE);
                getPermissionUrl();
            } else {
                kaitongTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requests product detail. Without a coupon link only num_iid and type are sent; otherwise the
     * coupon, price, profit and volume fields are sent as well, paired by position.
     */
    private void getData() {
        Log.i("zmh", coupon_click_url + "--" + coupon_final_price);
        // 获取商品详情
        if (TextUtils.isEmpty(coupon_click_url)) {
            String[] key = new String[]{"num_iid", "type"};
            String[] values = new String[]{productId, type};
            showLoading();
            getViewModel().getmRespository().loadProductDetail(key, values);
        } else {
            String[] key = new String[]{"num_iid", "coupon_click_url", "coupon_final_price", "coupon", "profit", "volume", "type"};
            String[] values = new String[]{productId, coupon_click_url, coupon_final_price, coupon, profit, volume, type};
            showLoading();
            getViewModel().getmRespository().loadProductDetail(key, values);

        }

    }

    /**
     * Appends to imglist rather than replacing it, and expects getSmall_images() to be non-null.
     */
    private void setUI(YunDuodetailsBean alldata) {
        titleTextView.setText(alldata.getTitle());
        yuguTextView.setText(getString(R.string.tbkmal_string_81) + alldata.getProfit());
        zaishoujiaTextView.setText("【在售价】" + alldata.getZk_final_price() + getString(R.string.tbkmal_string_82));
        quanhoujiaTextView.setText("【券后价】" + alldata.getCoupon_final_price() + getString(R.string.tbkmal_string_83));
        int size = alldata.getSmall_images().getString().size();
        for (int i = 0; i < size; i++) {
            ShareDetailsBean itembean = new ShareDetailsBean();
            itembean.setImg(alldata.getSmall_images().getString().get(i));
            imglist.add(itembean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptDataError(String key, String msg) {
        return false;
    }

    /**
     * Fills the screen from the intent extras; small images are added only when present and
     * non-empty.
     */
    private void setUI() {
        titleTextView.setText(title);
        yuguTextView.setText(getString(R.string.tbkmal_string_78) + profit);
        zaishoujiaTextView.setText("【在售价】" + zk_final_price + getString(R.string.tbkmal_string_79));
        quanhoujiaTextView.setText("【券后价】" + coupon_final_price + getString(R.string.tbkmal_string_80));
        if (small_images != null) {
            if (small_images.getString() != null && small_images.getString().size() > 0) {
                int size = small_images.getString().size();
                for (int i = 0; i < size; i++) {
                    ShareDetailsBean itembean = new ShareDetailsBean();
                    itembean.setImg(small_images.getString().get(i));
                    imglist.add(itembean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter must exist before setUI(), which calls notifyDataSetChanged on it.
     */
    public void initData() {


        guizeLinearLayout.setVisibility(View.VISIBLE);
        adapter = new ShareDetailsAdapter(this, imglist);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int size = imglist.size();
                for (int i = 0; i < size; i++) {
                    imglist.get(i).setSelect(false);
                }
                // Flags only the tapped item after clearing all others, and sets imgselect to
                // false so sharing switches from the main image to this one.
                imglist.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                selectImageView.setImageResource(R.mipmap.business_spec_unchoose);
                imgselect = false;
            }
        });

        setUI();

    }

    /**
     * Requested before sharing; as an instance field it is initialized before any click handler
     * can read it.
     */
    public String[] VIDEO_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
