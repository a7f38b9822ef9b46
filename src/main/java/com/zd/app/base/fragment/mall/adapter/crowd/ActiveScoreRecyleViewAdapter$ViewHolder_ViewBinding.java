/*
 * Looks up each view of one row layout by id and stores it on the matching field of an
 * ActiveScoreRecyleViewAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor fills every field at once, and unbind may run only once after that.
 */
package com.zd.app.base.fragment.mall.adapter.crowd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ActiveScoreRecyleViewAdapter.ViewHolder target;

  @UiThread
  public ActiveScoreRecyleViewAdapter$ViewHolder_ViewBinding(ActiveScoreRecyleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mActiveProgress = Utils.findRequiredViewAsType(source, R.id.active_progress, "field 'mActiveProgress'", ProgressBar.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.baifenbi = Utils.findRequiredViewAsType(source, R.id.baifenbi, "field 'baifenbi'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveScoreRecyleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the exception above.
    this.target = null;

    target.mImg = null;
    target.mName = null;
    target.mActiveProgress = null;
    target.mPrice = null;
    target.baifenbi = null;
    target.productLayout = null;
  }
}
