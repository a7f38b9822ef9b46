/*
 * Fragment that shows one product's detail page. onCreateView binds the views and sizes the
 * banner. It also installs a scroll listener that moves a playing banner video into a floating
 * player and shows a back-to-top button, and it observes the view model's recommendation list and
 * rules text. The host then calls initData(ProductDetailBean) to fill the page and build the spec
 * dialog for the product's sell type, and initData(ProductDetailSuppluBean) to fill the store
 * counters. Banner playback state (isPlaying, position) is written by the banner play listener and
 * read by the scroll listener, so both share mProductInfo and the floating player.
 */
package com.zd.app.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;

import com.zd.app.api.ShopViewModel;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.base.view.bannervew.ImageVideoBannerView;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.CommodityList;
import com.zd.app.mall.ProductQRCodeActivity;
import com.zd.app.mall.adapter.ProductDetailPiFaPriceAdapter;
import com.zd.app.mall.adapter.ProductDetailPiFaTitleAdapter;
import com.zd.app.mall.adapter.ProductDetailsAdapter;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductDetailSuppluBean;
import com.zd.app.mall.bean.PromotionBean;
import com.zd.app.mall.bean.WholesaleConfigBean;
import com.zd.app.mall.shoppingcart.ShoppingCartFragment;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.view.Stars;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TranslucentScrollView;

import common.core.app.widget.dialog.RulesDialog;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import app.util.ImageLoader;
import common.core.app.SessionHelper;
import lib.core.common.base.util.StatusBarUtils;
import common.core.app.shop.MenuPopWindow;
import common.core.app.shop.helper.ShopHelper;
import app.shop.ui.IndexCallback;
import common.core.app.text.span.movement.TextLinkMovement;
import common.core.app.ui.popup.GuizeDialog;
import common.core.app.ui.popup.SpecListDialog;
import common.core.app.ui.popup.SpecSelectDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The view model is typed as ShopViewModel, but onCreateView still casts getViewModel() to it,
 * while initData calls the viewModel field directly.
 */
public class CommodityDetailsFragment extends BaseFragment<ShopViewModel> {

