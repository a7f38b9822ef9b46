/*
 * Fills the four view fields of ProductCommandAdapter$ViewHolder from its row view and clears them
 * again. This constructor must run before the holder's fields are used, because the holder's own
 * constructor binds nothing. unbind may be called only once and leaves every field null.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.my.view.Stars;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;

public class ProductCommandAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductCommandAdapter$ViewHolder target;

  @UiThread
  public ProductCommandAdapter$ViewHolder_ViewBinding(ProductCommandAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
    target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
    target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCommandAdapter$ViewHolder target = this.target;
    // target is nulled on the first call, so a second call throws IllegalStateException rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stars1 = null;
    target.commandUsername = null;
    target.commandContent = null;
    target.commandImgs = null;
  }
}
