/*
 * Binds the views of a CommodityDetailsFragment layout to that fragment's fields and routes clicks
 * on thirteen of those views to its onViewClicked method. The constructor does all lookups and
 * listener wiring in one pass over the inflated root, and unbind undoes it: it nulls the
 * fragment's view fields and detaches every listener it attached. The two must be called in that
 * order and unbind only once, because a second unbind finds the target already cleared and throws.
 * The thirteen View fields exist only so unbind can reach the clickable views again after the
 * constructor returns.
 */
package com.zd.app.mall.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.zd.app.base.view.bannervew.ImageVideoBannerView;
import com.zd.app.my.view.Stars;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.TranslucentScrollView;

public class CommodityDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, and that null doubles as the marker that bindings are gone, so it
   * must stay set for the whole time the bindings are live.
   */
  public CommodityDetailsFragment target;

  /**
   * Each of the thirteen View fields holds a clickable view so unbind can remove its click
   * listener. Views bound without a click handler get no such field, since there is nothing to
   * detach.
   */
  public View backView;

  public View columnView;

  public View productShareView;

  public View xuanzeguigeView;

  public View businessScoreView;

  public View businessCommandNumView;

  public View pingjiaView;

  public View businessNameView;

  public View busineeProductCountLinView;

  public View busineeProductNewLinView;

  public View productTackwithBusinessView;

  public View jindianView;

  public View gotopView;

  /**
   * Looks up every bound view under source by id. A missing id makes the required lookup throw an
   * IllegalStateException naming the field, and a view of the wrong class makes the cast throw, so
   * a layout change breaks here at binding time rather than as a later null pointer. Must run on
   * the main thread, since it touches views and sets listeners.
   */
  @UiThread
  public CommodityDetailsFragment_ViewBinding(CommodityDetailsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view in turn; the listeners never read it, they
    // use the clicked view passed to doClick, so reassigning it later does not change earlier
    // bindings.
    View view;
    // The description string only feeds the exception message if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Cast after lookup so the same found view can also be stored in backView below; the cast
    // fails if the layout's back view is not an ImageView.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the thirteen listeners forwards to this same method with the tapped view,
        // so the fragment must tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.column, "field 'column' and method 'onViewClicked'");
    target.column = Utils.castView(view, R.id.column, "field 'column'", ImageView.class);
    columnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step and keeps no extra View field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The banner is bound as the custom ImageVideoBannerView type, so the layout must declare that
    // exact class or a subclass at this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ImageVideoBannerView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_share, "field 'productShare' and method 'onViewClicked'");
    target.productShare = Utils.castView(view, R.id.product_share, "field 'productShare'", LinearLayout.class);
    productShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // The field name and the id differ here (showFiledLayout against showfileds), so renaming one
    // side needs the other checked by hand.
    target.showFiledLayout = Utils.findRequiredViewAsType(source, R.id.showfileds, "field 'showFiledLayout'", LinearLayout.class);
    target.buyRules = Utils.findRequiredViewAsType(source, R.id.buyRules, "field 'buyRules'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productJifen = Utils.findRequiredViewAsType(source, R.id.product_jifen, "field 'productJifen'", TextView.class);
    target.productZuanshi = Utils.findRequiredViewAsType(source, R.id.product_zuanshi, "field 'productZuanshi'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextView.class);
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xuanzeguige, "field 'xuanzeguige' and method 'onViewClicked'");
    target.xuanzeguige = Utils.castView(view, R.id.xuanzeguige, "field 'xuanzeguige'", TextView.class);
    xuanzeguigeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xuanRightIco = Utils.findRequiredViewAsType(source, R.id.xuan_right_ico, "field 'xuanRightIco'", ImageView.class);
    // Bound as the custom Stars type; the cast fails if the layout uses any other class at this
    // id.
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    view = Utils.findRequiredView(source, R.id.business_score, "field 'businessScore' and method 'onViewClicked'");
    target.businessScore = Utils.castView(view, R.id.business_score, "field 'businessScore'", TextView.class);
    businessScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_command_num, "field 'businessCommandNum' and method 'onViewClicked'");
    target.businessCommandNum = Utils.castView(view, R.id.business_command_num, "field 'businessCommandNum'", TextView.class);
    businessCommandNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // NoScrollListView and NoScrollGridView are list and grid types from the app's own view
    // package, bound like any other view.
    target.pingjiaList = Utils.findRequiredViewAsType(source, R.id.pingjiaList, "field 'pingjiaList'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onViewClicked'");
    target.pingjia = Utils.castView(view, R.id.pingjia, "field 'pingjia'", TextView.class);
    pingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextView.class);
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessScoreProduct = Utils.findRequiredViewAsType(source, R.id.business_score_product, "field 'businessScoreProduct'", TextView.class);
    target.businessScoreLogistics = Utils.findRequiredViewAsType(source, R.id.business_score_logistics, "field 'businessScoreLogistics'", TextView.class);
    target.businessScoreSpeed = Utils.findRequiredViewAsType(source, R.id.business_score_speed, "field 'businessScoreSpeed'", TextView.class);
    target.businessScoreService = Utils.findRequiredViewAsType(source, R.id.business_score_service, "field 'businessScoreService'", TextView.class);
    target.busineeProductCount = Utils.findRequiredViewAsType(source, R.id.businee_product_count, "field 'busineeProductCount'", TextView.class);
    // The count text above and this row are separate views; only the row is clickable, so taps on
    // the count reach onViewClicked only through the row.
    view = Utils.findRequiredView(source, R.id.businee_product_count_lin, "field 'busineeProductCountLin' and method 'onViewClicked'");
    target.busineeProductCountLin = Utils.castView(view, R.id.businee_product_count_lin, "field 'busineeProductCountLin'", LinearLayout.class);
    busineeProductCountLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeProductNew = Utils.findRequiredViewAsType(source, R.id.businee_product_new, "field 'busineeProductNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.businee_product_new_lin, "field 'busineeProductNewLin' and method 'onViewClicked'");
    target.busineeProductNewLin = Utils.castView(view, R.id.businee_product_new_lin, "field 'busineeProductNewLin'", LinearLayout.class);
    busineeProductNewLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busineeCollectionNum = Utils.findRequiredViewAsType(source, R.id.businee_collection_num, "field 'busineeCollectionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_tackwith_business, "field 'productTackwithBusiness' and method 'onViewClicked'");
    target.productTackwithBusiness = Utils.castView(view, R.id.product_tackwith_business, "field 'productTackwithBusiness'", TextView.class);
    productTackwithBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jindian, "field 'jindian' and method 'onViewClicked'");
    target.jindian = Utils.castView(view, R.id.jindian, "field 'jindian'", TextView.class);
    jindianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll container is the app's TranslucentScrollView type, not a plain ScrollView.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", TranslucentScrollView.class);
    // Only the view reference is bound; no WebView settings are applied here, so the fragment
    // itself must configure it.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.zgtuijian = Utils.findRequiredViewAsType(source, R.id.zgtuijian, "field 'zgtuijian'", NoScrollGridView.class);
    // A RecyclerView is bound without an adapter or layout manager; both must be set by the
    // fragment before it shows anything.
    target.caigouTitlelin = Utils.findRequiredViewAsType(source, R.id.caigou_titlelin, "field 'caigouTitlelin'", RecyclerView.class);
    target.caigouPrices = Utils.findRequiredViewAsType(source, R.id.caigou_prices, "field 'caigouPrices'", NoScrollListView.class);
    target.caigouLin2 = Utils.findRequiredViewAsType(source, R.id.caigou_lin2, "field 'caigouLin2'", LinearLayout.class);
    target.gouwuquanlin = Utils.findRequiredViewAsType(source, R.id.gouwuquanlin, "field 'gouwuquanlin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    gotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gouwuquan = Utils.findRequiredViewAsType(source, R.id.gouwuquan, "field 'gouwuquan'", TextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
    target.productLin = Utils.findRequiredViewAsType(source, R.id.product_lin, "field 'productLin'", LinearLayout.class);
    target.activityProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_product_price, "field 'activityProductPrice'", TextView.class);
    target.miaoShaTimeDown = Utils.findRequiredViewAsType(source, R.id.miao_sha_time_down, "field 'miaoShaTimeDown'", TextView.class);
    target.tuangou = Utils.findRequiredViewAsType(source, R.id.tuangou, "field 'tuangou'", TextView.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
    target.activityHuaxian = Utils.findRequiredViewAsType(source, R.id.activity_huaxian, "field 'activityHuaxian'", TextView.class);
    target.activityProductLook = Utils.findRequiredViewAsType(source, R.id.activity_product_look, "field 'activityProductLook'", TextView.class);
    target.activityLin = Utils.findRequiredViewAsType(source, R.id.activity_lin, "field 'activityLin'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class at this id binds without error.
    target.xuanfukuang = Utils.findRequiredView(source, R.id.xuanfukuang, "field 'xuanfukuang'");
    // Video player view from the jzvd library, last field set, so it is only usable once the whole
    // constructor has finished.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", JzvdStd.class);
  }

  /**
   * Clears target first, then nulls every fragment field the constructor set, then detaches the
   * thirteen click listeners. After this the fragment holds no view references, so views destroyed
   * with the layout are not kept alive through it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsFragment target = this.target;
    // A second unbind lands here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that a call made while this one is running also fails at
    // the check above instead of repeating the work.
    this.target = null;

    target.back = null;
    target.column = null;
    target.toolbar = null;
    target.viewPager = null;
    target.productName = null;
    target.productShare = null;
    target.productPrice = null;
    target.showFiledLayout = null;
    target.buyRules = null;
    target.huaxian = null;
    target.productJifen = null;
    target.productZuanshi = null;
    target.productLook = null;
    target.businessAddress = null;
    target.productStock = null;
    target.xuanzeguige = null;
    target.xuanRightIco = null;
    target.stars1 = null;
    target.businessScore = null;
    target.businessCommandNum = null;
    target.pingjiaList = null;
    target.pingjia = null;
    target.businessLogo = null;
    target.businessName = null;
    target.businessScoreProduct = null;
    target.businessScoreLogistics = null;
    target.businessScoreSpeed = null;
    target.businessScoreService = null;
    target.busineeProductCount = null;
    target.busineeProductCountLin = null;
    target.busineeProductNew = null;
    target.busineeProductNewLin = null;
    target.busineeCollectionNum = null;
    target.productTackwithBusiness = null;
    target.jindian = null;
    target.scrollview = null;
    target.web = null;
    target.zgtuijian = null;
    target.caigouTitlelin = null;
    target.caigouPrices = null;
    target.caigouLin2 = null;
    target.gouwuquanlin = null;
    target.gotop = null;
    target.gouwuquan = null;
    target.guize = null;
    target.productLin = null;
    target.activityProductPrice = null;
    target.miaoShaTimeDown = null;
    target.tuangou = null;
    target.priceTitle = null;
    target.activityHuaxian = null;
    target.activityProductLook = null;
    target.activityLin = null;
    target.xuanfukuang = null;
    target.videoPlay = null;

    // Detaching the listener matters because each anonymous listener keeps the fragment it was
    // built with; without this a view that outlives the binding would still call onViewClicked on
    // it.
    backView.setOnClickListener(null);
    backView = null;
    columnView.setOnClickListener(null);
    columnView = null;
    productShareView.setOnClickListener(null);
    productShareView = null;
    xuanzeguigeView.setOnClickListener(null);
    xuanzeguigeView = null;
    businessScoreView.setOnClickListener(null);
    businessScoreView = null;
    businessCommandNumView.setOnClickListener(null);
    businessCommandNumView = null;
    pingjiaView.setOnClickListener(null);
    pingjiaView = null;
    businessNameView.setOnClickListener(null);
    businessNameView = null;
    busineeProductCountLinView.setOnClickListener(null);
    busineeProductCountLinView = null;
    busineeProductNewLinView.setOnClickListener(null);
    busineeProductNewLinView = null;
    productTackwithBusinessView.setOnClickListener(null);
    productTackwithBusinessView = null;
    jindianView.setOnClickListener(null);
    jindianView = null;
    gotopView.setOnClickListener(null);
    // Each View field is nulled right after its listener is removed, so a later stray call cannot
    // reach a stale view through this object.
    gotopView = null;
  }
}