    /**
     * Made visible in onCreateView; a click passes the current mSupplyInfo and mProductInfo to
     * ShopHelper.contactBusiness.
     */
    @BindView(R2.id.product_tackwith_business)
    public TextView productTackwithBusiness;
    @BindView(R2.id.title_lin)
    public RelativeLayout toolbar;
    @BindView(R2.id.scrollview)
    public TranslucentScrollView scrollview;
    @BindView(R2.id.product_share)
    public LinearLayout productShare;
    /**
     * Shows the chosen spec text; clicks on it open mDialog2 when sell type is 100 and mDialog
     * otherwise.
     */
    @BindView(R2.id.xuanzeguige)
    public TextView xuanzeguige;
    @BindView(R2.id.product_name)
    public TextView productName;
    @BindView(R2.id.product_price)
    public TextView productPrice;
    /**
     * Market price, drawn with a strike-through. initData blanks it for sell types 2 and 3 and
     * hides it for category 0.
     */
    @BindView(R2.id.kes_text)
    public TextView huaxian;
    @BindView(R2.id.product_stock)
    public TextView productStock;
    @BindView(R2.id.gouwuquan)
    public TextView gouwuquan;
    @BindView(R2.id.gouwuquanlin)
    public LinearLayout gouwuquanlin;
    /**
     * Given a width-by-width square size in onCreateView, so the banner height always equals the
     * screen width.
     */
    @BindView(R2.id.view_pager)
    public ImageVideoBannerView viewPager;
    /**
     * Anchor for menuPopWindow; its window position is also handed to SpecSelectDialog.
     */
    @BindView(R2.id.column)
    public ImageView column;
    @BindView(R2.id.pingjia)
    public TextView pingjia;
    @BindView(R2.id.business_score)
    public TextView businessScore;
    @BindView(R2.id.business_command_num)
    public TextView businessCommandNum;
    @BindView(R2.id.business_logo)
    public ImageView businessLogo;
    @BindView(R2.id.business_name)
    public TextView businessName;
    @BindView(R2.id.business_score_logistics)
    public TextView businessScoreLogistics;
    @BindView(R2.id.business_score_product)
    public TextView businessScoreProduct;
    @BindView(R2.id.business_score_speed)
    public TextView businessScoreSpeed;
    @BindView(R2.id.business_score_service)
    public TextView businessScoreService;
    /**
     * Floating video box, shown only while scrolled past the 340dp threshold with a banner video
     * playing.
     */
    @BindView(R2.id.xuanfukuang)
    public View xuanfukuang;
    @BindView(R2.id.busine_product_count)
    public TextView busineeProductCount;
    @BindView(R2.id.busine_product_new)
    public TextView busineeProductNew;
    @BindView(R2.id.product_look)
    public TextView productLook;
    /**
     * Shown only while the scroll offset exceeds the screen height stored in height.
     */
    @BindView(R2.id.gotop)
    public ImageView gotop;
    @BindView(R2.id.business_address)
    public TextView businessAddress;
    @BindView(R2.id.jifendikou)
    public TextView productJifen;
    @BindView(R2.id.product_zuanshi)
    public TextView productZuanshi;
    @BindView(R2.id.add_car_sucess_xuan_iconview)
    public ImageView xuanRightIco;
    @BindView(R2.id.pinglun_product_list)
    public NoScrollListView pingjiaList;
    @BindView(R2.id.busine_collection_num)
    public TextView busineeCollectionNum;
    @BindView(R2.id.zg_tuijian)
    public NoScrollGridView zgtuijian;
    @BindView(R2.id.back)
    public ImageView back;
    @BindView(R2.id.tangou)
    public TextView tuangou;
    @BindView(R2.id.jindian)
    public TextView jindian;
    @BindView(R2.id.businee_product_count_lin)
    public LinearLayout busineeProductCountLin;
    @BindView(R2.id.businee_product_new_lin)
    public LinearLayout busineeProductNewLin;
    /**
     * This and the two price views below are filled only for sell type 100.
     */
    @BindView(R2.id.caigou_lin2)
    public LinearLayout caigouLin2;
    @BindView(R2.id.caigou_products_tems)
    public RecyclerView caigouTitlelin;
    @BindView(R2.id.caigou_products_price)
    public NoScrollListView caigouPrices;
    @BindView(R2.id.guize)
    public TextView guize;
    @BindView(R2.id.buy_rles)
    public TextView buyRules;
    /**
     * Replaces productLin only when the promotion is "second" or "group".
     */
    @BindView(R2.id.activity_lin)
    public LinearLayout activityLin;
    @BindView(R2.id.activity_kes_text)
    public TextView activityHuaxian;
    @BindView(R2.id.activity_product_price)
    public TextView activityProductPrice;
    @BindView(R2.id.activity_product_look)
    public TextView activityProductLook;
    /**
     * Handed to ShopHelper.setupSeckill for the "second" promotion.
     */
    @BindView(R2.id.ms_times)
    public TextView miaoShaTimeDown;
    @BindView(R2.id.product_lin)
    public LinearLayout productLin;
    @BindView(R2.id.price_title)
    public TextView priceTitle;
    @BindView(R2.id.stars1)
    public Stars stars1;


    /************************************平台属性********************************************/
    @BindView(R2.id.show_filed_layout)
    public LinearLayout showFiledLayout;

