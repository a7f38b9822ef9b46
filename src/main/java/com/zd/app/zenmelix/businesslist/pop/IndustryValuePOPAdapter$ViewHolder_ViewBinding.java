/*
 * Connects an IndustryValuePOPAdapter$ViewHolder to its inflated row. The constructor looks up the
 * image, name label and container by id, and fails at once if any view is missing or of another
 * type. unbind releases those references, so the holder no longer keeps the row's views.
 */
package com.zd.app.zenmelix.businesslist.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class IndustryValuePOPAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IndustryValuePOPAdapter$ViewHolder target;

  @UiThread
  public IndustryValuePOPAdapter$ViewHolder_ViewBinding(IndustryValuePOPAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
    target.shoplistpopItemName = Utils.findRequiredViewAsType(source, R.id.shoplistpop_item_name, "field 'shoplistpopItemName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryValuePOPAdapter$ViewHolder target = this.target;
    // A second unbind call throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseImg = null;
    target.shoplistpopItemName = null;
    target.menuBody = null;
  }
}
