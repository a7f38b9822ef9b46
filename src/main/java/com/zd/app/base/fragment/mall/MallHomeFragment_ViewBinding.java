/*
 * Connects MallHomeFragment's annotated fields and its onViewClicked handler to views in the
 * inflated layout, and undoes both in unbind. The constructor looks up each required view by
 * resource id, casting it where the field has a narrower type. It keeps the four clickable views
 * so their listeners can be removed later. Each click listener is a DebouncingOnClickListener that
 * forwards to target.onViewClicked.
 */
package com.zd.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableRecyclerView;

public class MallHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to reject a second call.
   */
  public MallHomeFragment target;

  public View gotopView;

  public View searchView;

  public View saoyisaoView;

  public View shopingCarView;

  @UiThread
  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRvContent'", PullableRecyclerView.class);
    // gotop is both a field and a click source, so it is looked up once, cast into the field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    gotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
    target.xuanfuLin = Utils.findRequiredViewAsType(source, R.id.xuanfu, "field 'xuanfuLin'", LinearLayout.class);
    // search, saoyisao and shoping_car only have click handlers, so no fragment field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    saoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoping_car, "method 'onViewClicked'");
    shopingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeFragment target = this.target;
    // target is cleared before any field, so every later call to unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.top = null;
    target.mRvContent = null;
    target.gotop = null;
    target.refreshView = null;
    target.logoMobile = null;
    target.xuanfuLin = null;

    // Removing each listener drops the reference it holds back to the fragment through target.
    gotopView.setOnClickListener(null);
    gotopView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    saoyisaoView.setOnClickListener(null);
    saoyisaoView = null;
    shopingCarView.setOnClickListener(null);
    shopingCarView = null;
  }
}