    /**
     * Floating player; initData sets it up with the product's video URL only when that URL is
     * non-empty.
     */
    @BindView(R2.id.videoplay)
    public JzvdStd videoPlay;
    /**
     * Set only through setOnClicks; clicks on pingjia, business_score and business_command_num
     * call it, so it must be set before those clicks.
     */
    public IndexCallback callback;
    public ProductDetailsAdapter tuiAdapter;
    public EvaluateAdapter mAdapter;
    /**
     * Screen height in pixels, the scroll offset beyond which gotop appears.
     */
    public int height;
    public MenuPopWindow menuPopWindow;
    public Intent intent;
    /**
     * Built only when sell type is not 100; mDialog2 is built only when it is 100.
     */
    public SpecSelectDialog mDialog;
    public SpecListDialog mDialog2;
    /**
     * Selected spec ids. It is either the key from SpecSelectDialog, the comma-joined ids from
     * SpecListDialog, or the initial value from ShopHelper.initSpecSelection.
     */
    public String checkSpecId = "";
    /**
     * The three rule strings are joined into the buyRules text; ruleTile is also the RulesDialog
     * title.
     */
    public String ruleSart;
    public String ruleTile;
    public String ruleEnd;
    /**
     * Text for GuizeDialog, filled by showGuize; it stays empty until that is called.
     */
    public String guizeStr = "";
    @BindView(R2.id.web)
    public WebView web;
    /**
     * Last playback progress reported by the banner, copied into the floating player's progress
     * bar.
     */
    public int position;
    /**
     * Set true and false by the banner PlayListener, and cleared when the floating box is hidden
     * on scroll-up.
     */
    public boolean isPlaying = false;
    public ProductDetailBean mEntity;
    public ProductDetailBean.ProductInfoBean mProductInfo;
    public ProductDetailBean.SupplyInfoBean mSupplyInfo;
    public ProductDetailPiFaTitleAdapter piFaTitleAdapter;
    public Unbinder unbinder;


    /**
     * Creates the dialog but does not show it. Clicks show it later. The column's window
     * coordinates are read into vs and passed along, and confirming stores the key and text and
     * undims the window.
     */
    private void showGuiGeSelectPop() {
        int[] vs = new int[2];
        column.getLocationInWindow(vs);
        mDialog = new SpecSelectDialog(getActivity(), null, mProductInfo, true, vs);
        mDialog.setConfirmListener((checkedKey, checkedStr) -> {
            checkSpecId = checkedKey;
            xuanzeguige.setText(checkedStr);
            backgroundAlpha(1f);
        });

    }

    /**
     * The select listener rebuilds checkSpecId from scratch, keeping every spec value whose
     * ischoose is 1. For example, chosen ids 12 and 34 give "12,34," and then "12,34"; with no
     * choice it stays "".
     */
    private void showGuiGeSelectPop2(List<ProductDetailBean.ShowfieldBean> bean) {
        mDialog2 = new SpecListDialog(getActivity(), mProductInfo, bean);
        mDialog2.setSelectListener(checkedKey -> {
            checkSpecId = "";
            for (int i = 0; i < checkedKey.size(); i++) {
                for (int j = 0; j < checkedKey.get(i).getSpec_value().size(); j++) {
                    if (checkedKey.get(i).getSpec_value().get(j).getIschoose() == 1)
                        checkSpecId += checkedKey.get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                }
            }

            // The length check matters: on an empty string, length() - 1 is -1 and substring would
            // throw.
            if (checkSpecId.length() > 0)
                checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
            backgroundAlpha(1f);
        });

    }

