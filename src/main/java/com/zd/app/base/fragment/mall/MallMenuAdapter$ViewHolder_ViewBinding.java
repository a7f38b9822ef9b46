/*
 * Fills the three view fields of MallMenuAdapter$ViewHolder from the given source view and clears
 * them again in unbind. Each lookup uses findRequiredViewAsType, which throws with the quoted
 * field name if the view is missing or has another type.
 */
package com.zd.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class MallMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallMenuAdapter$ViewHolder target;

  @UiThread
  public MallMenuAdapter$ViewHolder_ViewBinding(MallMenuAdapter$ViewHolder target, View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMenuAdapter$ViewHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;
  }
}
