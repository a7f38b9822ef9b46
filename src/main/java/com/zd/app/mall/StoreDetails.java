/*
 * Shows one shop's page. The shop id comes from the "shopId" intent extra, and the screen closes
 * at once if that extra is missing or empty. A header view holding the banner, ad slots, favourite
 * toggle and voucher ("dzth") statistics sits above a product list in a `ListView`. `initData`
 * builds a `StorePresenterImpl` from the shop id and asks it to load. The presenter then calls
 * back into the `StoreView` methods here: `showData` for shop details and products, `showEvleInfo`
 * for voucher stats, `showEvleOrdes` for recent voucher orders, and `changeCollection` for
 * favourite state. `mEntity` and `mShopElevInfo` hold the last loaded data, and the click handlers
 * read them.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.view.bannervew.ImageCycleView;
import com.zd.app.mall.adapter.StoreDetailsListAdapter;
import com.zd.app.mall.allcategory.AllCategoriesActivity;
import com.zd.app.mall.bean.ShopElevInfo;
import com.zd.app.mall.bean.ShopElevOrder;
import com.zd.app.mall.bean.StoreDetailsBean;
import com.zd.app.mall.bean.SupplyAdvertBean;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.PhoneUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.core.net.ApiConfig;
import app.shop.ui.StorePresenter;
import app.shop.ui.StoreView;
import app.shop.ui.StorePresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：店铺详情
 */
public class StoreDetails extends BaseActivity implements StoreView,View.OnClickListener{

    /**
     * The list view holds the inflated header as its first row and then the product adapter set in
     * `showData`.
     */
    @BindView(R2.id.gridview)
    public ListView gridview;
    /**
     * The call button dials the shop's phone. It may be missing from the layout, so `initView`
     * checks it for null.
     */
    @BindView(R2.id.chat_shop)
    public View chatShop;

    public View topView;
    public ImageCycleView viewPager;
    public ImageView collectionImg, mustLookLeft, mustLookRight, mustLookRight2, mustLookBottem, businessAd, businessLogo;
    public TextView businessName, businessContent;
    public Intent intent;
    public LinearLayout shopAd;
    public StoreDetailsListAdapter mAdapter;
    /**
     * Banner entries, cleared and rebuilt on every `showData`.
     */
    public List<AdvertEntity> list = new ArrayList<AdvertEntity>();
    public String shopId;    //商家id
    public StorePresenter mPresenter;
    public LoadingDialog myProgressDialog;
    /**
     * Null until `showData` runs. Most click handlers check it first, and `changeCollection`
     * writes the favourite flag into it.
     */
    public StoreDetailsBean mEntity;
    public TextView mDzthRules;
    public TextView mDzthNum;
    public TextView mDzthGiveNum;
    public TextView mDzthBalance;
    public TextView mDzthYestordayNum;
    public TextView mDzthAllNum;
    public TextView mDzthMore;
    public ViewFlipper mDzthVf;
    public LinearLayout mDzthLayout;
    public LinearLayout mDzthRecordsLayout;
    /**
     * Voucher info from the last `showEvleInfo`, which may be null. The rules popup reads its
     * `rules` text.
     */
    public ShopElevInfo mShopElevInfo;
    /**
     * Only one rules popup is kept. Opening a new one dismisses the previous one, and `onDestroy`
     * closes any that is still showing.
     */
    public PopupWindow mRulesPop;