    /**
     * Closes only the SpecSelectDialog; mDialog2 is left as it is.
     */
    public void addCarSuccess() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Changes the host window alpha. It is set to 0.5 when a spec dialog opens and back to 1 when
     * a spec is confirmed or selected.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Adding "" forces the String overload of setText, whatever type the counters are.
     */
    public void initData(ProductDetailSuppluBean bean) {
        busineeProductCount.setText(bean.getProductNumAll() + "");
        busineeProductNew.setText(bean.getProductNumNew() + "");
        busineeCollectionNum.setText(bean.getFavNumSupply() + "");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and binding must happen before any bound field is touched below.
        View view = inflater.inflate(R.layout.commoditydetails_one, container, false);
        StatusBarUtils.setTransparentStatusBar(getActivity());
        // Kept so onDestroyView can unbind the views.
        unbinder = ButterKnife.bind(this, view);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Passing width for both sides keeps the banner square.
        LinearLayout.LayoutParams framel = new LinearLayout.LayoutParams(width, width);
        viewPager.setLayoutParams(framel);
        // The status bar is transparent, so the toolbar is padded down by its height to stay below
        // it.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        menuPopWindow = new MenuPopWindow(getActivity());
        productTackwithBusiness.setVisibility(View.VISIBLE);
        tuiAdapter = new ProductDetailsAdapter(getActivity());
        zgtuijian.setAdapter(tuiAdapter);

        ShopHelper.getInstance().initWebView(web);

        // Scroll threshold converted to pixels; for example, 340dp at density 3 is 1020px.
        int dp = DensityUtils.dpToPx(getActivity(), 340);
        scrollview.setOnScrollChangedListener(new TranslucentScrollView.ScrollListener() {
            @Override
            public void onScroll(ScrollView scrollView, int x, int oldx, int oldy, int y) {
                // Past the threshold, the method does nothing if the floating box is already
                // shown. Otherwise it moves the video only when the product has one and the banner
                // reports it playing: it pauses the banner video, shows the box, starts the
                // floating player and restores the saved progress.
                if (y > dp) {
                    if (xuanfukuang.getVisibility() == View.VISIBLE)
                        return;
                    if (mProductInfo != null && !TextUtils.isEmpty(mProductInfo.getVideo()) && isPlaying) {
                        ShopHelper.getInstance().pauseVideo();
                        xuanfukuang.setVisibility(View.VISIBLE);
                        videoPlay.startVideo();
                        videoPlay.progressBar.setProgress(position);
                    }

                } else if (xuanfukuang.getVisibility() != View.GONE) {
                    xuanfukuang.setVisibility(View.GONE);
                    JzvdStd.goOnPlayOnPause();
                    isPlaying = false;

                }


                // Checked on every scroll event, independently of the video logic above.
                if (y > height) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }

            }
        });

        ((ShopViewModel) getViewModel()).observe(((ShopViewModel) getViewModel()).getSupplyRecommand, new Observer<PageData<ProductEntity>>() {
            @Override
            public void onChanged(@Nullable PageData<ProductEntity> poPageData) {
                if (poPageData != null) {
                    showRecommand(poPageData.getData());
                }
            }
        });

