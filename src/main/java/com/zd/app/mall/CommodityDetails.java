/*
 * Shows one product's detail screen. It reads the product id and live or video context from the
 * launching Intent and hosts up to three fragments (details, web description, comments) in one
 * container. It asks ShopViewModel for the product; when the detail arrives, its observer stores
 * product and supplier info, derives a default spec string, sets up the bottom buttons, then
 * requests supplier, image and rule data that other observers hand to the detail fragment. Bottom
 * buttons toggle favorites, dial the supplier, add to cart or start a purchase. Spec choice goes
 * through the SpecSelectListener the fragment registers, and getProductExt turns a chosen spec
 * into an ext id before the cart or order step.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zd.app.ActivityRouter;
import com.zd.app.api.ShopViewModel;
import com.zd.app.mall.bean.GuizeBean;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductDetailSuppluBean;
import com.zd.app.mall.bean.ProductExtBean;
import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.zd.app.mall.fragment.CommodityDetailsCommentFragment;
import com.zd.app.mall.fragment.CommodityDetailsFragment;
import com.zd.app.mall.fragment.CommodityDetailsWeb;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.shop.R;

import app.core.base.EventBus;
import app.mvp.base.PermissionListener;
import lib.shared.app.util.ShareHelper;
import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.IndexCallback;
import app.shop.ui.ToastUtils;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;
import app.util.PhoneUtils;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommodityDetails extends BaseActivity<ShopViewModel>  {

    /**
     * Intent extra key read in initView; a non-empty value is sent as "toid" with the detail
     * request and hides the add-to-cart button in showProductDetail.
     */
    public static final String KEY_DIFF_PRICE_ORDERID = "diffPriceOrderId";//议价商品订单ID

    public String productId;
    /**
     * Starts as an empty bean so the favorite click can read getIsFavorite before any detail has
     * loaded; showProductDetail replaces it.
     */
    public ProductDetailBean mEntity = new ProductDetailBean();
    public ProductDetailBean.ProductInfoBean mProductInfo;
    public ProductDetailBean.SupplyInfoBean mSupplyInfo;

    /**
     * Sell type that marks a product for the separate order dialog (one.mDialog2) in nowbuy; for
     * the cart button, such products always go through the spec listener.
     */
    public int mPiFa = 100;

    public LoadingDialog        myProgressDialog;
    public CommodityDetailsFragment one; // 商品
    public CommodityDetailsWeb two;// 图文
    public CommodityDetailsCommentFragment three;// 评论Fragment

    public LinearLayout mTackWithBusiness, business_detail_parent;
    public LinearLayout mCollectionLin;
    public ImageView mCollectionImg;
    /**
     * changeCollection compares its argument with this value: a match shows the not-favorited
     * icon, anything else the favorited one.
     */
    public String collectionType = "0";

    public TextView mProductShare;

    public TextView mBusinessBuy;
    public String mRoomVideoId;
    public int video_type;

    /**
     * Index of the visible fragment (0 details, 1 web, 2 comments); onBackPressed uses a non-zero
     * value to return to details instead of closing.
     */
    public int showfragment = 0;
    /**
     * Quantity kept as a string; reset to "1" on each detail load and overwritten by setNum and
     * getProductExt.
     */
    public String product_num = "1";
    /**
     * Default spec string of "specId:valueId" pairs joined by ";", built in showProductDetail when
     * the product has no usable spec_value.
     */
    public String ext_id = "";

    public FragmentManager fManager;
    public int type = 0; //购买方式 0 普通 2 秒杀 3 拼团

    /**
     * Set to 1 only by the cart button in group-buy mode; buyNow reads it once and resets it to 0.
     */
    public int nogroup = 0;// 是否是单独购买 0 拼团 1 单独购买
    public String buyType;// "shopcar" 加入购物车，否则立即购买

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_commoditydetails;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public String diffPriceOrderId = ""; //议价商品订单ID

    @Override
    public void initData() {
        super.initData();
        //添加详情Fragment
        fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        one = new CommodityDetailsFragment();
        one.setOnClicks(new IndexCallback() {
            @Override
            public void onIndexSelected(int index) {
                // Tab clicks are ignored until a detail has loaded; index 1 opens the web
                // description and any other index opens comments.
                if (mProductInfo == null) return;
                if (index == 1) {
                    setChioceItem(1);
                } else {
                    setChioceItem(2);
                }
            }
        });
        transaction.add(R.id.content, one);
        transaction.commit();

        Map<String, Object> map = new TreeMap<>();
        map.put("id", productId);
        // Only a bargain order adds "toid"; a plain product request carries just "id".
        if(!TextUtils.isEmpty(diffPriceOrderId)){
            map.put("toid",diffPriceOrderId);
        }
        getViewModel().getProductDetail(map);
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        productId = getIntent().getStringExtra("productId");
        video_type = getIntent().getIntExtra("video_type", 0);
        mRoomVideoId = getIntent().getStringExtra("mRoomVideoId");

        // A null or blank product id shows a toast and closes the screen before any listener or
        // observer is attached.
        if (productId == null || productId.trim().length() < 1) {
            Toast.makeText(this, getString(R.string.mall_137), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        diffPriceOrderId = getIntent().getStringExtra(KEY_DIFF_PRICE_ORDERID);
        ext_id = "";
        myProgressDialog = new LoadingDialog(this, "");

        StatusBarUtils.initStatusBar(this);

        //正在直播拦截
        boolean isLiveing = getIntent().getBooleanExtra("isLiveing", false);
        // The live-stream notice only informs: both buttons just dismiss it, and the screen keeps
        // loading behind it.
        if (isLiveing) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "当前正在直播中……");
            dialog.initView();
            dialog.setCancelable(true);
            dialog.setListener(new ConfirmDialog.ButtonListener() {

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        mCollectionImg = (ImageView) findViewById(R.id.product_collection_img);// 收藏
        mCollectionLin = (LinearLayout) findViewById(R.id.product_collection);// 收藏
        business_detail_parent = (LinearLayout) findViewById(R.id.business_detail_parent);
        mTackWithBusiness = (LinearLayout) findViewById(R.id.product_tackwith_business);

        mProductShare = (TextView) findViewById(R.id.business_detail_share);
        mBusinessBuy = (TextView) findViewById(R.id.business_detail_buy);

        // 收藏
        mCollectionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isLogined()) {
                    goLogin();
                } else {
                    Map<String, Object> map;
                    // Favorite state 0 sends an add request; any other value sends a delete. Both
                    // use favType "0" and the product id, and their observers then update the icon
                    // through changeCollection.
                    if (mEntity.getIsFavorite() == 0) {
                        map = new TreeMap<>();
                        map.put("favType","0");
                        map.put("favId",productId);
                        getViewModel().setFavorite(map);
                    } else {
                        map = new TreeMap<>();
                        map.put("favType","0");
                        map.put("favId",productId);
                        getViewModel().delFavorite(map);
                    }
                }
            }
        });

        mTackWithBusiness.setOnClickListener(new View.OnClickListener() {// 联系商家
            @Override
            public void onClick(View arg0) {
                toChat();
            }
        });

        mBusinessBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                nowbuy();

            }
        });

        mProductShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // This button adds to the cart and needs stock_virtual above 0. In group-buy mode
                // (type 3) it instead buys alone: nogroup=1 makes buyNow send order type 0.
                if (mProductInfo != null&&mProductInfo.getStock_virtual()>0) {

                    if(type==3){
                        nogroup=1;
                        nowbuy();
                    }
                    else if (checkGuiGeShouldSelect()) {
                        if (mGuiGePopShow != null & mProductInfo != null) {
                            mGuiGePopShow.onSpecSelected("addcar");
                        }
                    } else if(mProductInfo!=null)
                        if (mProductInfo.getSell_type() != mPiFa) {
                            addShopCar(mProductInfo.getProduct_id(), product_num, mProductInfo.getProduct_ext_id());
                        }
                        else {
                            mGuiGePopShow.onSpecSelected("addcar");
                        }

                }
                else {
                    Toast.makeText(CommodityDetails.this, getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // After showing the detail, three follow-up requests go out. The rule request reads type
        // after showProductDetail, which may just have set it to 3 for a group promotion, so this
        // order matters.
        getViewModel(). observe(getViewModel().getProductDetail, new Observer<ProductDetailBean>() {

            @Override
            public void onChanged(@Nullable ProductDetailBean entity) {
                disLoading();

                if(entity!=null){
                    showProductDetail(entity);
                    Map<String, Object> map = new TreeMap<>();
                    map.put("supply_id",entity.getSupplyInfo().getId());
                    getViewModel().getProductDetailSupply(map);

                    map = new TreeMap<>();
                    map.put("product_id",productId);
                    getViewModel().getProductDetailImg(map);

                    map = new TreeMap<>();
                    map.put("type",type);
                    map.put("product_id",productId);
                    getViewModel().getProductGuize(map);
                }

            }

        });

        getViewModel(). observe(getViewModel().getProductDetailImg, new Observer<String>() {

            @Override
            public void onChanged(@Nullable String entity) {
                disLoading();
                if (entity != null) {
                    one.showDetailImg(entity);
                }
            }
        });

        getViewModel(). observe(getViewModel().getProductDetailSupply, new Observer<ProductDetailSuppluBean>() {

            @Override
            public void onChanged(@Nullable ProductDetailSuppluBean entity) {
                disLoading();
                if (entity != null) {
                    one.initData(entity);
                }
            }
        });

        getViewModel(). observe(getViewModel().getProductGuize, new Observer<GuizeBean>() {

            @Override
            public void onChanged(@Nullable GuizeBean entity) {
                disLoading();
                if (entity != null) {
                    one.showGuize(entity.getContent());
                }
            }
        });

        // A cart add success notifies the details fragment, then shows a toast.
        getViewModel(). observe(getViewModel().addShopingCar, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object map) {
                disLoading();
                one.addCarSuccess();
                ToastUtils.show(getString(R.string.mall_173));
            }
        });

        getViewModel(). observe(getViewModel().delFavorite, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object map) {
                disLoading();
                ToastUtils.show("");
                // "0" matches collectionType, so the icon returns to not-favorited and isFavorite
                // becomes 0.
                changeCollection("0");
            }
        });

        getViewModel(). observe(getViewModel().setFavorite, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object map) {
                disLoading();
                ToastUtils.show("");
                // "1" differs from collectionType, so the icon shows favorited and isFavorite
                // becomes 1.
                changeCollection("1");
            }
        });

        // Handles the ext-id lookup started by getProductExt. Quantity and buyType were stored
        // before the request, because the reply arrives later; "shopcar" adds to the cart and any
        // other value buys now.
        getViewModel(). observe(getViewModel().getProductExt, new Observer<ProductExtBean>() {
            @Override
            public void onChanged(@Nullable ProductExtBean map) {

                if(map!=null){
                    String spec = "" + map.getProduct_ext_id();
                    if ("shopcar".equals(buyType)) {
                        addShopCar(productId, product_num, spec);
                    } else {
                        buyNow(product_num, spec);
                    }
                }

            }
        });

    }


    /**
     * Sets type 2, which buyNow later sends as the order type, and relabels the buy button.
     */
    public void isMiaosha() {// 已经秒杀

        mBusinessBuy.setText(getString(R.string.shop_string_41));
        type = 2;
    }


    /**
     * Opens order confirmation with quantity and spec ext id. Example: with nogroup 1 it sends
     * type 0 plus the product id and resets nogroup, so the next purchase uses type again.
     */
    public void buyNow(String buyNum, String key) {

        Intent intent = new Intent(this, ConfirmOrderNewActivity.class);
        intent.putExtra("nums", buyNum);
        intent.putExtra("ext_ids", "" + key);
        if(nogroup==1){
            nogroup=0;
            intent.putExtra("ext_ids", key);
            intent.putExtra("id", productId);
            intent.putExtra("type", 0);
        }else {
            intent.putExtra("type", type);
        }
        // Video-shopping extras go along only for video_type 1 or 2.
        if (video_type == 1 || video_type == 2) {// 视频购物
            intent.putExtra("video_type", video_type);
            intent.putExtra("mRoomVideoId", mRoomVideoId);
        }
        startActivity(intent);

    }

    /**
     * Order route for bulk products: fixed type 1, the product id and the spec under "ext";
     * mProductInfo must already be loaded.
     */
    public void buyNowPifa(String key) {

        Intent intent = new Intent(this, ConfirmOrderNewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("id", mProductInfo.getProduct_id());
        intent.putExtra("ext", key);
        if (video_type == 1 || video_type == 2) {// 视频购物
            intent.putExtra("video_type", video_type);
            intent.putExtra("mRoomVideoId", mRoomVideoId);
        }
        startActivity(intent);

    }

    /**
     * Posts IntHolder(10) on every call, whatever the state. Example: showProductDetail passes ""
     * + isFavorite, so "0" gives the empty icon and "1" or any other number the filled one.
     */
    public void changeCollection(String collection) {
        EventBus.getDefault().post(new IntHolder(10));
        if (collectionType.equals(collection)) {
            mEntity.setIsFavorite(0);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collection);
        } else {
            mEntity.setIsFavorite(1);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collectioned);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the web or comment view to details, then closes an open spec
        // popup, and only then finishes.
        if (showfragment != 0) {
            setChioceItem(0);
            return;
        }
        if (one.mDialog != null)
            if (one.mDialog.popup != null) {
                if (one.mDialog.popup.isShowing()) {
                    one.mDialog.popup.dismiss();
                    return;
                }
            }
        finish();
    }

    /**
     * 添加购物车
     */
    public void addShopCar(String pid, String num, String ext_id) {
        // Builds the cart request from the given id, quantity and ext id; video fields are added
        // only when mRoomVideoId is non-empty.
        Map<String, Object>map=new TreeMap<>();
        map.put("pid",pid);
        map.put("num",num);
        map.put("ext_id",ext_id);
        if (!TextUtils.isEmpty("" + video_type) && !TextUtils.isEmpty(mRoomVideoId)) {
            map.put("video_type",""+video_type);
            map.put("video_type_id",mRoomVideoId);
        }
        getViewModel().addShopingCar(map);
    }

    public void showProductDetail(ProductDetailBean entity) {
        if (entity == null) return;
        mEntity = entity;
        mProductInfo = mEntity.getProductInfo();
        mSupplyInfo = mEntity.getSupplyInfo();
        product_num = "1";
        // A spec_value of at least 5 chars is kept as is. Otherwise the first value of each spec
        // is taken. Example: spec 12 with values 31,32 and spec 15 with value 40 give
        // "12:31;15:40;", then the trailing ";" is cut to "12:31;15:40".
        if (mProductInfo.getSpec_value() != null && mProductInfo.getSpec_value().length() >= 5)
            ext_id = mProductInfo.getSpec_value();
        else {
            if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() > 0) {
                for (int i = 0; i < mProductInfo.getSpec().size(); i++) {
                    ProductSpecBean spec = mProductInfo.getSpec().get(i);
                    if (spec.getSpec_value() != null && spec.getSpec_value().size() > 0)
                        ext_id += spec.getSpec_id() + ":" + spec.getSpec_value().get(0).getSpec_value_id() + ";";
                }
                if (ext_id.length() > 0) ext_id = ext_id.substring(0, ext_id.length() - 1);
            }
            // The derived string is written back so later reads of spec_value see the default
            // choice.
            mProductInfo.setSpec_value(ext_id);
            mEntity.getProductInfo().setSpec_value(ext_id);
        }

        // Bulk products keep the cart button; other products hide it for bargain orders. The
        // can_add_cart check after this hides it for any product that has 0.
        if (mProductInfo.getSell_type() == mPiFa) {
            mProductShare.setVisibility(View.VISIBLE);
        } else {

            if (!TextUtils.isEmpty(diffPriceOrderId)) {
                mProductShare.setVisibility(View.GONE);
                mBusinessBuy.setBackgroundResource(R.drawable.lin_31befe_bg);
            } else {
                mProductShare.setVisibility(View.VISIBLE);
            }

        }

        if(mProductInfo.getCan_add_cart()==0){
            mProductShare.setVisibility(View.GONE);
            mBusinessBuy.setBackgroundResource(R.drawable.lin_31befe_bg);
        }
        changeCollection("" + mEntity.getIsFavorite());

        // A "second" promotion changes nothing here; "group" relabels both buttons and switches
        // type to 3.
        String protype = mEntity.getPromotion().getPromotion();

        if ("second".equals(protype)){

        } else if ("group".equals(protype)){// 按状态显示拼团
            mProductShare.setText(getString(R.string.shop_string_42));
            mBusinessBuy.setText(getString(R.string.shop_string_43));
            type = 3;
        }
        // The fragment is given the entity only after the activity fields above are set.
        one.initData(entity);
    }

    // 从fragment返回该Activity，显示哪个Fragment
    public void setChioceItem(int i) {

        // Hides every fragment already created, then shows the requested one or creates it on
        // first use, so fragments keep their state between switches; any other index leaves all
        // hidden.
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_open,R.anim.fragment_close);
        hideFragments(transaction);
        switch (i) {
            case 0:
                business_detail_parent.setVisibility(View.VISIBLE);
                showfragment = 0;
                if (one == null) {
                    one = new CommodityDetailsFragment();
                    transaction.add(R.id.content, one);
                } else {
                    transaction.show(one);
                }
                break;

            case 1:
                business_detail_parent.setVisibility(View.VISIBLE);
                showfragment = 1;
                if (two == null) {
                    two = new CommodityDetailsWeb(); // 图文Fragment
                    two.productId = productId;
                    two.setOnClicks(new IndexCallback() {
                        @Override
                        public void onIndexSelected(int index) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, two);
                } else {
                    transaction.show(two);
                }
                break;
            case 2:
                // The comment view hides the bottom action bar; the other two views show it.
                business_detail_parent.setVisibility(View.GONE);
                showfragment = 2;
                if (three == null) {
                    three = CommodityDetailsCommentFragment.newInstance(productId);// 评论fragment
                    three.setOnClicks(new IndexCallback() {
                        @Override
                        public void onIndexSelected(int index) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, three);
                } else {
                    transaction.show(three);
                }
                break;

            default:
                break;
        }

        transaction.commit();
    }

    /**
     * Only fragments created so far are hidden; null ones are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (one != null) {
            transaction.hide(one);
        }
        if (two != null) {
            transaction.hide(two);
        }
        if (three != null) {
            transaction.hide(three);
        }
    }

    // 始终先弹出规格选择
    private boolean checkGuiGeShouldSelect() {
        return true;
    }

    /**
     * Needs stock_virtual above 0. Bulk products open the fragment's mDialog2 and dim the window
     * to 0.5; others ask the registered spec listener with "buy", and nothing happens if none is
     * registered.
     */
    public void nowbuy() {
        if (mProductInfo != null&&mProductInfo.getStock_virtual()>0) {
            if (checkGuiGeShouldSelect()) {
                if (mGuiGePopShow != null) {
                    if (mProductInfo != null && mProductInfo.getSell_type() == mPiFa) {
                        if (one.mDialog2 != null) {
                            one.mDialog2.open("buy");
                            backgroundAlpha(0.5f);
                        }
                    } else {
                        mGuiGePopShow.onSpecSelected("buy");

                    }
                }
            } else {
                if (mProductInfo != null && mProductInfo.getSell_type() == mPiFa) {
                    if (one.mDialog2 != null) {
                        one.mDialog2.open("buy");
                        backgroundAlpha(0.5f);
                    }
                } else {
                        buyNow(product_num, mProductInfo.getProduct_ext_id());                }
            }

        } else {
            Toast.makeText(CommodityDetails.this, getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores quantity and buyType on the activity, because the getProductExt observer reads them
     * when the reply arrives.
     */
    public void getProductExt(String id, String product_num, String spec, String buyType) {
        this.product_num = product_num;
        this.buyType = buyType;
        Map<String,Object>map=new TreeMap<>();
        map.put("id",id+"");
        map.put("spec",spec+"");
        this.getViewModel().getProductExt(map);

    }

    /**
     * Sets the alpha of the whole activity window; nowbuy uses 0.5f to dim behind the bulk dialog,
     * and this class never sets it back.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered by the details fragment through setGuiGePopShow; stays null until then, which
     * turns the spec-based buy and cart paths into no-ops.
     */
    public CommodityDetailsFragment.SpecSelectListener mGuiGePopShow;

    public void setGuiGePopShow(CommodityDetailsFragment.SpecSelectListener listener) {
        this.mGuiGePopShow = listener;
    }

    public void setNum(String product_num, String ext_id) {
        this.product_num = product_num;
        this.ext_id = ext_id;
    }

    /**
     * Logged-in users dial the supplier's phone, a no-op until supplier info has loaded; others
     * open the login fragment.
     */
    public void toChat() {
        if(isLogined()){
            if(mSupplyInfo==null)return;
            PhoneUtils.callPhone(this,mSupplyInfo.getTel());
        }else {
            ActivityRouter.startEmptyContentActivity(this,"com.zd.app.lg4e.ui.fragment.login.LoginFragment");
        }
    }

    public ProductDetailBean.productEvaSumBean getCommandNum() {
        return mEntity.getProductEvaSum();
    }

    /**
     * 显示分享
     */
    public void showShare() {
         // Sharing starts only after the permissions in MUST_PERMISSION are granted; a denial does
         // nothing.
         requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
             @Override
             public void onGranted() {
                 new ShareHelper(CommodityDetails.this).share("product", productId, null);
             }

             @Override
             public void onDenied(List<String> deniedPermission) {

             }
         });
     }

     public String[] MUST_PERMISSION = new String[]{
             Manifest.permission.WRITE_EXTERNAL_STORAGE,

     };

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