    @Override
    public void initData() {
        super.initData();
        // The presenter gets this activity both as context and as the view it reports back to,
        // along with the shop id read in `onCreate`.
        mPresenter=new StorePresenterImpl(this,this,shopId);
        mPresenter.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId=getIntent().getStringExtra("shopId");
        // With no shop id there is nothing to load, so the activity finishes before `setView` and
        // never inflates its layout.
        if(shopId==null||shopId.length()<1){
            Toast.makeText(this,getString(R.string.mall_213),Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The dialog is created before `setView`, so it already exists when the presenter calls
        // `showLoading`.
        myProgressDialog=new LoadingDialog(this,getString(R.string.hold_on));
        setView(R.layout.activity_store);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before the header is added, because `gridview` is null until then.
        ButterKnife.bind(this);

        topView = LayoutInflater.from(this).inflate(R.layout.store_head, null);
        // Adding the header as row 0 of the list means product rows start at list position 1.
        gridview.addHeaderView(topView, null, true);

        businessAd = (ImageView) topView.findViewById(R.id.business_ad);
        businessLogo = (ImageView) topView.findViewById(R.id.business_logo);
        collectionImg = (ImageView) topView.findViewById(R.id.collection_img);
        viewPager = (ImageCycleView) topView.findViewById(R.id.view_pager);
        mustLookLeft = (ImageView) topView.findViewById(R.id.must_look_left);
        mustLookRight = (ImageView) topView.findViewById(R.id.must_look_right);
        mustLookRight2 = (ImageView) topView.findViewById(R.id.must_look_right2);
        mustLookBottem = (ImageView) topView.findViewById(R.id.must_look_bottem);
        businessName = (TextView) topView.findViewById(R.id.business_name);
        businessContent = (TextView) topView.findViewById(R.id.business_content);
        mDzthRules = (TextView) topView.findViewById(R.id.dzth_rules);
        mDzthNum = (TextView) topView.findViewById(R.id.dzth_num);
        mDzthGiveNum = (TextView) topView.findViewById(R.id.dzth_give_num);
        mDzthBalance = (TextView) topView.findViewById(R.id.dzth_balance);
        mDzthYestordayNum = (TextView) topView.findViewById(R.id.dzth_yestorday_num);
        mDzthAllNum = (TextView) topView.findViewById(R.id.dzth_all_num);
        mDzthMore = (TextView) topView.findViewById(R.id.dzth_more);
        mDzthVf = (ViewFlipper) topView.findViewById(R.id.dzth_vf);

        shopAd = (LinearLayout) topView.findViewById(R.id.shop_ad);
        mDzthLayout = (LinearLayout) topView.findViewById(R.id.dzth_layout);
        mDzthRecordsLayout = (LinearLayout) topView.findViewById(R.id.dzth_records_layout);

        // Every clickable view in the header goes to `onClick` below, which tells them apart by
        // id.
        topView.findViewById(R.id.collection_lin).setOnClickListener(this);
        topView.findViewById(R.id.store_all_class).setOnClickListener(this);
        topView.findViewById(R.id.store_all_product).setOnClickListener(this);
        topView.findViewById(R.id.store_class_new).setOnClickListener(this);
        topView.findViewById(R.id.class_jingpin).setOnClickListener(this);
        topView.findViewById(R.id.must_look_left).setOnClickListener(this);
        topView.findViewById(R.id.must_look_right).setOnClickListener(this);
        topView.findViewById(R.id.must_look_right2).setOnClickListener(this);
        topView.findViewById(R.id.must_look_bottem).setOnClickListener(this);
        topView.findViewById(R.id.dzth_rules).setOnClickListener(this);
        topView.findViewById(R.id.dzth_more).setOnClickListener(this);
        // Without a call button in the layout, setup ends here. Otherwise the button is made
        // visible.
        if(chatShop==null)return;
        chatShop.setVisibility(View.VISIBLE);
    }

    @OnClick({R2.id.back, R2.id.search, R2.id.store_all_class_lin, R2.id.chat_shop})
    public void onViewClicked(View view) {
        // Until showData has stored an entity, every click here except back is ignored.
        if(mEntity==null&&view.getId()!=R.id.back)return;
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        }
        else if (i == R.id.search) {
            intent = new Intent(this, Search.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);
        }
        else if (i == R.id.store_all_class_lin) {
            intent = new Intent(this, AllCategoriesActivity.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);
        }
        else if (i == R.id.chat_shop) {
            // `mEntity` is non-null here because of the guard at the top of the method.
            PhoneUtils.callPhone(this,mEntity.getSupplyInfo().getTel());
        }
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();
        if (i == R.id.collection_lin) {
            if (mEntity == null) return;
            // The current flag goes to the presenter, which decides the toggle and later reports
            // the new state through `changeCollection`.
            mPresenter.toggleFavorite(mEntity.getIs_fav(), shopId);
        }
        else if (i == R.id.store_all_class) {
            intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);
        }
        else if (i == R.id.store_all_product) {
            // The three `CommodityList` launches differ only in "recommend": empty for
            // `store_all_product`, "4" for `store_class_new` and "1" for `class_jingpin`.
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend", "");
            startActivity(intent);
        }
        else if (i == R.id.store_class_new) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend", "4");
            startActivity(intent);
        }
        else if (i == R.id.class_jingpin) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);
            intent.putExtra("recommend", "1");
            startActivity(intent);
        }
        else if (i == R.id.must_look_left
                || i == R.id.must_look_right
                || i == R.id.must_look_right2
                || i == R.id.must_look_bottem) {

        }
        //查看规则
        else if (i == R.id.dzth_rules) {
            // An already open rules popup is closed before a new one replaces it in `mRulesPop`.
            if (mRulesPop != null && mRulesPop.isShowing()) {
                mRulesPop.dismiss();
            }
            mRulesPop = new PopupWindow(this);
            View view = LayoutInflater.from(this).inflate(R.layout.elev_rules_dialog, null);
            view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRulesPop != null) {
                        mRulesPop.dismiss();
                    }
                }
            });
            ((TextView) view.findViewById(R.id.rules_txt)).setText(mShopElevInfo.rules);
            mRulesPop.setContentView(view);
            mRulesPop.setOutsideTouchable(true);
            mRulesPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mRulesPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mRulesPop.setAnimationStyle(android.R.style.Animation_Dialog);
            // A fully transparent background drawable is what lets `setOutsideTouchable` dismiss
            // the popup on older platform versions.
            mRulesPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mRulesPop.showAtLocation(view, Gravity.CENTER, 0, 0);
            // The screen is dimmed to 0.8 while the popup shows. The dismiss listener at the end
            // restores it to 1, whether the close button or an outside touch dismissed the popup.
            backgroundAlpha(0.8f);
            mRulesPop.setTouchable(true);
            mRulesPop.setOnDismissListener(() -> backgroundAlpha(1f));
        }
        //查看更多
        else if (i == R.id.dzth_more) {
            // The records page address is `BASE_URL` followed by the record path and the shop id.
            Web.startWebActivity(this, ApiConfig.BASE_URL + "wap/#/ticket/record/" + shopId, getString(R.string.dzth_record_title), null);
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param f 0.0 -> 1.0
     *          1 不透明 0全透明
     */
    public void backgroundAlpha(float f) {
        // Setting `alpha` on the activity window fades the whole screen behind the popup. 1 is
        // opaque and 0.8 is slightly faded.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Left empty because `initData` creates and keeps the presenter itself.
     */
    @Override
    public void setPresenter(StorePresenter storePresenter) {

    }

    @Override
    public void showData(StoreDetailsBean entity) {
        // Stored first, which unlocks the click handlers and gives `changeCollection` at the end
        // an entity to update.
        mEntity=entity;
        businessName.setText(entity.getSupplyInfo().getName());
        // Clearing first stops a second load from duplicating banner entries.
        list.clear();
        //所有幻灯广告
        if (entity.getSupplyInfo().getBanner_wap().length() > 4) {
            String[] imgs = entity.getSupplyInfo().getBanner_wap().split(",");
            for (int i = 0; i < imgs.length; i++) {
                AdvertEntity adverEntity = new AdvertEntity();
                adverEntity.setImage(imgs[i]);
                // Empty link fields, together with the empty `onImageClick`, mean tapping a banner
                // does nothing.
                adverEntity.setLink_in("");
                adverEntity.setLink_objid("");
                list.add(adverEntity);
            }
        }
        if (entity.getSupplyInfo().getBackgroud() != null) {
            ImageLoader.loadDefaultImage(this, entity.getSupplyInfo().getBackgroud(), businessAd);
        }
        //幻灯
        if (list == null || list.size() < 1) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            if (entity.getSupplyInfo().getBackgroud() == null || entity.getSupplyInfo().getBackgroud().length() < 4) {
                ImageLoader.loadDefaultImage(this, list.get(0).getImage(), businessAd);
            }
        }
        // Images are set even when the list is empty; the carousel is simply hidden in that case.
        viewPager.setImageResources(list, new ImageCycleView.ImageCycleListener() {
            @Override
            public void displayImage(final String imageURL, final ImageView imageView) {
                ImageLoader.loadDefaultImage(StoreDetails.this, imageURL, imageView);
            }

            @Override
            public void onImageClick(AdvertEntity info, int position, View imageView) {

            }

        });

        // Each ad is routed to a slot by its position string, and positions that match none of the
        // four are ignored. Only the bottom slot is made visible here, and only when an ad fills
        // it.
        if (entity.getSupplyAdvert() == null || entity.getSupplyAdvert().size() < 1) {
            shopAd.setVisibility(View.GONE);
        } else {
            shopAd.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.getSupplyAdvert().size(); i++) {
                SupplyAdvertBean adBean = entity.getSupplyAdvert().get(i);
                if ("supply_left".equals(adBean.getPosition())) {
                    ImageLoader.loadDefaultImage(this, adBean.getImage(), mustLookLeft);
                } else if ("supply_right_top".equals(adBean.getPosition())) {
                    ImageLoader.loadDefaultImage(this, adBean.getImage(), mustLookRight);
                } else if ("supply_right_bottom".equals(adBean.getPosition())) {
                    ImageLoader.loadDefaultImage(this, adBean.getImage(), mustLookRight2);
                } else if ("supply_bottom".equals(adBean.getPosition())) {
                    ImageLoader.loadDefaultImage(this, adBean.getImage(), mustLookBottem);
                    mustLookBottem.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each load builds a new adapter from the entity's product list and the shop id.
        mAdapter = new StoreDetailsListAdapter(this, entity.getSupplyProduct(), shopId);
        gridview.setAdapter(mAdapter);


        businessName.setText(entity.getSupplyInfo().getName());
        ImageLoader.loadDefaultImage(this, entity.getSupplyInfo().getLogo(), businessLogo);
        // The favourite count is the `collectcount` text followed by the count and "人", for
        // example the text then "12人".
        businessContent.setText(getString(R.string.collectcount) + entity.getSupplyInfo().getFav_num() + "人");
        changeCollection(entity.getIs_fav());
    }

    @Override
    public void showEvleInfo(ShopElevInfo elevInfo) {
        // Kept even when null, so the rules popup reads whatever the latest call delivered.
        mShopElevInfo = elevInfo;
        if (elevInfo == null) {
            mDzthLayout.setVisibility(View.GONE);
            return;
        } else {
            mDzthLayout.setVisibility(View.VISIBLE);
        }
        mDzthNum.setText(elevInfo.bonus_day);
        // The templates `dzth_give_tips` and `dzth_balance` are filled with income, then remaining
        // and total vouchers.
        mDzthGiveNum.setText(String.format(getString(R.string.dzth_give_tips), elevInfo.income));
        mDzthBalance.setText(String.format(getString(R.string.dzth_balance), elevInfo.voucher_remain_total, elevInfo.voucher_total));
        mDzthYestordayNum.setText(elevInfo.bonus_yesterday_total);
        mDzthAllNum.setText(elevInfo.bonus_total);
    }

    @Override
    public void showEvleOrdes(List<ShopElevOrder> list) {
        if (list == null || list.size() == 0) {
            mDzthRecordsLayout.setVisibility(View.GONE);
            return;
        } else {
            mDzthRecordsLayout.setVisibility(View.VISIBLE);
        }
        // Each inflated row shows two orders. The `++i` inside the loop plus the loop's own `i++`
        // step through the list two at a time. With 5 orders this builds rows for (0,1), (2,3) and
        // (4) with its second half hidden, 3 rows in all.
        for (int i = 0; i < list.size(); i++) {
            ShopElevOrder order = list.get(i);
            View view_child = View.inflate(this, R.layout.item_store_order, null);
            TextView couponName = (TextView) view_child.findViewById(R.id.coupon_name);
            TextView buyUsername = (TextView) view_child.findViewById(R.id.buy_username);
            TextView buyPrice = (TextView) view_child.findViewById(R.id.buy_price);
            TextView buyTime = (TextView) view_child.findViewById(R.id.buy_time);
            TextView buyNum = (TextView) view_child.findViewById(R.id.buy_num);
            LinearLayout layout = (LinearLayout) view_child.findViewById(R.id.order2);
            View serView = view_child.findViewById(R.id.order_view);

            TextView couponName2 = (TextView) view_child.findViewById(R.id.coupon_name2);
            TextView buyUsername2 = (TextView) view_child.findViewById(R.id.buy_username2);
            TextView buyPrice2 = (TextView) view_child.findViewById(R.id.buy_price2);
            TextView buyTime2 = (TextView) view_child.findViewById(R.id.buy_time2);
            TextView buyNum2 = (TextView) view_child.findViewById(R.id.buy_num2);

            couponName.setText(order.name);
            buyUsername.setText(order.nickname);
            buyPrice.setText(order.sell_price_total);
            // `pay_time` is in seconds and is multiplied by 1000 to get the milliseconds the
            // formatter takes.
            buyTime.setText(DateUtils.formatDateMinute(order.pay_time * 1000L));
            buyNum.setText(order.product_num);
            ++i;
            if (i < list.size()) {
                layout.setVisibility(View.VISIBLE);
                serView.setVisibility(View.VISIBLE);
                order = list.get(i);
                couponName2.setText(order.name);
                buyUsername2.setText(order.nickname);
                buyPrice2.setText(order.sell_price_total);
                buyTime2.setText(DateUtils.formatDateMinute(order.pay_time * 1000L));
                buyNum2.setText(order.product_num);
            } else {
                layout.setVisibility(View.GONE);
                serView.setVisibility(View.GONE);
            }
            mDzthVf.addView(view_child);
        }
        // More than 2 orders means at least two rows, so the flipper cycles. With 3 orders there
        // are 2 rows and it flips; with 1 or 2 orders there is one row and flipping stops.
        if (list.size()>2){

            mDzthVf.setAutoStart(true);
            mDzthVf.startFlipping();
        }else{
            mDzthVf.setAutoStart(false);
            mDzthVf.stopFlipping();

        }
    }

    @Override
    public void changeCollection(int isCollection) {
        // 0 shows the not-favourited icon, and any other value shows the favourited one. The flag
        // is then copied into `mEntity`, which must already be set by `showData`.
        if(isCollection==0){
            collectionImg.setImageResource(R.mipmap.shop_collection);
        }else{
            collectionImg.setImageResource(R.mipmap.shop_collectioned);
        }
        mEntity.setIs_fav(isCollection);
    }

    @Override
    public void showLoading() {
        // The presenter brackets its loading with this call and `hideLoading`, both using the
        // dialog made in `onCreate`.
        myProgressDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.hideDialog();
    }

    @Override
    public void onDestroy() {
        // Closing a visible popup before the activity is destroyed keeps its window from outliving
        // the activity.
        if (mRulesPop != null && mRulesPop.isShowing()) {
            mRulesPop.dismiss();
        }
        super.onDestroy();
    }


}