        ((ShopViewModel) getViewModel()).observe(((ShopViewModel) getViewModel()).getRules, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String rule) {
                if (!TextUtils.isEmpty(rule)) {
                    new RulesDialog(getActivity(), ruleTile, rule, null).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // ShopHelper is released first, and the views are unbound after it.
        super.onDestroyView();
        ShopHelper.getInstance().release();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses when there is a player, a product and a non-empty video URL, and the banner
        // reports playback.
        if (videoPlay == null || mProductInfo == null || TextUtils.isEmpty(mProductInfo.getVideo())) {
            return;
        }
        if (isPlaying) {
            JzvdStd.goOnPlayOnPause();
        }

    }

    /**
     * One handler for all bound clicks, dispatched on the view id.
     */
    @OnClick({R2.id.product_tackwith_business, R2.id.back, R2.id.pingjia, R2.id.product_share, R2.id.business_score, R2.id.business_command_num, R2.id.xuanzeguige, R2.id.column, R2.id.jindian, R2.id.business_name, R2.id.gotop, R2.id.businee_product_count_lin, R2.id.businee_product_new_lin})
    public void onViewClicked(View view) {
        int i = view.getId();

        if (i == R.id.product_tackwith_business) {
            ShopHelper.getInstance().contactBusiness(getActivity(), mSupplyInfo, mProductInfo);
        } else if (i == R.id.back) {
            getActivity().finish();
        } else if (i == R.id.pingjia) {
            // Index 2 is also sent for business_score and business_command_num below.
            callback.onIndexSelected(2);
        } else if (i == R.id.product_share) {
            ((CommodityDetails) getActivity()).showShare();
        } else if (i == R.id.xuanzeguige) {
            // Without product data neither dialog exists yet, so the click is ignored.
            if (mProductInfo == null) return;
            // Sell type 100 matches the branch in initData that built mDialog2; all other types
            // use mDialog. An empty spec text is passed.
            if (mProductInfo.getSell_type() == 100) {
                mDialog2.show("");
            } else {
                mDialog.show("");
            }
            backgroundAlpha(0.5f);
        } else if (i == R.id.column) {
            menuPopWindow.showAt(column);
        } else if (i == R.id.jindian) {
            if (mSupplyInfo == null) {
                return;
            }
        } else if (i == R.id.businee_product_count_lin) {
            if (mSupplyInfo == null) return;
            // Opens the store's product list with uid taken from mSupplyInfo and an empty
            // recommend value.
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", mSupplyInfo.getId() + "");
            intent.putExtra("recommend", "");
            getActivity().startActivity(intent);

        } else if (i == R.id.businee_product_new_lin) {
            if (mSupplyInfo == null) return;
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", mSupplyInfo.getId() + "");
            // Differs from the count row only in sending "4" as recommend.
            intent.putExtra("recommend", "4");
            getActivity().startActivity(intent);

        } else if (i == R.id.gotop) {
            // scrollTo jumps to the top, and fullScroll(FOCUS_UP) also moves focus up; the button
            // is hidden right away instead of waiting for the next scroll event.
            scrollview.scrollTo(0, 0);
            scrollview.fullScroll(ScrollView.FOCUS_UP);
            gotop.setVisibility(View.GONE);
        } else if (i == R.id.business_score || i == R.id.business_command_num) {
            callback.onIndexSelected(2);
        }
    }


    public void setOnClicks(IndexCallback callback1) {
        callback = callback1;
    }

    /**
     * Loads the detail content into the WebView that onCreateView prepared through
     * ShopHelper.initWebView.
     */
    public void showDetailImg(String detailImg) {
        ShopHelper.getInstance().loadDetailHtml(web, detailImg);
    }

    public void showGuize(String guize) {
        guizeStr = guize;
    }

    /**
     * Replaces the adapter's list and redraws the grid; called by the recommendation observer.
     */
    public void showRecommand(List<ProductEntity> list) {
        tuiAdapter.setProducts(list);
        tuiAdapter.notifyDataSetChanged();
    }


    /**
     * One-method callback that receives spec text.
     */
    public interface SpecSelectListener {
        void onSpecSelected(String specText);
    }


    /**
     * Fills the page from one product response. getProductInfo, getPromotion, getSupplyInfo,
     * getProductEvaSum and getSupplyEvaluation are used without null checks, and the bound views
     * must already exist.
     */
    public void initData(ProductDetailBean bean) {
        mEntity = bean;
        mProductInfo = bean.getProductInfo();
        // Copies the promotion's purchase limit into the product info before the spec dialogs are
        // built from mProductInfo.
        mProductInfo.setPurchase_limit_max(bean.getPromotion().getPurchase_limit_max());
        mSupplyInfo = bean.getSupplyInfo();
        ruleSart = getString(R.string.shop_eve_rules_start);
        ruleTile = getString(R.string.shop_eve_rules_name);
        ruleEnd = getString(R.string.shop_eve_rules_end);


        // Asks for the store's recommended products; the answer arrives through the
        // getSupplyRecommand observer set up in onCreateView.
        Map<String, Object> map = new TreeMap<>();
        map.put("supply_id", mSupplyInfo.getId());
        map.put("sell_type", "1");
        viewModel.getSupplyRecommand(map);

        // Returns the starting checkSpecId; xuanzeguige is handed over with the product.
        checkSpecId = ShopHelper.getInstance().initSpecSelection(mProductInfo, xuanzeguige);


        if (!TextUtils.isEmpty(mProductInfo.getVideo())) {
            videoPlay.setUp(mProductInfo.getVideo(), "", 0);

        }

        /**采购*/
        if (mProductInfo.getSell_type() == 100) {
            // Wholesale layout: the tiered prices are built once, written back into the product's
            // wholesale config, and shown in the price list.
            caigouLin2.setVisibility(View.VISIBLE);
            List<WholesaleConfigBean.PriceBean> tmpPrices = ShopHelper.getInstance().buildWholesalePrices(getActivity(), bean);
            mProductInfo.getWholesale_config().setPrice(tmpPrices);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
            layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            caigouTitlelin.setLayoutManager(layoutManager2);

            // The header row starts with one mall_157 column followed by every showfield entry;
            // the adapter gets the total column count.
            List<ProductDetailBean.ShowfieldBean> tmpTitles = new ArrayList<>();
            tmpTitles.add(new ProductDetailBean.ShowfieldBean(getString(R.string.mall_157), getString(R.string.mall_157)));
            tmpTitles.addAll(bean.getShowfield());
            piFaTitleAdapter = new ProductDetailPiFaTitleAdapter(getActivity(), tmpTitles.size());
            piFaTitleAdapter.bind(tmpTitles);
            caigouTitlelin.setAdapter(piFaTitleAdapter);

            ProductDetailPiFaPriceAdapter adapter = new ProductDetailPiFaPriceAdapter(getActivity());
            adapter.setPriceList(tmpPrices);
            caigouPrices.setAdapter(adapter);

            // Exactly one spec dialog is created per call, matching the sell type check in
            // onViewClicked.
            showGuiGeSelectPop2(bean.getShowfield());
        } else {
            showGuiGeSelectPop();
        }


        productName.setText(mProductInfo.getProduct_name());
        // A null sell price is treated as "0.00". setScale(2, ROUND_HALF_UP) turns "12.345" into
        // "12.35", giving symbol + "12.35". Non-numeric text makes BigDecimal throw.
        String price = mProductInfo.getSell_price() == null ? "0.00" : mProductInfo.getSell_price();
        String productPriceStr = "";
        productPriceStr = mProductInfo.getSymbol_price() + (new BigDecimal(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();


        // Sell types 2 and 3 keep the view but with empty text.
        huaxian.setText(mProductInfo.getSymbol_price() + (mProductInfo.getMarket_price()));
        if (mProductInfo.getSell_type() == 2 || mProductInfo.getSell_type() == 3) {
            huaxian.setText("");
        }
        //显示商品属性
        if (bean.getShowfield() != null && bean.getShowfield().size() > 0) {
            // Cleared first so that calling initData again does not duplicate rows.
            showFiledLayout.removeAllViews();
            LayoutInflater layoutInflater = null;
            layoutInflater = LayoutInflater.from(getContext());
            // Entries with an empty name, or named sell_price or stock, are skipped.
            for (ProductDetailBean.ShowfieldBean entity : bean.getShowfield()) {
                //设置过滤条件
                if (TextUtils.isEmpty(entity.getName()) || "sell_price".equals(entity.getName()) || "stock".equals(entity.getName())) {
                    continue;
                }
                View view = layoutInflater.inflate(R.layout.product_detail_show_items, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView value = (TextView) view.findViewById(R.id.value);
                name.setText(entity.getTitle());
                //不能换行的那种显示逻辑
                if (entity.equals(bean.getShowfield().get(bean.getShowfield().size() - 1))) {
                    value.setText(":" + entity.getValue());
                } else {
                    value.setText(":" + entity.getValue() + " ");
                }
                showFiledLayout.addView(view);
            }
        }

        // Category 0 shows the buy-rules line and hides the market price.
        if (mProductInfo.getCategory_id() == 0) {
            //显示购买规则
            buyRules.setVisibility(View.VISIBLE);
            //电子购物券专区原价不显示
            huaxian.setVisibility(View.GONE);

            // The span covers only ruleTile. For example, with lengths 5 and 4 for ruleSart and
            // ruleTile, characters 5 to 9 are linked, and a click requests rules of type
            // electvoucher.
            String txt = ruleSart + ruleTile + ruleEnd;
            buyRules.setText(ResourceUtils.buildSpannable(
                    txt, ruleSart.length(), ruleSart.length() + ruleTile.length()
                    , R.color.default_theme_color
                    , R.color.default_theme_color
                    , widget -> {
                        Map<String, Object> rulesMap = new TreeMap<>();
                        rulesMap.put("type", "electvoucher");
                        viewModel.getRules(rulesMap);
                    }
            ));
            // Without a link movement method the span would not react to taps; the transparent
            // highlight hides the press color.
            buyRules.setMovementMethod(new TextLinkMovement());
            buyRules.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        //秒杀、团购商品
        PromotionBean entity = bean.getPromotion();
        // "second" and "group" promotions swap in the activity block and hide the normal price row
        // and stock.
        if ("second".equals(entity.getPromotion()) || "group".equals(entity.getPromotion())) {
            productLin.setVisibility(View.GONE);
            productStock.setVisibility(View.GONE);
            activityLin.setVisibility(View.VISIBLE);
            guize.setVisibility(View.VISIBLE);

            // Both activity prices come from the promotion, not from the product info.
            activityProductPrice.setText(DensityUtils.highlightDecimals(mProductInfo.getSymbol_price() + entity.getSell_price()));
            activityHuaxian.getPaint().setAntiAlias(true);
            // OR-ing the flag adds strike-through without dropping the paint's existing flags.
            activityHuaxian.getPaint().setFlags(activityHuaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            activityHuaxian.setText(getString(R.string.mall_1342) + mProductInfo.getSymbol_price() + entity.getMarket_price());

            activityProductLook.setText(entity.getRemain() + "");

            // "second" hands countdown and view switching to ShopHelper.setupSeckill; "group"
            // relabels the price and shows the group-buy count.
            if ("second".equals(entity.getPromotion())) {
                ShopHelper.getInstance().setupSeckill(getActivity(), entity, activityLin, productLin, miaoShaTimeDown, productStock);
            } else {
                priceTitle.setText(getString(R.string.price_group));
                tuangou.setText(getString(R.string.tuangou_buyed, entity.getNum_groupbuy()));
            }
        } else {
            productLin.setVisibility(View.VISIBLE);
            activityLin.setVisibility(View.GONE);
        }




        /*****抵扣专区对处理*****/
        if (mProductInfo.getSell_type() == 2) {
            // Sell type 2 replaces the price with the score. For example, a score of 10 and price
            // of 5 give mall_sorce + "10.00 + " + symbol + " 5.00"; with a price of 0, only the
            // score part remains.
            productPriceStr = getString(R.string.mall_sorce) + (new BigDecimal(mProductInfo.getScore())).setScale(2, BigDecimal.ROUND_HALF_UP);

            /*****有的抵扣专区也可以有金额，此处判断，有的话初始化金额也要拼接上*******/
            if (Double.parseDouble(price) > 0) {
                productPriceStr = getString(R.string.mall_sorce) + (new BigDecimal(mProductInfo.getScore())).setScale(2, BigDecimal.ROUND_HALF_UP) + " + " + (mProductInfo.getSymbol_price()) + " " + (new BigDecimal(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

        }

        //采购商品和抵扣商品不显示购物券
        if (mProductInfo.getSell_type() != 100 && mProductInfo.getSell_type() != 2 && mProductInfo.getCoupon() > 0) {
            // The coupon row appears only when the sell type is neither 100 nor 2 and the coupon
            // is above 0.
            gouwuquanlin.setVisibility(View.VISIBLE);
            gouwuquan.setText(" " + mProductInfo.getCoupon());
        }
        // Written here, after the sell type 2 branch has had its chance to replace
        // productPriceStr.
        productPrice.setText(DensityUtils.highlightDecimals(productPriceStr));
        businessAddress.setText(bean.getSendAddress());
        productLook.setText(mProductInfo.getLook_num() + getString(R.string.mall_95like));
        productStock.setText(getString(R.string.mall_kucun) + ":" + mProductInfo.getStock_virtual() + getString(R.string.mall_162));

        // The same eva value drives both the star bar and the businessScore text.
        stars1.setStarMark(mProductInfo.getEva());
        stars1.setIndicator(true);
        businessCommandNum.setText(bean.getProductEvaSum().getSum() + getString(R.string.mall_renping));
        businessScore.setText(bean.getProductInfo().getEva() + "");
        ImageLoader.loadDefaultImage(getActivity(), mSupplyInfo.getLogo(), businessLogo);
        businessName.setText(mSupplyInfo.getName());
        businessScoreLogistics.setText(bean.getSupplyEvaluation().getWl_lev().getScore() + "");
        businessScoreProduct.setText(bean.getSupplyEvaluation().getMs_lev().getScore() + "");
        businessScoreSpeed.setText(bean.getSupplyEvaluation().getFh_lev().getScore() + "");
        businessScoreService.setText(bean.getSupplyEvaluation().getFw_lev().getScore() + "");
        huaxian.getPaint().setAntiAlias(true);
        // Applied after all text changes to huaxian, and also when it is hidden or blank.
        huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With evaluations, the list gets an adapter and pingjia uses the highlighted style;
        // otherwise pingjia shows mall_165 on a white background.
        if (bean.getProductEvaluation() != null && bean.getProductEvaluation().size() > 0) {
            mAdapter = new EvaluateAdapter(getActivity());
            mAdapter.setCommandList(bean.getProductEvaluation());
            pingjiaList.setAdapter(mAdapter);

            pingjia.setTextColor(Color.parseColor("#ff9900"));
            pingjia.setBackgroundResource(R.drawable.bt_span_yello);
            pingjia.setText(getString(R.string.mall_164));
        } else {
            pingjia.setBackgroundColor(getResources().getColor(R.color.white));
            pingjia.setTextColor(Color.parseColor("#454545"));
            pingjia.setText(getString(R.string.mall_165));
        }


        // This listener is the only writer of isPlaying = true and of position, which the scroll
        // listener reads.
        ShopHelper.getInstance().setupBanner(getActivity(), viewPager, mProductInfo, new ShopHelper.PlayListener() {
            @Override
            public void onPlayStart() {
                isPlaying = true;
            }

            @Override
            public void setProgress(int position1) {
                position = position1;
            }

            @Override
            public void stop() {
                isPlaying = false;
            }
        });

        menuPopWindow.setItemListener(new MenuPopWindow.ItemListener() {
            @Override
            public void onItemSelected(int index) {
                // Menu indices 0 to 3 map to clearing the session, the cart, the QR code page and
                // sharing; any other index does nothing.
                switch (index) {
                    case 0:
                        SessionHelper.clearSession();
                        break;
                    case 1:
                        startActivity(ShoppingCartFragment.getIntent(getActivity()));
                        break;
                    case 2:
                        // The QR page gets image, sell type, score, QR URL, name, price and store
                        // name, all read when the item is chosen.
                        intent = new Intent(getActivity(), ProductQRCodeActivity.class);
                        intent.putExtra("logoUrl", mProductInfo.getImage());
                        intent.putExtra("sell_type", mProductInfo.getSell_type());
                        intent.putExtra("score", mProductInfo.getScore());
                        intent.putExtra("qrcodeUrl", bean.getProductQrcode());
                        intent.putExtra("productName", mProductInfo.getProduct_name());
                        intent.putExtra("productPrice", mProductInfo.getSell_price() + "");
                        intent.putExtra("businessName", mSupplyInfo.getName() + "");
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        ((CommodityDetails) getActivity()).showShare();
                        break;
                }
            }
        });

        // Uses whatever guizeStr holds when the button is clicked.
        guize.setOnClickListener(v -> {
            new GuizeDialog(getActivity(), guizeStr);
        });

        // Only a CommodityDetails host gets the hook. It opens the dialog that matches the sell
        // type with the given spec text and dims the window.
        if (getActivity() instanceof CommodityDetails) {
            ((CommodityDetails) getActivity()).setGuiGePopShow(specText -> {
                if (mProductInfo.getSell_type() == 100) {
                    mDialog2.show(specText);
                } else {
                    mDialog.show(specText);
                }

                backgroundAlpha(0.5f);
            });
        }
    }
}
