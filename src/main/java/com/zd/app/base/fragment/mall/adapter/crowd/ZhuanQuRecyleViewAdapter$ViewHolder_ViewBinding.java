/*
 * Looks up the logo, banner, title, more link, product grid, empty view and top background of one
 * ZhuanQuRecyleViewAdapter row by id. It stores each view on its ViewHolder and nulls them again
 * on unbind. unbind may run only once per binding.
 */
package com.zd.app.base.fragment.mall.adapter.crowd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ZhuanQuRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ZhuanQuRecyleViewAdapter.ViewHolder target;

  @UiThread
  public ZhuanQuRecyleViewAdapter$ViewHolder_ViewBinding(ZhuanQuRecyleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and the
    // quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.lTopBg = Utils.findRequiredViewAsType(source, R.id.lTopBg, "field 'lTopBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanQuRecyleViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivBanner = null;
    target.title = null;
    target.tvMore = null;
    target.rvProductList = null;
    target.nodata = null;
    target.lTopBg = null;
  }
}
