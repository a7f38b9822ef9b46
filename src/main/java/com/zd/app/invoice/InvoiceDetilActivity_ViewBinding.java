/*
 * Connects InvoiceDetilActivity's fields to the views of its layout and disconnects them. The
 * constructor finds fifteen required views under source by id and casts each to its field's class,
 * except line, which stays a plain View. unbind later nulls the same fields and forgets the
 * target. Construction happens on the UI thread, and unbind may be called only once.
 */
package com.zd.app.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class InvoiceDetilActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind.
   */
  public InvoiceDetilActivity target;

  @UiThread
  public InvoiceDetilActivity_ViewBinding(InvoiceDetilActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so the layout must contain every id used here.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.lin_dh = Utils.findRequiredViewAsType(source, R.id.lin_dh, "field 'lin_dh'", LinearLayout.class);
    target.lin_dz = Utils.findRequiredViewAsType(source, R.id.lin_dz, "field 'lin_dz'", LinearLayout.class);
    target.lin_zh = Utils.findRequiredViewAsType(source, R.id.lin_zh, "field 'lin_zh'", LinearLayout.class);
    target.lin_yh = Utils.findRequiredViewAsType(source, R.id.lin_yh, "field 'lin_yh'", LinearLayout.class);
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    // findRequiredView returns the view without a cast, which matches the plain View type of the
    // line field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.text_orderno = Utils.findRequiredViewAsType(source, R.id.text_orderno, "field 'text_orderno'", TextView.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", TextView.class);
    target.text_tt = Utils.findRequiredViewAsType(source, R.id.text_tt, "field 'text_tt'", TextView.class);
    target.text_sh = Utils.findRequiredViewAsType(source, R.id.text_sh, "field 'text_sh'", TextView.class);
    target.text_kh = Utils.findRequiredViewAsType(source, R.id.text_kh, "field 'text_kh'", TextView.class);
    target.text_zh = Utils.findRequiredViewAsType(source, R.id.text_zh, "field 'text_zh'", TextView.class);
    target.text_dz = Utils.findRequiredViewAsType(source, R.id.text_dz, "field 'text_dz'", TextView.class);
    target.text_dh = Utils.findRequiredViewAsType(source, R.id.text_dh, "field 'text_dh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared, so a second unbind throws from the
    // check above.
    this.target = null;

    // Clearing these references lets the views be freed with the layout; the fields are null from
    // here on.
    target.title_bar = null;
    target.lin_dh = null;
    target.lin_dz = null;
    target.lin_zh = null;
    target.lin_yh = null;
    target.lin_sh = null;
    target.line = null;
    target.text_orderno = null;
    target.text_type = null;
    target.text_tt = null;
    target.text_sh = null;
    target.text_kh = null;
    target.text_zh = null;
    target.text_dz = null;
    target.text_dh = null;
  }
}
