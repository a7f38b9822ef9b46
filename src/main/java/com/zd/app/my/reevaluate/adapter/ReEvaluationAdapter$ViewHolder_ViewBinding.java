/*
 * Binds the four row views of a ReEvaluationAdapter.ViewHolder from an inflated item view and
 * clears them again. The constructor does every lookup, and unbind may run only once per binding.
 */
package com.zd.app.my.reevaluate.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;

public class ReEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReEvaluationAdapter.ViewHolder target;

  @UiThread
  public ReEvaluationAdapter$ViewHolder_ViewBinding(ReEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the row layout must contain all four views.
    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReEvaluationAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImg = null;
    target.mProductName = null;
    target.mContent = null;
    target.mImgGv = null;
  }
}
