/*
 * Wires the wallet detail layout into a WalletDetailActivity with ButterKnife. The constructor
 * looks up each view by id in source and stores it in the activity's matching field. Eleven of
 * those views get click listeners, and all of them call the same activity.onViewClicked(View), so
 * that method can only tell them apart by the view it is given. The clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners afterwards. Construction
 * needs the layout to already exist in source, and unbind may run only once.
 */
package com.zd.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.ui.view.CountView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zongdashangcheng.app.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. unbind sets it to null, and a null here is how a repeated unbind is
   * detected.
   */
  public WalletDetailActivity activity;

  /**
   * Each View field in this class holds a clickable view. They are kept apart from the activity
   * fields because unbind nulls those fields before it removes the listeners.
   */
  public View backView;

  public View walletHistoryAllView;

  public View walletChangeInView;

  public View walletChangeOutView;

  public View tixianView;

  public View chongZhiView;

  public View huazhuanView;

  public View duihuanView;

  public View zhuanruView;

  public View zhuanchuView;

  public View goumaiView;

  /**
   * Must run on the main thread because it touches views and sets listeners. A lookup throws an
   * IllegalStateException naming the field from the description string if its id is missing from
   * source or the view is of another type. So a layout change that drops or retypes one of these
   * ids fails here, when the screen is created.
   */
  @UiThread
  public WalletDetailActivity_ViewBinding(final WalletDetailActivity activity, View source) {
    this.activity = activity;

    // Reused for each clickable view: it is looked up once, cast into the activity field, saved
    // for unbind, and given a listener.
    View view;
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the untyped
    // View. That lets the same object be stored in backView and receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread. A fast double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself. Every listener in this class calls this one method, so
        // it must look at v to know which control was pressed.
        activity.onViewClicked(v);
      }
    });
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // step and keeps no reference in this object.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    activity.yueTitle = Utils.findRequiredViewAsType(source, R.id.yue_title, "field 'yueTitle'", TextView.class);
    // yue is bound as the custom CountView, so the element with id yue in the layout must be that
    // class or a subclass of it.
    activity.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CountView.class);
    activity.tvShoppingVoucher = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher, "field 'tvShoppingVoucher'", TextView.class);
    activity.llShoppingVoucher = Utils.findRequiredViewAsType(source, R.id.ll_shopping_voucher, "field 'llShoppingVoucher'", LinearLayout.class);
    activity.tvDm = Utils.findRequiredViewAsType(source, R.id.tv_dm, "field 'tvDm'", TextView.class);
    activity.llDm = Utils.findRequiredViewAsType(source, R.id.ll_dm, "field 'llDm'", LinearLayout.class);
    activity.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wallet_history_all, "field 'walletHistoryAll' and method 'onViewClicked'");
    activity.walletHistoryAll = Utils.castView(view, R.id.wallet_history_all, "field 'walletHistoryAll'", TextView.class);
    walletHistoryAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_change_in, "field 'walletChangeIn' and method 'onViewClicked'");
    activity.walletChangeIn = Utils.castView(view, R.id.wallet_change_in, "field 'walletChangeIn'", TextView.class);
    walletChangeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_change_out, "field 'walletChangeOut' and method 'onViewClicked'");
    activity.walletChangeOut = Utils.castView(view, R.id.wallet_change_out, "field 'walletChangeOut'", TextView.class);
    walletChangeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The history list must be a NoScrollListView in the layout, otherwise the cast fails during
    // binding.
    activity.walletHistoryList = Utils.findRequiredViewAsType(source, R.id.wallet_history_list, "field 'walletHistoryList'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tixian, "field 'tixian' and method 'onViewClicked'");
    activity.tixian = Utils.castView(view, R.id.tixian, "field 'tixian'", TextView.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btChongZhi, "field 'btChongZhi' and method 'onViewClicked'");
    activity.btChongZhi = Utils.castView(view, R.id.btChongZhi, "field 'btChongZhi'", TextView.class);
    chongZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huazhuan, "field 'huazhuan' and method 'onViewClicked'");
    activity.huazhuan = Utils.castView(view, R.id.huazhuan, "field 'huazhuan'", TextView.class);
    huazhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.walletLin = Utils.findRequiredViewAsType(source, R.id.wallet_lin, "field 'walletLin'", RelativeLayout.class);
    // From here on the clickable targets are LinearLayout containers rather than TextViews. The
    // cast type must match the layout, or binding throws.
    view = Utils.findRequiredView(source, R.id.duihuan, "field 'duihuan' and method 'onViewClicked'");
    activity.duihuan = Utils.castView(view, R.id.duihuan, "field 'duihuan'", LinearLayout.class);
    duihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanru, "field 'zhuanru' and method 'onViewClicked'");
    activity.zhuanru = Utils.castView(view, R.id.zhuanru, "field 'zhuanru'", LinearLayout.class);
    zhuanruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanchu, "field 'zhuanchu' and method 'onViewClicked'");
    activity.zhuanchu = Utils.castView(view, R.id.zhuanchu, "field 'zhuanchu'", LinearLayout.class);
    zhuanchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "field 'goumai' and method 'onViewClicked'");
    activity.goumai = Utils.castView(view, R.id.goumai, "field 'goumai'", LinearLayout.class);
    goumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.walletCoinLin = Utils.findRequiredViewAsType(source, R.id.wallet_coin_lin, "field 'walletCoinLin'", LinearLayout.class);
    activity.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
    // refreshViews is bound last. Like the other views without a listener, it needs nothing in
    // unbind except being nulled.
    activity.refreshViews = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity activity = this.activity;
    // A null activity means unbind already ran. Throwing here gives a clear message instead of
    // failing later on the already-nulled View fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field loop, so the binding stops referencing the activity while the local
    // copy is used below.
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.titleBar = null;
    activity.yueTitle = null;
    activity.yue = null;
    activity.tvShoppingVoucher = null;
    activity.llShoppingVoucher = null;
    activity.tvDm = null;
    activity.llDm = null;
    activity.topView = null;
    activity.walletHistoryAll = null;
    activity.walletChangeIn = null;
    activity.walletChangeOut = null;
    activity.walletHistoryList = null;
    activity.tixian = null;
    activity.btChongZhi = null;
    activity.huazhuan = null;
    activity.walletLin = null;
    activity.duihuan = null;
    activity.zhuanru = null;
    activity.zhuanchu = null;
    activity.goumai = null;
    activity.walletCoinLin = null;
    activity.bottomLin = null;
    activity.refreshViews = null;

    // Removing each listener drops the anonymous class that captured the activity, so a view that
    // outlives the activity does not keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    walletHistoryAllView.setOnClickListener(null);
    walletHistoryAllView = null;
    walletChangeInView.setOnClickListener(null);
    walletChangeInView = null;
    walletChangeOutView.setOnClickListener(null);
    walletChangeOutView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    chongZhiView.setOnClickListener(null);
    chongZhiView = null;
    huazhuanView.setOnClickListener(null);
    huazhuanView = null;
    duihuanView.setOnClickListener(null);
    duihuanView = null;
    zhuanruView.setOnClickListener(null);
    zhuanruView = null;
    zhuanchuView.setOnClickListener(null);
    zhuanchuView = null;
    goumaiView.setOnClickListener(null);
    goumaiView = null;
  }
}
