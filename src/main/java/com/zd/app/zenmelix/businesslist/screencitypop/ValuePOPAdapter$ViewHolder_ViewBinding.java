/*
 * Connects a ValuePOPAdapter.ViewHolder to its row view. The constructor finds the choice image,
 * name label and container by id, and fails if any is missing or of the wrong type. unbind nulls
 * them so the holder stops referencing the row.
 */
package com.zd.app.zenmelix.businesslist.screencitypop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ValuePOPAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ValuePOPAdapter.ViewHolder target;

  @UiThread
  public ValuePOPAdapter$ViewHolder_ViewBinding(ValuePOPAdapter.ViewHolder target, View source) {
    this.target = target;

    target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
    target.shoplistpopItemName = Utils.findRequiredViewAsType(source, R.id.shoplistpop_item_name, "field 'shoplistpopItemName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuePOPAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseImg = null;
    target.shoplistpopItemName = null;
    target.menuBody = null;
  }
}
