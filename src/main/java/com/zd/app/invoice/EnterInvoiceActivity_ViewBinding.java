/*
 * Binds the views of EnterInvoiceActivity's layout to its public fields and releases them again.
 * The constructor looks up fourteen required views under the given source view by resource id and
 * stores each one, cast to its expected class, in the matching field of the target. unbind then
 * clears those same fields and drops the target. A binding is built once on the UI thread and may
 * be unbound only once.
 */
package com.zd.app.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.ButtonStyle;
import com.zd.app.ui.view.TitleBarView;

public class EnterInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  public EnterInvoiceActivity target;

  @UiThread
  public EnterInvoiceActivity_ViewBinding(EnterInvoiceActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws, naming the quoted field, when source
    // has no view with the id or the view is not of the given class, so the layout must hold every
    // id used here.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    // radio_gr and radio_dw are bound as separate RadioButtons, apart from the radio_group field
    // bound two lines below.
    target.radio_gr = Utils.findRequiredViewAsType(source, R.id.radio_gr, "field 'radio_gr'", RadioButton.class);
    target.radio_dw = Utils.findRequiredViewAsType(source, R.id.radio_dw, "field 'radio_dw'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ButtonStyle.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ButtonStyle.class);
    target.edit_dh = Utils.findRequiredViewAsType(source, R.id.edit_dh, "field 'edit_dh'", EditText.class);
    target.edit_dz = Utils.findRequiredViewAsType(source, R.id.edit_dz, "field 'edit_dz'", EditText.class);
    target.edit_zh = Utils.findRequiredViewAsType(source, R.id.edit_zh, "field 'edit_zh'", EditText.class);
    target.edit_kh = Utils.findRequiredViewAsType(source, R.id.edit_kh, "field 'edit_kh'", EditText.class);
    target.edit_sh = Utils.findRequiredViewAsType(source, R.id.edit_sh, "field 'edit_sh'", EditText.class);
    target.edit_tt = Utils.findRequiredViewAsType(source, R.id.edit_tt, "field 'edit_tt'", EditText.class);
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    target.lin_dw = Utils.findRequiredViewAsType(source, R.id.lin_dw, "field 'lin_dw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // activity and any later unbind fails the check above.
    this.target = null;

    // From here on every bound field is null, so activity code that runs after unbind must not
    // touch them.
    target.title_bar = null;
    target.radio_gr = null;
    target.radio_dw = null;
    target.radio_group = null;
    target.enter = null;
    target.cancel = null;
    target.edit_dh = null;
    target.edit_dz = null;
    target.edit_zh = null;
    target.edit_kh = null;
    target.edit_sh = null;
    target.edit_tt = null;
    target.lin_sh = null;
    target.lin_dw = null;
  }
}
