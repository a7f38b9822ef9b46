/*
 * Connects StoreDetails to its layout the ButterKnife way. The constructor looks up the list and
 * the chat view and writes them into the target's fields. It also gives four views debounced click
 * listeners that all call the target's onViewClicked, and keeps those views so unbind can take the
 * listeners off again. Calling unbind clears everything, and a second call throws.
 */
package com.zd.app.mall;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

/**
 * Connects StoreDetails' bound views and click handler to its layout, and undoes this in unbind.
 */
public class StoreDetails_ViewBinding implements Unbinder {
  public StoreDetails target;

  public View backView;

  public View searchView;

  public View storeAllClassLinView;

  public View chatShopView;

  @UiThread
  public StoreDetails_ViewBinding(StoreDetails target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetails_ViewBinding(final StoreDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field or
    // method in that error.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chat_shop, "field 'chatShop' and method 'onViewClicked'");
    target.chatShop = view;
    chatShopView = view;
    // The debouncing listener lets a burst of taps reach onViewClicked once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target has no field for back, search and store_all_class_lin, so only this binding holds
    // them, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_class_lin, "method 'onViewClicked'");
    storeAllClassLinView = view;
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
    StoreDetails target = this.target;
    // target is cleared first, so a second unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.chatShop = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // classes.
    chatShopView.setOnClickListener(null);
    chatShopView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    storeAllClassLinView.setOnClickListener(null);
    storeAllClassLinView = null;
  }
}
